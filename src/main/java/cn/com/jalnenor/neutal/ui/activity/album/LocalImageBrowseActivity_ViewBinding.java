/*
 * Connects LocalImageBrowseActivity's view fields and click handler to its inflated layout in the
 * ButterKnife binding style. The constructor looks up the pager, the name text and the back
 * button, then attaches click listeners to back, delete and edit that all forward to
 * target.onViewClicked. unbind clears the fields and listeners again. findRequiredView throws if
 * an ID is absent, so the layout must already be set when the binding is built.
 */
package cn.com.jalnenor.neutal.ui.activity.album;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
  private LocalImageBrowseActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners later.
   */
  private View viewIjkBack;

  private View viewLocalFileDel;

  private View viewLocalFileShare;

  @UiThread
  public LocalImageBrowseActivity_ViewBinding(LocalImageBrowseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalImageBrowseActivity_ViewBinding(final LocalImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mLocalName = Utils.findRequiredViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewIjkBack = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so one tap cannot trigger two
    // actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete and edit views have no activity field; only the view reference is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.local_file_del, "method 'onViewClicked'");
    viewLocalFileDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_file_share, "method 'onViewClicked'");
    viewLocalFileShare = view;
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
    LocalImageBrowseActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLocalName = null;
    target.ijk_back = null;

    // Removing the listeners drops the views' references back to the activity, after which the
    // stored views are released.
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewLocalFileDel.setOnClickListener(null);
    viewLocalFileDel = null;
    viewLocalFileShare.setOnClickListener(null);
    viewLocalFileShare = null;
  }
}
