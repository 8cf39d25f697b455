/*
 * Links the fragment's RecyclerView field to the hi_recycler view of the inflated layout, failing
 * if that view is absent, and sets the field back to null on unbind.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NewHiSettingsFragment_ViewBinding implements Unbinder {
  private NewHiSettingsFragment target;

  public NewHiSettingsFragment_ViewBinding(NewHiSettingsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewHiSettingsFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
