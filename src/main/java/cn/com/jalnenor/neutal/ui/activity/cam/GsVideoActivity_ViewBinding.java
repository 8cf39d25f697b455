/*
 * Connects ten clickable views of GsVideoActivity to its onViewClicked, on top of the bindings
 * made by BaseIjkVideoActivity_ViewBinding. The constructor looks up each view by id under the
 * source root, keeps it in a field and sets a debouncing listener that forwards the clicked view.
 * unbind clears the target, removes each listener, drops each reference and then releases the base
 * bindings; it may run only once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class GsVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the binding as already
     * released.
     */
    private GsVideoActivity target;

    /**
     * Each field holds one bound view so that unbind can detach its listener; the order follows
     * the lookups in the constructor.
     */
    private View view7f0902e6;
    private View view7f0902ea;
    private View view7f0902de;
    private View view7f090560;
    private View view7f0902df;
    private View view7f0902da;
    private View view7f0902e0;
    private View view7f0902e5;
    private View view7f090303;
    private View view7f0902e1;

    public GsVideoActivity_ViewBinding(GsVideoActivity target) {
        // Uses the window's decor view as the search root, so any id under the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public GsVideoActivity_ViewBinding(final GsVideoActivity target, View source) {
        // The base binding runs first, so its own views are bound before these click listeners are
        // added.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing under source and names onViewClicked in
        // its message, so a layout without one of these views fails at bind time rather than on a
        // click.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        view7f0902e6 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, on top of the
        // isFastClick checks inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        view7f0902ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        view7f0902de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        view7f090560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        view7f0902df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        view7f0902da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        view7f0902e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound even though GsVideoActivity hides this view in initView.
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        view7f0902e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound like the others; onViewClicked maps both this id and ijk_img_capture_h to
        // initCapture.
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        view7f090303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        view7f0902e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails fast with IllegalStateException instead of touching views that are
        // already null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the views so that the guard above trips on any later call.
        this.target = null;

        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer reference it.
        view7f0902e6.setOnClickListener(null);
        view7f0902e6 = null;
        view7f0902ea.setOnClickListener(null);
        view7f0902ea = null;
        view7f0902de.setOnClickListener(null);
        view7f0902de = null;
        view7f090560.setOnClickListener(null);
        view7f090560 = null;
        view7f0902df.setOnClickListener(null);
        view7f0902df = null;
        view7f0902da.setOnClickListener(null);
        view7f0902da = null;
        view7f0902e0.setOnClickListener(null);
        view7f0902e0 = null;
        view7f0902e5.setOnClickListener(null);
        view7f0902e5 = null;
        view7f090303.setOnClickListener(null);
        view7f090303 = null;
        view7f0902e1.setOnClickListener(null);
        view7f0902e1 = null;

        // Base bindings are released last, after this class's own views.
        super.unbind();
    }
}
