/*
 * Assigns the seven view fields of GsPersonalAboutActivity from a source view tree and clears them
 * again in unbind. No click listeners are attached here; the back click is set up by the activity
 * itself in initView.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class GsPersonalAboutActivity_ViewBinding implements Unbinder {
  private GsPersonalAboutActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be inflated.
   */
  public GsPersonalAboutActivity_ViewBinding(GsPersonalAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GsPersonalAboutActivity_ViewBinding(GsPersonalAboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
    target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
    target.hi_about_softversion_ = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion_, "field 'hi_about_softversion_'", TextView.class);
    target.hi_about_edg = Utils.findRequiredViewAsType(source, R.id.hi_about_edg, "field 'hi_about_edg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GsPersonalAboutActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_select = null;
    target.base_text = null;
    target.img_back = null;
    target.hi_about_model = null;
    target.hi_about_softversion = null;
    target.hi_about_softversion_ = null;
    target.hi_about_edg = null;
  }
}
