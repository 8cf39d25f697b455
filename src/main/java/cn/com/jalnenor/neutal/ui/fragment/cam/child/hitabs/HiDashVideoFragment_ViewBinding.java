/*
 * Looks up the fragment's views in its inflated layout, assigns them to its fields, and routes
 * clicks on the download and delete rows to onViewClicked; unbind clears the fields and listeners
 * again. Note that mRefreshLayout is taken from the id rv_ijk_swipere.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HiDashVideoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private HiDashVideoFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's fields are cleared.
     */
    private View lienDownClickView;
    private View lienDelClickView;

    public HiDashVideoFragment_ViewBinding(final HiDashVideoFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from the layout or the view has another type.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        // One lookup serves both the field and the listener; DebouncingOnClickListener drops
        // repeated clicks that come in quick succession.
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        lienDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HiDashVideoFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_down = null;
        target.lien_del = null;
        // Removing the listeners stops the views from keeping the fragment reachable after unbind.
        lienDownClickView.setOnClickListener(null);
        lienDownClickView = null;
        lienDelClickView.setOnClickListener(null);
        lienDelClickView = null;
    }
}
