/*
 * Binds NovaSettinglistActivity's three view fields to views found by id under a root view, and
 * nulls them on unbind. rv_recycler is looked up by R.id.rv because this activity reuses the
 * activity_hi_resolution_setting layout. The one-argument constructor uses the decor view, so the
 * content view must already be set.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NovaSettinglistActivity_ViewBinding implements Unbinder {
  private NovaSettinglistActivity target;

  public NovaSettinglistActivity_ViewBinding(NovaSettinglistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NovaSettinglistActivity_ViewBinding(NovaSettinglistActivity target, View source) {
    this.target = target;

    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NovaSettinglistActivity target = this.target;
    // Calling unbind() twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
