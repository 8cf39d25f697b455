/*
 * Connects HiDashEmerFragment to its layout by copying each view found by ID into the matching
 * fragment field, and routes taps on the download and delete buttons to onViewClicked through
 * ButterKnife's debouncing click listener. The constructor does all binding at once; unbind
 * reverses it by clearing the fields and detaching both click listeners, and may run only once.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HiDashEmerFragment_ViewBinding implements Unbinder {
  private HiDashEmerFragment target;

  /**
   * Kept so unbind can detach the download button's click listener.
   */
  private View view7f0903a4;

  /**
   * Kept so unbind can detach the delete button's click listener.
   */
  private View view7f0903a3;

  public HiDashEmerFragment_ViewBinding(final HiDashEmerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks that ID,
    // instead of leaving the field null.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    // The refresh layout is bound from the rv_ijk_swipere ID, not from an ID that matches the
    // field name.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    view7f0903a4 = view;
    // Both buttons share one handler; onViewClicked tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HiDashEmerFragment target = this.target;
    // Clearing target first makes a second call throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_down = null;
    target.lien_del = null;

    // Removing the listeners releases the fragment reference held by the anonymous click handlers.
    view7f0903a4.setOnClickListener(null);
    view7f0903a4 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
  }
}
