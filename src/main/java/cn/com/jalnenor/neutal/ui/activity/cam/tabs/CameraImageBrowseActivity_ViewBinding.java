/*
 * Binds the photo browser's pager, hint and two button views by id. Clicks on the download and
 * delete views go to onViewClicked through debouncing listeners. Those two views are kept in
 * fields so that unbind can remove their listeners after it nulls the activity's fields.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
  private CameraImageBrowseActivity target;

  private View downView;

  private View delView;

  @UiThread
  public CameraImageBrowseActivity_ViewBinding(CameraImageBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraImageBrowseActivity_ViewBinding(final CameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the id is missing or the view has another type,
    // naming the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    // For a clickable view the view is found first and then cast into the field, so the same
    // object can also be given the click listener.
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    downView = view;
    // The debouncing listener drops a repeated click that comes before the previous one has been
    // handled, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    delView = view;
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
    CameraImageBrowseActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // Removing the listeners drops their references to the activity held by the anonymous listener
    // classes.
    downView.setOnClickListener(null);
    downView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
