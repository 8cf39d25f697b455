/*
 * Fills NovaWifiActivity's six view fields and connects its three clickable rows to onViewClicked
 * through DebouncingOnClickListener, which ButterKnife uses to ignore rapid repeated clicks. The
 * clickable views are also kept in fields of their own, so unbind can remove their listeners after
 * the activity's fields are cleared. The one-argument constructor searches the window's decor
 * view, so the layout must already be set.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.nova;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NovaWifiActivity_ViewBinding implements Unbinder {
  private NovaWifiActivity target;

  /**
   * Kept so unbind can remove this row's click listener after target's field is cleared.
   */
  private View ijkBackClickView;

  private View hiSsidSetClickView;

  private View hiPasswordSetClickView;

  public NovaWifiActivity_ViewBinding(NovaWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NovaWifiActivity_ViewBinding(final NovaWifiActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so that the raw view can be stored and given a
    // listener as well as assigned to the field.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackClickView = view;
    // The listener passes on the view that was clicked, and onViewClicked chooses what to do by
    // its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    // The same lookup, cast, store and listener steps as the back row, applied to the SSID row.
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    hiSsidSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // The same steps again for the password row. All three rows share one handler.
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    hiPasswordSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  public void unbind() {
    NovaWifiActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // Removing the listeners stops any later click from calling onViewClicked on the unbound
    // activity.
    ijkBackClickView.setOnClickListener(null);
    ijkBackClickView = null;
    hiSsidSetClickView.setOnClickListener(null);
    hiSsidSetClickView = null;
    hiPasswordSetClickView.setOnClickListener(null);
    hiPasswordSetClickView = null;
  }
}
