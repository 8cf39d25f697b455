/*
 * Assigns AlbumFragment's view fields from views found by id in a source view, and clears them
 * again on unbind. The constructor looks each id up with findRequiredViewAsType. That call fails
 * with an error naming the field, such as field 'appBar', when the view is missing or has another
 * type. The fragment's fields stay filled from construction until unbind is called.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class AlbumFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that unbind can null the fragment's fields, and null after that.
   */
  private AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", LinearLayout.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.line_top = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'line_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of clearing twice.
    // After the first unbind, every bound field of the fragment is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tlTabs = null;
    target.vpFragment = null;
    target.line_display = null;
    target.re_select = null;
    target.txt_select = null;
    target.text_digital = null;
    target.img_back = null;
    target.base_text = null;
    target.line_top = null;
  }
}
