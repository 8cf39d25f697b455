/*
 * Binds the fragment's view fields by id and sends clicks on lien_down to onViewClicked through a
 * debouncing listener. unbind nulls those fields and removes the listener, and it can run only
 * once.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.gs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GsDashEmerFragment_ViewBinding implements Unbinder {
  private GsDashEmerFragment target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view7f0903a4;

  public GsDashEmerFragment_ViewBinding(final GsDashEmerFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    // The field is declared as RefreshLayout, but the lookup uses the rv_ijk_swipere id.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    // The lookup fails if the view is absent, so the layout must contain lien_down.
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    view7f0903a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GsDashEmerFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_del = null;

    view7f0903a4.setOnClickListener(null);
    view7f0903a4 = null;
  }
}
