/*
 * Connects CamFragment to its layout. The constructor looks up the label, toolbar and link views
 * in the source view and assigns them to the fragment's fields. It routes clicks on the two text
 * views to onViewClicked through debouncing listeners, and unbind reverses all of this.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class CamFragment_ViewBinding implements Unbinder {
  private CamFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View view7f090319;

  private View view7f090101;

  @UiThread
  public CamFragment_ViewBinding(CamFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.isonline, "field 'isOnline' and method 'onViewClicked'");
    target.isOnline = Utils.castView(view, R.id.isonline, "field 'isOnline'", TextView.class);
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cam_link, "field 'cam_link' and method 'onViewClicked'");
    target.cam_link = Utils.castView(view, R.id.cam_link, "field 'cam_link'", TextView.class);
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CamFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOnline = null;
    target.toolbar = null;
    target.cam_link = null;

    // Detaching the listeners means the views can no longer call into the fragment.
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
