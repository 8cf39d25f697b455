/*
 * Looks up the local album screen's views by id under a root view and assigns them to
 * LocalVideoActivity's fields, then clears them again on unbind. No view gets a listener here,
 * because the activity attaches its own in initData. A missing id or a wrong view type throws
 * during construction, and a second unbind throws because target is already null.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class LocalVideoActivity_ViewBinding implements Unbinder {
    private LocalVideoActivity target;

    /**
     * Searches the whole window from its decor view, so the layout must already be set.
     */
    public LocalVideoActivity_ViewBinding(LocalVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);

        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalVideoActivity target = this.target;
        // target is nulled before the fields are, which makes this the only unbind call allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;

        target.line_display = null;
        target.re_select = null;
        target.txt_select = null;
        target.text_digital = null;
        target.img_back = null;
        target.base_text = null;
    }
}
