/*
 * Connects GsDashCameraFragment to its inflated layout. The constructor looks up six required
 * views by id, casts them into the fragment's fields, and sends clicks on the download and delete
 * views to onViewClicked through debouncing listeners. unbind undoes this by nulling those fields
 * and detaching both click listeners, and it may run only once per binding.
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

public class GsDashCameraFragment_ViewBinding implements Unbinder {
  private GsDashCameraFragment target;

  private View viewLienDown;

  private View viewLienDel;

  public GsDashCameraFragment_ViewBinding(GsDashCameraFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    // The refresh layout is found under an id that differs from its field name.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    viewLienDown = view;
    // The debouncing listener drops a click that comes too soon after another one, so a double tap
    // does not start a download twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
    viewLienDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GsDashCameraFragment target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment callbacks that run after this point see null in these fields, which is why
    // onRefresh's delayed block checks for it.
    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    viewLienDown.setOnClickListener(null);
    viewLienDown = null;
    viewLienDel.setOnClickListener(null);
    viewLienDel = null;
  }
}
