/*
 * Reuses the layout of the camera about page for the app itself. The first row gets the app label
 * and the second the installed versionName from PackageManager. The third row, the camera firmware
 * version, is shown only when the caller passes NovaAbout true. Nothing is requested from the
 * camera; the firmware string is whatever was last saved under DEVICE_VERSION.
 */
package cn.com.jalnenor.neutal.ui.activity.personal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;

/**
 * About the app: its name and version; with the extra NovaAbout true, also the connected
 * camera's firmware version (pref DEVICE_VERSION).
 */
public class PersonalAboutActivity extends BaseCompatActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView baseText = findViewById(R.id.base_text);
        RelativeLayout imgBack = findViewById(R.id.img_back);
        RelativeLayout reSelect = findViewById(R.id.re_select);
        LinearLayout edg = findViewById(R.id.hi_about_edg);
        TextView model = findViewById(R.id.hi_about_model);
        TextView version = findViewById(R.id.hi_about_softversion);
        TextView device = findViewById(R.id.hi_about_softversion_);

        reSelect.setVisibility(View.INVISIBLE);
        baseText.setText(R.string.main_about);
        imgBack.setOnClickListener(v -> finish());

        model.setText(" ：" + getApplicationInfo().loadLabel(getPackageManager()));
        // Querying its own package name must still catch the checked exception; when it is thrown,
        // the version row is cleared to empty, without the colon.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version.setText(" ：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle counts as false, so a plain launch hides the device row.
        boolean novaAbout = extras != null && extras.getBoolean("NovaAbout", false);
        if (novaAbout) {
            // If nothing was saved, the row shows only the colon.
            String deviceVersion = new PreferencesUtil(this, true).getString("DEVICE_VERSION", "");
            device.setText(" ：" + deviceVersion);
        } else {
            // GONE removes the whole row, so the layout closes up around it.
            edg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(!Constant.bAPPVerSion)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_about;
    }
}
