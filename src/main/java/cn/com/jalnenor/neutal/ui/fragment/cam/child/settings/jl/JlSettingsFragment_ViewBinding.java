/*
 * Binds JlSettingsFragment's views. The constructor looks up each id in the given root view and
 * assigns it to the matching fragment field. For the six clickable rows it also installs a
 * debounced listener that forwards to onViewClicked, and keeps those views in its own fields so
 * unbind can detach the listeners later. unbind nulls every fragment field and clears target, so a
 * second call throws. The constructor must run before the fragment's initUI, which dereferences
 * these fields.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.jl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class JlSettingsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that bindings
     * were already cleared.
     */
    private JlSettingsFragment target;

    private View videoSetView; // 用于解绑点击监听

    private View photoSetView;

    private View resetSetView;

    private View ssidSetView;

    private View passwordSetView;

    private View formatSetView;

    /**
     * Each lookup throws if the id is absent from source or the view has the wrong type, with the
     * quoted field name in the message. A layout missing any of these ids therefore fails at bind
     * time rather than later.
     */
    public JlSettingsFragment_ViewBinding(JlSettingsFragment target, View source) {
        this.target = target;
        View view;

        // --- hi_video_set ---
        view = Utils.findRequiredView(source, R.id.jl_video_set, "field 'hi_video_set' and method 'onViewClicked'");
        // The field named hi_video_set is bound to R.id.jl_video_set, which is the id
        // onViewClicked switches on; hi_photo_set likewise uses R.id.jl_photo_set.
        target.hi_video_set = Utils.castView(view, R.id.jl_video_set, "field 'hi_video_set'", RelativeLayout.class);
        videoSetView = view;
        // Debouncing drops a second click that arrives before the first has been handled, so one
        // tap cannot open two screens or two dialogs. The listener captures target, which keeps
        // the fragment reachable until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // --- hi_photo_set ---
        view = Utils.findRequiredView(source, R.id.jl_photo_set, "field 'hi_photo_set' and method 'onViewClicked'");
        target.hi_photo_set = Utils.castView(view, R.id.jl_photo_set, "field 'hi_photo_set'", RelativeLayout.class);
        photoSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // --- SwitchCompat 控件 ---
        target.jl_sentry_set = Utils.findRequiredViewAsType(source, R.id.jl_sentry_set, "field 'jl_sentry_set'", SwitchCompat.class);
        target.jl_time_set = Utils.findRequiredViewAsType(source, R.id.jl_time_set, "field 'jl_time_set'", SwitchCompat.class);
        target.jl_power_set = Utils.findRequiredViewAsType(source, R.id.jl_power_set, "field 'jl_power_set'", SwitchCompat.class);
        target.jl_voice_set = Utils.findRequiredViewAsType(source, R.id.jl_voice_set, "field 'jl_voice_set'", SwitchCompat.class);

        // --- jl_reset_set ---
        view = Utils.findRequiredView(source, R.id.jl_reset_set, "field 'jl_reset_set' and method 'onViewClicked'");
        target.jl_reset_set = Utils.castView(view, R.id.jl_reset_set, "field 'jl_reset_set'", RelativeLayout.class);
        resetSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // --- hi_ssid_set ---
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        ssidSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // --- hi_ssid_get ---
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);

        // --- hi_password_set ---
        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        passwordSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // --- jl_format_set ---
        view = Utils.findRequiredView(source, R.id.jl_format_set, "field 'jl_format_set' and method 'onViewClicked'");
        target.jl_format_set = Utils.castView(view, R.id.jl_format_set, "field 'jl_format_set'", RelativeLayout.class);
        formatSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // --- jl_sd_get ---
        target.jl_sd_get = Utils.findRequiredViewAsType(source, R.id.jl_sd_get, "field 'jl_sd_get'", TextView.class);
    }

    @Override
    public void unbind() {
        JlSettingsFragment source = target;
        // Guards against a double unbind: target is set to null just after this check, so a repeat
        // call fails here instead of reaching the already-null view fields below.
        if (source == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        source.hi_video_set = null;
        source.hi_photo_set = null;
        source.jl_sentry_set = null;
        source.jl_time_set = null;
        source.jl_power_set = null;
        source.jl_voice_set = null;
        source.jl_reset_set = null;
        source.hi_ssid_set = null;
        source.hi_ssid_get = null;
        source.hi_password_set = null;
        source.jl_format_set = null;
        source.jl_sd_get = null;

        // Listeners are detached before the view references are dropped. Each listener holds the
        // fragment and would otherwise keep it reachable through views that are still alive.
        videoSetView.setOnClickListener(null);
        videoSetView = null;

        photoSetView.setOnClickListener(null);
        photoSetView = null;

        resetSetView.setOnClickListener(null);
        resetSetView = null;

        ssidSetView.setOnClickListener(null);
        ssidSetView = null;

        passwordSetView.setOnClickListener(null);
        passwordSetView = null;

        formatSetView.setOnClickListener(null);
        formatSetView = null;
    }
}
