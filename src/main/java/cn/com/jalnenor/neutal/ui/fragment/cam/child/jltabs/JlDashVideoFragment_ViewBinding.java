/*
 * Connects the fragment's view fields to the inflated layout and routes taps on the download and
 * delete bars to onViewClicked. The constructor looks up each view by id, assigns it to the
 * fragment and keeps the two clickable views so unbind can detach their listeners; unbind then
 * clears every field and works only once.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class JlDashVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private JlDashVideoFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View lienDownClick;
  private View lienDelClick;

  public JlDashVideoFragment_ViewBinding(final JlDashVideoFragment target,
                                         View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the view is missing or of
    // the wrong type.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);

    View down = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    target.lien_down = Utils.castView(down, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    lienDownClick = down;
    // DebouncingOnClickListener filters out rapid repeated taps before forwarding one to
    // onViewClicked.
    down.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onViewClicked(v); }
    });

    View del = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(del, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelClick = del;
    del.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) { target.onViewClicked(v); }
    });
  }

  @Override
  public void unbind() {
    JlDashVideoFragment t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    t.rv_ijk_camera = null;
    t.rv_ijk_preview = null;
    t.rv_ijk_error = null;
    t.rv_ijk_null = null;
    t.mRefreshLayout = null;
    t.line_heading = null;
    t.lien_down = null;
    t.lien_del = null;

    // Removing the listeners drops the views' references to the fragment.
    lienDownClick.setOnClickListener(null);
    lienDownClick = null;
    lienDelClick.setOnClickListener(null);
    lienDelClick = null;
  }
}
