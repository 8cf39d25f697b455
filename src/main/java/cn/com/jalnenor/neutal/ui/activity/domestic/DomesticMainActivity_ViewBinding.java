/*
 * Connects DomesticMainActivity's layout to its fields and its click handler using ButterKnife.
 * The constructor looks up four views by id and stores them straight into the activity's fields.
 * It then attaches a debounced listener to five other views, and each of those listeners forwards
 * to the activity's single onViewClicked method. The binder keeps the five clicked views so that
 * unbind can detach their listeners. Unbind may run only once, and afterwards the four activity
 * fields are null.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class DomesticMainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private DomesticMainActivity target;

    /**
     * These view fields hold the clicked views only so that unbind can reach them and remove their
     * listeners.
     */
    private View view7f0900aa;

    private View view7f09013f;

    private View view7f090058;

    private View view7f090114;

    private View view7f09004b;

    public DomesticMainActivity_ViewBinding(DomesticMainActivity target) {
        // This form searches the whole window from its decor view, so it finds the ids only after
        // the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public DomesticMainActivity_ViewBinding(final DomesticMainActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error if the id is missing from source or the view is
        // not of the given class. The quoted text names the field in that error.
        target.unConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_disconnect, "field 'unConnection'", ConstraintLayout.class);
        target.onConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_connect, "field 'onConnection'", ConstraintLayout.class);
        target.mDashCamWiFi = Utils.findRequiredViewAsType(source, R.id.tv_domestic_device, "field 'mDashCamWiFi'", TextView.class);
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_domestic_device, "field 'ivDevice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cv_domestic_wifi, "method 'onViewClicked'");
        view7f0900aa = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener. All five views call the same onViewClicked, which has to
        // tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_domestic_device_pic, "method 'onViewClicked'");
        view7f09013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_domestic_update, "method 'onViewClicked'");
        view7f090114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_domestic_local_album, "method 'onViewClicked'");
        view7f090058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_domestic_about, "method 'onViewClicked'");
        view7f09004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DomesticMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before anything else, so a repeated call fails at the check
        // above and does not run the rest again.
        this.target = null;

        target.unConnection = null;
        target.onConnection = null;
        target.mDashCamWiFi = null;
        target.ivDevice = null;

        // Removing each listener drops that view's path back to the activity through the captured
        // target.
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
        view7f09013f.setOnClickListener(null);
        view7f09013f = null;
        view7f090114.setOnClickListener(null);
        view7f090114 = null;
        view7f090058.setOnClickListener(null);
        view7f090058 = null;
        view7f09004b.setOnClickListener(null);
        view7f09004b = null;
    }
}
