/*
 * Binds MstarSettingItemActivity's list, back layout and title fields by layout id; unbind sets
 * them back to null.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class MstarSettingItemActivity_ViewBinding implements Unbinder {
  private MstarSettingItemActivity target;

  public MstarSettingItemActivity_ViewBinding(MstarSettingItemActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MstarSettingItemActivity_ViewBinding(MstarSettingItemActivity target, View source) {
    this.target = target;

      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
      target.mBackRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBackRelativeLayout'", RelativeLayout.class);
      target.mSettingTextView = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mSettingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MstarSettingItemActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBackRelativeLayout = null;
    target.mSettingTextView = null;
  }
}
