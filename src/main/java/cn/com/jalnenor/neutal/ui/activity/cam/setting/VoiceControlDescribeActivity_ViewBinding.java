/*
 * Binds the voice-control screen's three view fields to their views by id and clears them again on
 * unbind.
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

public class VoiceControlDescribeActivity_ViewBinding implements Unbinder {
  private VoiceControlDescribeActivity target;

  @UiThread
  public VoiceControlDescribeActivity_ViewBinding(VoiceControlDescribeActivity target) {
    // Looks the views up in the activity window's decor view, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceControlDescribeActivity_ViewBinding(VoiceControlDescribeActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, naming the
    // quoted field. The recycler comes from R.id.rv, an id that differs from the field name.
    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceControlDescribeActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
