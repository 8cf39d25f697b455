/*
 * Binds the ijk_back view of CameraLinkActivity and routes its clicks through ButterKnife's
 * debouncing listener to onViewClicked. unbind detaches that listener and drops every reference it
 * holds. The first constructor searches the window's decor view, so it must run after the content
 * view is set.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class CameraLinkActivity_ViewBinding implements Unbinder {
  private CameraLinkActivity target;

  private View ijkBackClickView;

  public CameraLinkActivity_ViewBinding(CameraLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraLinkActivity_ViewBinding(CameraLinkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener from the same view.
    ijkBackClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CameraLinkActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;

    // Removing the listener stops later clicks from reaching the activity after unbinding.
    ijkBackClickView.setOnClickListener(null);
    ijkBackClickView = null;
  }
}
