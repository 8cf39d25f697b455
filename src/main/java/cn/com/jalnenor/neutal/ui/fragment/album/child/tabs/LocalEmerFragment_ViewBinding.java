/*
 * Connects LocalEmerFragment to its inflated layout: the constructor looks up the list, the
 * placeholder and the refresh views by id and writes them into the fragment's fields. unbind sets
 * those fields back to null.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child.tabs;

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

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    LocalEmerFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
