/*
 * Looks up the required view rv_recycler_view as an XRecyclerView and assigns it to the fragment's
 * mRecyclerView; unbind clears that field and drops the target.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * MstarF300SettingFragment 的视图绑定
 **/
public class MstarF300SettingFragment_ViewBinding implements Unbinder {
    private MstarF300SettingFragment target;

    public MstarF300SettingFragment_ViewBinding(MstarF300SettingFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        MstarF300SettingFragment target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
