/*
 * Looks up rv_setting in the inflated view and stores it in the fragment's field, then clears that
 * field on unbind; the lookup fails when the layout lacks the id.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.nova;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NovaSettingsFragment_ViewBinding implements Unbinder {
  private NovaSettingsFragment target;

  public NovaSettingsFragment_ViewBinding(NovaSettingsFragment target, View source) {
    this.target = target;

    target.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NovaSettingsFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_setting = null;
  }
}
