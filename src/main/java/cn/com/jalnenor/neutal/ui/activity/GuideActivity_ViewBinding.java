/*
 * Looks up GuideActivity's pager, indicator, start button and skip area in the given root, or in
 * the window's decor view for the one-argument constructor, and writes them into the activity's
 * fields. Each lookup throws if the id is missing or the view has another type, so the layout must
 * provide all four. unbind clears the fields and the target, and calling it twice throws.
 */
package cn.com.jalnenor.neutal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.splase_viewpager, "field 'viewPager'", GlideViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.splase_bottom_layout, "field 'linearLayout'", NormalIndicator.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.splase_start_btn, "field 'button'", Button.class);
    target.ll_skip = Utils.findRequiredViewAsType(source, R.id.ll_skip, "field 'll_skip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.linearLayout = null;
    target.button = null;
    target.ll_skip = null;
  }
}
