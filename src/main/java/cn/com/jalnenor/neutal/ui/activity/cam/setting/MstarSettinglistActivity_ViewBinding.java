/*
 * Binds MstarSettinglistActivity's rv, ijk_back and mstar_setting_text fields by layout id; unbind
 * sets them back to null.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class MstarSettinglistActivity_ViewBinding implements Unbinder {
  private MstarSettinglistActivity target;

  public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target, View source) {
    this.target = target;

      target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
      target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
      target.mstar_setting_text = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'mstar_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MstarSettinglistActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.mstar_setting_text = null;
  }
}
