/*
 * Wires the settings fragment's four clickable rows to its onViewClicked handler. The constructor
 * finds each required view in the source layout, keeps a reference to it and attaches a debouncing
 * click listener that forwards the tapped view to the target. unbind removes every listener and
 * clears all references. It may run only once.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private MstarSettingsFragment target;

    private View view7f090467;
    private View view7f090465;
    private View view7f09046a;
    private View view7f090466;

    @UiThread
    public MstarSettingsFragment_ViewBinding(MstarSettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the string describes this
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.mstar_resolution_set, "method 'onViewClicked'");
        view7f090467 = view;
        // The debouncing listener drops repeated clicks in quick succession, so a double tap does
        // not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_exposure_set, "method 'onViewClicked'");
        view7f090465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_ssid_set, "method 'onViewClicked'");
        view7f09046a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_format_set, "method 'onViewClicked'");
        view7f090466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind fails fast instead of clearing listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the view's link to the fragment; each field is then nulled
        // so the views can be released.
        view7f090467.setOnClickListener(null);
        view7f090467 = null;
        view7f090465.setOnClickListener(null);
        view7f090465 = null;
        view7f09046a.setOnClickListener(null);
        view7f09046a = null;
        view7f090466.setOnClickListener(null);
        view7f090466 = null;
    }
}
