/*
 * ButterKnife-style binder for JlSettinglistActivity. The constructor finds the list, back view
 * and title by ID under the decor view, or the given root, and assigns them to the activity's
 * fields. unbind nulls them and the target, so a second call throws IllegalStateException.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class JlSettinglistActivity_ViewBinding implements Unbinder {
  private JlSettinglistActivity target;

  @UiThread
  public JlSettinglistActivity_ViewBinding(JlSettinglistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JlSettinglistActivity_ViewBinding(JlSettinglistActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or has the wrong type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JlSettinglistActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
