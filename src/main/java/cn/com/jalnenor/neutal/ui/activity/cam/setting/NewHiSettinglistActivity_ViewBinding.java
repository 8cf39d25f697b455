/*
 * Binds NewHiSettinglistActivity's three view fields to views found by id under a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as the root, so
 * the activity's content view must already be set. Each lookup throws if the id is missing or the
 * view has another type.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NewHiSettinglistActivity_ViewBinding implements Unbinder {
  private NewHiSettinglistActivity target;

  public NewHiSettinglistActivity_ViewBinding(NewHiSettinglistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewHiSettinglistActivity_ViewBinding(NewHiSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHiSettinglistActivity target = this.target;
    // A second unbind() fails here because the first call cleared target; after unbinding, the
    // activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
