/*
 * Assigns the seven view fields of GsSSIDActivity and sends clicks on ssid_back and ssid_settings
 * to its onViewClicked, where the view id chooses between going back and saving the new password.
 * The two clicked views are not stored on the activity; the binding keeps them only so that unbind
 * can remove their listeners.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class GsSSIDActivity_ViewBinding implements Unbinder {
  private GsSSIDActivity target;

  private View view7f0905f7;

  private View view7f090603;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set.
   */
  public GsSSIDActivity_ViewBinding(GsSSIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GsSSIDActivity_ViewBinding(final GsSSIDActivity target, View source) {
    this.target = target;

    View view;
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    // The ssid_toast_text field is bound to the ssid_pass_text id, whose name differs from the
    // field's.
    target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
    view7f0905f7 = view;
    // ButterKnife's debouncing listener ignores a further click that arrives in quick succession,
    // so a double tap on a control runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
    view7f090603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GsSSIDActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_toast_text = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.tvTitle = null;
    target.tvComplete = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view7f0905f7.setOnClickListener(null);
    view7f0905f7 = null;
    view7f090603.setOnClickListener(null);
    view7f090603 = null;
  }
}
