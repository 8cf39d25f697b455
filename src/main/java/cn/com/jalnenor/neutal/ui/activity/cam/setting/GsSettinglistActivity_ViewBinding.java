/*
 * Fills the three view fields of GsSettinglistActivity by resource id and nulls them again in
 * unbind. Each lookup is required, so a missing view or one of another type throws instead of
 * leaving a null field.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

/**
 * @describe View绑定类
 */
public class GsSettinglistActivity_ViewBinding implements Unbinder {


  private GsSettinglistActivity target;

  /**
   * Searches the whole window through its decor view, so setContentView must already have run.
   */
  public GsSettinglistActivity_ViewBinding(GsSettinglistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GsSettinglistActivity_ViewBinding(GsSettinglistActivity target, View source) {
    this.target = target;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    GsSettinglistActivity target = this.target;
    // unbind can run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rv = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }




}
