/*
 * Looks up the fragment's grid, empty-state view and refresh layout in the inflated view, failing
 * if an id is missing or has another type, and nulls them again on unbind.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalVideoFragment_ViewBinding implements Unbinder {
  private LocalVideoFragment target;

  public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
    this.target = target;

    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    LocalVideoFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
