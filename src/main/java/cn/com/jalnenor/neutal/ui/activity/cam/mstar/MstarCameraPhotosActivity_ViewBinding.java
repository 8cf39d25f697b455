/*
 * Binds the views of MstarCameraPhotosActivity by id and wires two of them to its click handler.
 * The constructor looks up each required view in the source root and assigns it to the activity's
 * fields. The back button and the re_select view both call onViewClicked through debounced
 * listeners. unbind reverses this by nulling the fields and detaching those listeners. A binding
 * can be cleared only once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class MstarCameraPhotosActivity_ViewBinding implements Unbinder {
    private MstarCameraPhotosActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views after the activity's
     * fields are nulled.
     */
    private View imgBackClickView;
    private View reSelectClickView;

    public MstarCameraPhotosActivity_ViewBinding(MstarCameraPhotosActivity target) {
        // With only the activity given, its window's decor view is used as the root, so every
        // lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MstarCameraPhotosActivity_ViewBinding(final MstarCameraPhotosActivity target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        View view;
        // The view is looked up once and used twice: it is cast to a RelativeLayout for the field,
        // and it gets the click listener. A missing id or a wrong type throws, and the description
        // string names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        imgBackClickView = view;
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession before
        // doClick runs, so onViewClicked is not called twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
        reSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        MstarCameraPhotosActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running again. The local
        // copy still allows the fields below to be nulled.
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.re_select = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.base_text = null;

        imgBackClickView.setOnClickListener(null);
        imgBackClickView = null;
        reSelectClickView.setOnClickListener(null);
        reSelectClickView = null;
    }
}
