/*
 * Attaches the browse activity's views to its fields and sends clicks on the download and delete
 * buttons to its onViewClicked, then undoes all of this in unbind. The one-argument constructor
 * uses the window's decor view as the root to search. Each lookup is a required one, so a missing
 * id or a view of the wrong type fails at bind time rather than later. The button views are also
 * kept here so unbind can remove their listeners after the activity's fields are cleared.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

public class MstarCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private MstarCameraImageBrowseActivity target;

  private View mDownView;

  private View mDelView;

  @UiThread
  public MstarCameraImageBrowseActivity_ViewBinding(MstarCameraImageBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MstarCameraImageBrowseActivity_ViewBinding(final MstarCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    // Stored so unbind can detach the listener after target.mDown has already been nulled.
    mDownView = view;
    // The debouncing listener drops a second click that comes right after the first, so one tap
    // cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    mDelView = view;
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
    MstarCameraImageBrowseActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    mDownView.setOnClickListener(null);
    mDownView = null;
    mDelView.setOnClickListener(null);
    mDelView = null;
  }
}
