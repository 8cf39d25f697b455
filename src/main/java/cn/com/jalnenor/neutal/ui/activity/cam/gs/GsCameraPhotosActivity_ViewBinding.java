/*
 * Wires the album screen's views into the activity's fields and routes clicks on the back and
 * select buttons to onViewClicked. Construction fills eight fields and attaches two debounced
 * listeners; unbind clears them and throws if it is called a second time.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class GsCameraPhotosActivity_ViewBinding implements Unbinder {
  private GsCameraPhotosActivity target;

  private View view7f0902fc;

  private View view7f09052c;

  @UiThread
  public GsCameraPhotosActivity_ViewBinding(GsCameraPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GsCameraPhotosActivity_ViewBinding(final GsCameraPhotosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both requires the view and casts it, failing with the quoted field
    // name if the id is missing or the view has another type.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    // The back and select views are looked up once and then used both as typed fields and as click
    // sources.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    // Kept so that unbind can remove the listener after the activity's own field has been cleared.
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    view7f09052c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  public void unbind() {
    GsCameraPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null.
    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.re_select = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.base_text = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f09052c.setOnClickListener(null);
    view7f09052c = null;
  }
}
