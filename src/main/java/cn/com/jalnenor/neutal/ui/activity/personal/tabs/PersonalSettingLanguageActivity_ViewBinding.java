/*
 * Wires PersonalSettingLanguageActivity to its layout with ButterKnife. The language_recycler list
 * is stored in mRecyclerView. The ijk_back view is stored in ijk_back, and its debounced clicks
 * are sent to onViewClicked.
 */
package cn.com.jalnenor.neutal.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
  private PersonalSettingLanguageActivity target;

  private View ijkBackView;

  @UiThread
  public PersonalSettingLanguageActivity_ViewBinding(PersonalSettingLanguageActivity target) {
    // Searches from the decor view, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingLanguageActivity_ViewBinding(final PersonalSettingLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here instead of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler, "field 'mRecyclerView'", RecyclerView.class);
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
    PersonalSettingLanguageActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ijk_back = null;

    // Removing the listener stops the view from keeping a reference back to the activity after
    // unbinding.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
