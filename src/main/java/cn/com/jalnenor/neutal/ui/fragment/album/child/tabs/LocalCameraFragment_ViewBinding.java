/*
 * Looks up the fragment's grid, empty-state layout and refresh layout by id in the inflated view
 * and assigns them to its package-visible fields; unbind sets them back to null.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalCameraFragment_ViewBinding implements Unbinder {
  private LocalCameraFragment target;

  public LocalCameraFragment_ViewBinding(LocalCameraFragment target, View source) {
    this.target = target;

    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    LocalCameraFragment target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
