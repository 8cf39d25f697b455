/*
 * Connects PersonalAboutDeviceActivity to its layout through ButterKnife. The constructor finds
 * the ijk_back view, stores it in the activity's field and routes its debounced clicks to
 * onViewClicked. Later, unbind drops both the field and the listener.
 */
package cn.com.jalnenor.neutal.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
  private PersonalAboutDeviceActivity target;

  private View ijkBackView;

  @UiThread
  public PersonalAboutDeviceActivity_ViewBinding(PersonalAboutDeviceActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be in the window
    // or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAboutDeviceActivity_ViewBinding(final PersonalAboutDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAboutDeviceActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
