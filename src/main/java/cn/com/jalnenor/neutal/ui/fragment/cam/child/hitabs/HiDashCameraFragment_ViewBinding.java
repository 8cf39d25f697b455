/*
 * Butter Knife binding for HiDashCameraFragment. The constructor fills the fragment's view fields
 * from the inflated layout and routes clicks on the download and delete rows to onViewClicked;
 * unbind clears all of it again. Each lookup is required, so a missing view id fails at bind time
 * instead of leaving a null field to fail later.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HiDashCameraFragment_ViewBinding implements Unbinder {
    private HiDashCameraFragment target;

    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    private View lienDownView;
    private View lienDelView;

    @UiThread
    public HiDashCameraFragment_ViewBinding(HiDashCameraFragment target, View source) {
        this.target = target;

        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        // The layout id differs from the field name, and the field is typed as the library's
        // RefreshLayout interface.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        lienDownView = view;
        // The debouncing listener ignores a click that arrives before the previous one is handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HiDashCameraFragment target = this.target;
        // A second unbind throws; clearing target first is how a repeated call is detected.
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

        // Listeners are removed so the views stop calling into the fragment once it is unbound.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
        lienDelView.setOnClickListener(null);
        lienDelView = null;
    }
}
