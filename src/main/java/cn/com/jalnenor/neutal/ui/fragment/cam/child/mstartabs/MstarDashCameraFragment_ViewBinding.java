/*
 * Connects MstarDashCameraFragment to its layout: the constructor looks up each required view by
 * id into the fragment's fields and routes clicks on the download and delete buttons to
 * onViewClicked, while unbind clears the fields and detaches both listeners.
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

public class MstarDashCameraFragment_ViewBinding implements Unbinder {
  private MstarDashCameraFragment target;

  /**
   * Both button views are kept so unbind can detach their listeners.
   */
  private View view7f0903a4;

  private View view7f0903a3;

  public MstarDashCameraFragment_ViewBinding(final MstarDashCameraFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent from source or has another type; the
    // description string names the field in that error.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    view7f0903a4 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, filtering rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashCameraFragment target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's view fields are null, which onRefresh's delayed callback checks
    // for.
    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    view7f0903a4.setOnClickListener(null);
    view7f0903a4 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
  }
}
