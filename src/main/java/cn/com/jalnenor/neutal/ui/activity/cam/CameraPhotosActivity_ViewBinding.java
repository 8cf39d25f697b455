/*
 * Binds CameraPhotosActivity's view fields by id from a root view and routes clicks on the back
 * and select views through ButterKnife's debouncing listener to onViewClicked. The one-argument
 * constructor uses the window's decor view, so the content view must already be set. ButterKnife's
 * required lookups throw if an id is missing or has the wrong type. unbind reverses everything
 * once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class CameraPhotosActivity_ViewBinding implements Unbinder {
    private CameraPhotosActivity target;


    /**
     * Kept so unbind can detach the click listeners that hold a reference to the activity.
     */
    private View view7f0902fc;
    private View view7f09052c;


    @UiThread
    public CameraPhotosActivity_ViewBinding(CameraPhotosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraPhotosActivity_ViewBinding(final CameraPhotosActivity target, View source) {
        this.target = target;


        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);

        View view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        view7f0902fc = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // passing the view on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view2, R.id.re_select, "field 're_select'", RelativeLayout.class);
        view7f09052c = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraPhotosActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.re_select = null;
        target.base_text = null;

        // Removing the listeners breaks the link from the views back to the activity before the
        // references are dropped.
        view7f0902fc.setOnClickListener(null);
        view7f0902fc = null;
        view7f09052c.setOnClickListener(null);
        view7f09052c = null;
    }
}
