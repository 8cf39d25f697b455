/*
 * Binds JlCameraPhotosActivity's tab bar, pager, header views and counter to its fields, and
 * routes clicks on img_back and re_select to the activity's onViewClicked. Each required id is
 * looked up under the root, cast to the field's type and assigned. The two clickable views also
 * get a debounced listener and are kept in fields so unbind can detach it. unbind may run once: it
 * clears the eight view fields and both listeners, and a second call throws.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.jl;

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

public class JlCameraPhotosActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private JlCameraPhotosActivity target;

    private View view2131296500;

    private View view2131297082;

    /**
     * Binds against the window's decor view, so ids are found anywhere in the window.
     */
    public JlCameraPhotosActivity_ViewBinding(JlCameraPhotosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JlCameraPhotosActivity_ViewBinding(final JlCameraPhotosActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, and the message names the field.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        view2131296500 = view;
        // A click arriving before the previous one has been handled is dropped. This matters for
        // re_select, where each handled click toggles select mode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
        view2131297082 = view;
        // Shares onViewClicked with img_back, which tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        JlCameraPhotosActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.re_select = null;
        target.base_text = null;

        // Detaching the listeners ends the views' hold on the activity through the anonymous
        // listener classes.
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
        view2131297082.setOnClickListener(null);
        view2131297082 = null;
    }
}
