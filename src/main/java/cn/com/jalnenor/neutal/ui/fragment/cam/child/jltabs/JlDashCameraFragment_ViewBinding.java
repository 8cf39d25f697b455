/*
 * Connects the fragment's view fields to views in the inflated layout by id and routes clicks on
 * the download and delete bars to onViewClicked. The constructor must run before the fragment
 * touches those fields; unbind nulls them all and detaches both click listeners, and may run only
 * once per binding.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class JlDashCameraFragment_ViewBinding implements Unbinder {
    private JlDashCameraFragment target;

    private View lienDownView;
    private View lienDelView;

    public JlDashCameraFragment_ViewBinding(JlDashCameraFragment target, View source) {
        this.target = target;
        // Each lookup throws with a message naming the field if the id is missing or the view has
        // another type.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        // The refresh layout sits under the id rv_ijk_swipere, not a name matching the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        // Kept so unbind can remove this view's listener.
        lienDownView = view;
        // Rapid repeat clicks are filtered before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        JlDashCameraFragment target = this.target;
        // A second unbind throws, since the first set target to null.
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

        // Detaching the listeners drops their reference to the fragment.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
        lienDelView.setOnClickListener(null);
        lienDelView = null;
    }
}
