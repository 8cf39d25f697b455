/*
 * Looks up each of the thirteen annotated views of NewMstarSGActivity in the given root and
 * assigns them to its fields. The lookup throws if an id is missing or a view has another type. No
 * click listeners are bound here, because the back button's listener is set in initView. unbind
 * nulls every field and clears the stored target, so the binding can be cleared only once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class NewMstarSGActivity_ViewBinding implements Unbinder {
    private NewMstarSGActivity target;

    public NewMstarSGActivity_ViewBinding(NewMstarSGActivity target) {
        // With only the activity given, its window's decor view is the root, so ids are searched
        // across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public NewMstarSGActivity_ViewBinding(NewMstarSGActivity target, View source) {
        this.target = target;

        // Each lookup's description string names the field, so a failed lookup reports which
        // binding broke.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        target.mHiText = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mHiText'", TextView.class);
        target.mGPS_Line = Utils.findRequiredViewAsType(source, R.id.gps_line, "field 'mGPS_Line'", LinearLayout.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.gps_number, "field 'mNumber'", TextView.class);
        target.mLong = Utils.findRequiredViewAsType(source, R.id.gps_long, "field 'mLong'", TextView.class);
        target.mLatitude = Utils.findRequiredViewAsType(source, R.id.gps_latitude, "field 'mLatitude'", TextView.class);
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.gps_speed, "field 'mSpeed'", TextView.class);
        target.mSD_Line = Utils.findRequiredViewAsType(source, R.id.sd_line, "field 'mSD_Line'", LinearLayout.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.sd_space, "field 'mSpace'", TextView.class);
        target.mUsed = Utils.findRequiredViewAsType(source, R.id.sd_used, "field 'mUsed'", TextView.class);
        target.mAvailable = Utils.findRequiredViewAsType(source, R.id.sd_available, "field 'mAvailable'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sg_chart, "field 'mBarChart'", BarChart.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.sd_chart, "field 'mPieChart'", PieChart.class);
    }

    @Override
    public void unbind() {
        NewMstarSGActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a later unbind throw "Bindings already cleared." The local
        // copy still lets the fields below be cleared.
        this.target = null;

        target.mBack = null;
        target.mHiText = null;
        target.mGPS_Line = null;
        target.mNumber = null;
        target.mLong = null;
        target.mLatitude = null;
        target.mSpeed = null;
        target.mSD_Line = null;
        target.mSpace = null;
        target.mUsed = null;
        target.mAvailable = null;
        target.mBarChart = null;
        target.mPieChart = null;
    }
}
