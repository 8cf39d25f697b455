/*
 * Butter Knife binding: the constructor finds the view with ID hi_recycler in the given view and
 * assigns it to the fragment's mRecyclerView, and unbind clears that reference.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.gs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class GsSettingsFragment_ViewBinding implements Unbinder {
    private GsSettingsFragment target;

    public GsSettingsFragment_ViewBinding(GsSettingsFragment target, View source) {
        this.target = target;

        target.mRecyclerView =  Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GsSettingsFragment target = this.target;
        // A second unbind fails, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
