/*
 * Binds the fragment's layout views into its package-visible fields and routes the download and
 * delete buttons to onViewClicked. The constructor does all lookups and wiring, and unbind undoes
 * them. unbind may run once only; a second call throws because target has already been cleared.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.gs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GsDashVideoFragment_ViewBinding implements Unbinder {
  private GsDashVideoFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View lienDownView;

  private View lienDelView;

  @UiThread
  public GsDashVideoFragment_ViewBinding(final GsDashVideoFragment target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout or the view is not of the
    // requested type.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    lienDownView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap cannot open two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
    lienDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fragment's view fields and removes both listeners, so the fragment holds no views
   * and the views hold no fragment after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    GsDashVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
