/*
 * Connects HiCameraPhotosActivity's eight annotated view fields and its click method to the
 * layout. The constructor finds each view by id under the source view, assigns it into the
 * activity's package-visible fields, and sends clicks on img_back and re_select to onViewClicked
 * through debouncing listeners. Those two views are also kept here so unbind can detach their
 * listeners after the activity's fields have been cleared. unbind may run only once per binding.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class HiCameraPhotosActivity_ViewBinding implements Unbinder {
  private HiCameraPhotosActivity target;

  /**
   * The clickable views are retained separately, because the activity's fields are nulled before
   * the listeners are removed.
   */
  private View imgBackView;

  private View reSelectView;

  @UiThread
  public HiCameraPhotosActivity_ViewBinding(HiCameraPhotosActivity target) {
    // Without an explicit source, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiCameraPhotosActivity_ViewBinding(final HiCameraPhotosActivity target, View source) {
    this.target = target;

    View view;
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    // Views that also carry a click handler are found first and then cast, and the description
    // names both the field and the method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    imgBackView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before they reach
    // onViewClicked; img_back is debounced here as well as by the isFastClick check in the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    reSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiCameraPhotosActivity target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.re_select = null;
    target.base_text = null;

    // The listeners are removed through the retained views, since target's fields were nulled just
    // above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    reSelectView.setOnClickListener(null);
    reSelectView = null;
  }
}
