/*
 * Binds views in NewHiWifiActivity's layout to its fields and routes clicks on three of them to
 * its onViewClicked. The two-argument constructor looks up each id under the given root, casts the
 * view to the field's type and stores it. Where a click handler is bound, it also attaches a
 * debounced listener. unbind must then run exactly once: it clears the fields and detaches those
 * listeners.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NewHiWifiActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private NewHiWifiActivity target;

    /**
     * Holds a clickable view only so unbind can still remove its listener after the activity's
     * field has been cleared.
     */
    private View view2131296391;

    private View view2131296647;

    private View view2131296468;

    public NewHiWifiActivity_ViewBinding(NewHiWifiActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public NewHiWifiActivity_ViewBinding(final NewHiWifiActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent under the root, so a layout without this view fails at bind
        // time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        view2131296391 = view;
        // A click that arrives before the previous one has been handled is dropped. All three
        // clickable views share onViewClicked, which must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        view2131296647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        view2131296468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHiWifiActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ijk_back = null;
        target.hi_setting_text = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.hi_ssid_pass_get = null;

        // Removing the listeners drops the reference to the activity that these views hold through
        // the anonymous classes.
        view2131296391.setOnClickListener(null);
        view2131296391 = null;
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131296468.setOnClickListener(null);
        view2131296468 = null;
    }
}
