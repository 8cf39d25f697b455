/*
 * Binds six views from the fragment's layout into its package-visible fields by id, throwing
 * through Butterknife's Utils if one is missing or of another type. unbind nulls the same six
 * fields and clears the target, so a second unbind throws IllegalStateException.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalEmerFragment_ViewBinding implements Unbinder {
  private LocalEmerFragment target;

  public LocalEmerFragment_ViewBinding(LocalEmerFragment target, View source) {
    this.target = target;

    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
    // The field line_heading is bound to the view with id main_heading; the delete bar is a
    // different view, lien_del.
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
    target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocalEmerFragment target = this.target;
    // The cleared target marks this binding as spent, which is why a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.rv_ijk_loading = null;
    target.lien_del = null;
  }
}
