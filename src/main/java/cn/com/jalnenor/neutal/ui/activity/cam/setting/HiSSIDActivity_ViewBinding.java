/*
 * Fills the ten view fields of HiSSIDActivity by resource id, namely the two panels, the three
 * input fields, their three counters, and the back and save buttons. unbind nulls them again. Each
 * lookup is required, so a missing view or one of the wrong type throws instead of leaving a null
 * field. HiSSIDActivity reads these fields in initData and initView, so the binding has to be in
 * place before either runs.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

/**
 * @describe View绑定类
 */
public class HiSSIDActivity_ViewBinding implements Unbinder {


    private HiSSIDActivity target;

    /**
     * Searches the whole window through its decor view, so the activity's layout must already be
     * set.
     */
    public HiSSIDActivity_ViewBinding(HiSSIDActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view can be any root that contains every id; the field names passed in only
     * appear in the exception message when a lookup fails.
     */
    public HiSSIDActivity_ViewBinding(HiSSIDActivity target, View source) {
        this.target = target;
        target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
        target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
        target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
        target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
        target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    }

    @Override
    public void unbind() {
        HiSSIDActivity target = this.target;
        // unbind can run only once; target is cleared first, so a second call throws rather than
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ssid_relat = null;
        target.ssid_pass_relat = null;
        target.ssid_edit = null;
        target.ssid_edit_text = null;
        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_back = null;
        target.ssid_settings = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
    }


}
