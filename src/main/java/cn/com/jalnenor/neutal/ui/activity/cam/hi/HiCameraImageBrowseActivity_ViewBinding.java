/*
 * Connects HiCameraImageBrowseActivity's annotated fields and click method to its views. The
 * constructor finds each view by id under the source view, assigns it into the activity's
 * package-visible fields, and routes clicks on the download and delete views to onViewClicked
 * through debouncing listeners. unbind undoes this; it may run only once per binding.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

public class HiCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private HiCameraImageBrowseActivity target;

  /**
   * The two clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View downView;

  private View delView;

  @UiThread
  public HiCameraImageBrowseActivity_ViewBinding(HiCameraImageBrowseActivity target) {
    // By default the window's decor view is searched, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiCameraImageBrowseActivity_ViewBinding(final HiCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    // findRequiredView fails with an error that includes this description when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    downView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks
    // before they reach onViewClicked.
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
    HiCameraImageBrowseActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // The listeners are detached through the retained views because the activity's fields were
    // cleared just above.
    downView.setOnClickListener(null);
    downView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
