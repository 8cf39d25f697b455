/*
 * Looks up the three views of HiSettinglistActivity by id in a root view and assigns them to its
 * package-private fields, then nulls them again on unbind. Binding must happen before the activity
 * reads these fields, and unbind can only run once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class HiSettinglistActivity_ViewBinding implements Unbinder {
    private HiSettinglistActivity target;

    public HiSettinglistActivity_ViewBinding(HiSettinglistActivity target) {
        // With no root given, the window's decor view is searched, so the ids must be in the
        // activity's own layout.
        this(target, target.getWindow().getDecorView());
    }

    public HiSettinglistActivity_ViewBinding(HiSettinglistActivity target, View source) {
        this.target = target;

        // Each lookup checks the view type and passes the field name as the text used when
        // reporting a failed lookup.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        HiSettinglistActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released together with the activity.
        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
