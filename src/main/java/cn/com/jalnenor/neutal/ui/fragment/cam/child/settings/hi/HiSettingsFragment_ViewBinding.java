/*
 * Connects a HiSettingsFragment to its inflated layout. The constructor finds each required view
 * under the given root, casts it to the expected widget type and stores it in a field of the
 * fragment. Each clickable RelativeLayout row is also kept in a view field of this object and gets
 * a debounced click listener. That listener forwards the click to the fragment's single
 * onViewClicked handler, which has to tell rows apart by the view it receives. The TextView and
 * SwitchCompat fields are only looked up. unbind() undoes all of this once: it clears the
 * fragment's fields and detaches every listener, and a second call throws.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class HiSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(). unbind() treats a null here as proof that the
     * bindings were already cleared.
     */
    private HiSettingsFragment target;
    /**
     * Each view field keeps one row that gets a click listener below, so unbind() can still reach
     * that row after the fragment's field for it has been nulled. There is one field for each of
     * the fourteen listener blocks in the constructor.
     */
    private View view7f0902aa;
    private View view7f0902b6;
    private View view7f0902b0;
    private View view7f0902ad;
    private View view7f0902b3;
    private View view7f0902a2;
    private View view7f090299;
    private View view7f0902a7;
    private View view7f0902b4;
    private View view7f090291;
    private View view7f09029e;
    private View view7f0902a6;
    private View view7f090298;
    private View view7f0902ab;

    /**
     * source is the root that is searched for every id. A missing id makes findRequiredView throw
     * IllegalStateException with the description string in its message. A view of the wrong class
     * makes castView fail. So the layout must contain every id below with the matching widget
     * type. Binding runs in one pass, so a failure part way leaves the earlier fragment fields
     * already set.
     */
    public HiSettingsFragment_ViewBinding(final HiSettingsFragment target, View source) {
        this.target = target;

        // Reused for each clickable row. It carries the found view through the cast, into the
        // matching view field and into setOnClickListener.
        View view;
        view = Utils.findRequiredView(source, R.id.hi_resolution_set, "field 'hi_resolution_set' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout before the assignment, so a
        // mismatched layout fails here rather than at a later use.
        target.hi_resolution_set = Utils.castView(view, R.id.hi_resolution_set, "field 'hi_resolution_set'", RelativeLayout.class);
        view7f0902aa = view;
        // DebouncingOnClickListener drops a click while the previous one is still pending on the
        // main thread. In ButterKnife that enabled flag is shared by all such listeners, so a
        // quick second tap on this row or another row is ignored until the re-enable posted after
        // the first click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view itself, so every row lands in the same handler and only
                // the view tells them apart.
                target.onViewClicked(clickedView);
            }
        });
        // Display-only views like this TextView are stored on the fragment with no listener.
        // unbind() only needs to null the fragment field for them.
        target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_video_set, "field 'hi_video_set' and method 'onViewClicked'");
        target.hi_video_set = Utils.castView(view, R.id.hi_video_set, "field 'hi_video_set'", RelativeLayout.class);
        view7f0902b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
        // The SwitchCompat fields are bound by type alone. This class attaches no listener to
        // them, so toggling one does not reach onViewClicked through this binding.
        target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
        target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
        target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.hi_sleep_set, "field 'hi_sleep_set' and method 'onViewClicked'");
        target.hi_sleep_set = Utils.castView(view, R.id.hi_sleep_set, "field 'hi_sleep_set'", RelativeLayout.class);
        view7f0902b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_sens_set, "field 'hi_sens_set' and method 'onViewClicked'");
        target.hi_sens_set = Utils.castView(view, R.id.hi_sens_set, "field 'hi_sens_set'", RelativeLayout.class);
        view7f0902ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        view7f0902b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        view7f0902a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The format, reset, time and about rows are bound only as click targets. No TextView is
        // looked up next to them.
        view = Utils.findRequiredView(source, R.id.hi_format_set, "field 'hi_format_set' and method 'onViewClicked'");
        target.hi_format_set = Utils.castView(view, R.id.hi_format_set, "field 'hi_format_set'", RelativeLayout.class);
        view7f090299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_reset_set, "field 'hi_reset_set' and method 'onViewClicked'");
        target.hi_reset_set = Utils.castView(view, R.id.hi_reset_set, "field 'hi_reset_set'", RelativeLayout.class);
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
        target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
        view7f0902b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_about, "field 'hi_about' and method 'onViewClicked'");
        target.hi_about = Utils.castView(view, R.id.hi_about, "field 'hi_about'", RelativeLayout.class);
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_dashcam_set = Utils.findRequiredViewAsType(source, R.id.hi_dashcam_set, "field 'hi_dashcam_set'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
        target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
        view7f09029e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
        target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
        view7f0902a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_duration_set, "field 'hi_duration_set' and method 'onViewClicked'");
        target.hi_duration_set = Utils.castView(view, R.id.hi_duration_set, "field 'hi_duration_set'", RelativeLayout.class);
        view7f090298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
        // The ids for mLdc and mOsd (hi_ldc, hi_osd_e) differ from the field names. The
        // description string uses the field name, so an error message for a missing view names
        // mLdc or mOsd.
        target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
        target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
        // Bound with no listener. Its id does not share a prefix with hi_password_set, the click
        // row bound above.
        target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
        // hi_sd_set is the last row. Its listener is the fourteenth, matching the fourteenth view
        // field cleared at the end of unbind().
        view = Utils.findRequiredView(source, R.id.hi_sd_set, "field 'hi_sd_set' and method 'onViewClicked'");
        target.hi_sd_set = Utils.castView(view, R.id.hi_sd_set, "field 'hi_sd_set'", RelativeLayout.class);
        view7f0902ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Safe to call only once per binding, normally when the fragment's view is torn down.
     */
    @Override
    public void unbind() {
        HiSettingsFragment target = this.target;
        // A second call finds target already null and throws here, before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything marks the binding as cleared even if a later
        // step throws.
        this.target = null;

        // Dropping the fragment's references to the view tree lets those views be released while
        // the fragment object itself may live on.
        target.hi_resolution_set = null;
        target.hi_resolution_get = null;
        target.hi_video_set = null;
        target.hi_video_get = null;
        target.hi_ldc_set = null;
        target.hi_record_set = null;
        target.hi_osd_set = null;
        target.hi_sleep_set = null;
        target.hi_sleep_get = null;
        target.hi_sens_set = null;
        target.hi_sens_get = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.hi_format_set = null;
        target.hi_reset_set = null;
        target.hi_time_set = null;
        target.hi_about = null;
        target.hi_dashcam_set = null;
        target.hi_monitor_set = null;
        target.hi_monitor_get = null;
        target.hi_reduction_set = null;
        target.hi_reduction_get = null;
        target.hi_duration_set = null;
        target.hi_duration_get = null;
        target.mLdc = null;
        target.mOsd = null;
        target.hi_pass_get = null;
        target.hi_sd_set = null;

        // Each listener is an anonymous inner class holding this binding and the final target.
        // Removing it stops a view that outlives the fragment's view from keeping the fragment
        // reachable. The row field is then nulled so this object holds no views either.
        view7f0902aa.setOnClickListener(null);
        view7f0902aa = null;
        view7f0902b6.setOnClickListener(null);
        view7f0902b6 = null;
        view7f0902b0.setOnClickListener(null);
        view7f0902b0 = null;
        view7f0902ad.setOnClickListener(null);
        view7f0902ad = null;
        view7f0902b3.setOnClickListener(null);
        view7f0902b3 = null;
        view7f0902a2.setOnClickListener(null);
        view7f0902a2 = null;
        view7f090299.setOnClickListener(null);
        view7f090299 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f0902b4.setOnClickListener(null);
        view7f0902b4 = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f09029e.setOnClickListener(null);
        view7f09029e = null;
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
        view7f090298.setOnClickListener(null);
        view7f090298 = null;
        // hi_sd_set's row, the last of the fourteen. After this every view field and target are
        // null, and no view holds a listener from this class.
        view7f0902ab.setOnClickListener(null);
        view7f0902ab = null;
    }
}
