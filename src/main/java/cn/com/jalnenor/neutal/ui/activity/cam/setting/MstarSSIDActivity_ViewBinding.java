/*
 * Binds MstarSSIDActivity's view fields by layout id and wires its back and settings views to
 * onViewClicked through debounced click listeners; unbind later clears all of them.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

/**
 * Lookups are "required", so a missing id fails while the binding is built instead of leaving a
 * null field.
 */
public class MstarSSIDActivity_ViewBinding implements Unbinder {
  private MstarSSIDActivity target;

  private View backView;
  private View settingsView;

  public MstarSSIDActivity_ViewBinding(MstarSSIDActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MstarSSIDActivity_ViewBinding(final MstarSSIDActivity target, View source) {
    this.target = target;

      // One temporary holds each clicked view in turn; the fields backView and settingsView keep
      // them so unbind can detach their listeners.
      View bottomlyView;
      target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
      target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
      // The ssid_toast_text field is looked up under the layout id ssid_pass_text.
      target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
      target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
      target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
      target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
      bottomlyView = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
      backView = bottomlyView;
      bottomlyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
      bottomlyView = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
      settingsView = bottomlyView;
      bottomlyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
  }

  @Override
  public void unbind() {
    MstarSSIDActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_toast_text = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.tvTitle = null;
    target.tvComplete = null;

    backView.setOnClickListener(null);
    backView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
