/*
 * Picks one of two sections of a shared layout by comparing the title extra with the
 * settings_gps_info string: an exact match shows the GPS line, and anything else, including a
 * missing extra, shows the storage line. Both chart views are hidden in either case. The values
 * then come from the application-wide list mGSGetSettingList, which this page only reads; it makes
 * no request of its own.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The GPS or card storage page of the GS camera settings (extra NEW_GS_SG: which of the two),
 * from the values the camera gave with getcameravalues: 1026 satellites, position and speed;
 * 1028 card size and free space.
 */
public class NewGsSGActivity extends BaseCompatActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("NEW_GS_SG");
        ((TextView) findViewById(R.id.hi_setting_text)).setText(title);
        findViewById(R.id.ijk_back).setOnClickListener(v -> finish());
        findViewById(R.id.sg_chart).setVisibility(View.GONE);
        findViewById(R.id.sd_chart).setVisibility(View.GONE);
        boolean gps = getResources().getString(R.string.settings_gps_info).equals(title);
        findViewById(R.id.gps_line).setVisibility(gps ? View.VISIBLE : View.GONE);
        findViewById(R.id.sd_line).setVisibility(gps ? View.GONE : View.VISIBLE);
        // With no cached list, the chosen section stays visible with whatever text the layout
        // already holds.
        if (DashCamApplication.mGSGetSettingList == null) {
            return;
        }
        // The loop does not stop at a match, so if the list holds two entries with the same cmd,
        // the later entry's values are the ones shown.
        for (GsGetSettingBean.CurrentValuesBean value : DashCamApplication.mGSGetSettingList) {
            if (gps && "1026".equals(value.getCmd())) {
                ((TextView) findViewById(R.id.gps_number)).setText(value.getNumber());
                ((TextView) findViewById(R.id.gps_long)).setText(value.getLongitude());
                ((TextView) findViewById(R.id.gps_latitude)).setText(value.getLatitude());
                ((TextView) findViewById(R.id.gps_speed)).setText(value.getSpeed());
            } else if (!gps && "1028".equals(value.getCmd())) {
                ((TextView) findViewById(R.id.sd_space)).setText(size(value.getTotalSpace()));
                ((TextView) findViewById(R.id.sd_used)).setText(size(value.getUsed()));
                ((TextView) findViewById(R.id.sd_available)).setText(size(value.getAvailable()));
            }
        }
    }

    /**
     * Formats a byte count held as a string. Text that is not a whole number, such as "12.5" or
     * null, makes parseLong throw and is shown as it is, with null becoming an empty string.
     */
    private static String size(String bytes) {
        try {
            return TimeUtil.getHiPrintSize(Long.parseLong(bytes));
        } catch (NumberFormatException e) {
            return bytes == null ? "" : bytes;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
