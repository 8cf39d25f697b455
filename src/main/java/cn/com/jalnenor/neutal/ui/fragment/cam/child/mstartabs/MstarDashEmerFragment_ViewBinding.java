/*
 * Connects the fragment's view fields to views in its inflated layout by resource id, and routes
 * clicks on the download view to onViewClicked. The constructor does all lookups and must run
 * before the fragment touches those fields. unbind nulls every field and detaches the listener,
 * and a second call throws IllegalStateException.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MstarDashEmerFragment_ViewBinding implements Unbinder {
  private MstarDashEmerFragment target;

  /**
   * Keeps the download view so unbind can remove its click listener.
   */
  private View view7f0903a4;

  public MstarDashEmerFragment_ViewBinding(final MstarDashEmerFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    // findRequiredView fails at once if the layout lacks this id, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    view7f0903a4 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashEmerFragment target = this.target;
    // target is nulled first, so a second unbind call hits this check.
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
