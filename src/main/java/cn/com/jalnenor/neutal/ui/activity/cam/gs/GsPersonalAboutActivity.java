/*
 * Shows an about screen with the device model and two version strings passed in through the
 * launching intent's extras under the keys model, kernel and softWare. initView fills the labels
 * and makes the back control finish the activity. initImmersionBar chooses the status bar font
 * colour from a global flag.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public class GsPersonalAboutActivity extends BaseCompatActivity {
    TextView base_text;
    RelativeLayout img_back;
    RelativeLayout re_select;
    LinearLayout hi_about_edg;
    TextView hi_about_model;
    TextView hi_about_softversion;
    TextView hi_about_softversion_;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // INVISIBLE hides the right-hand toolbar control but keeps its layout space.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.main_about);

        Bundle bundle = getIntent().getExtras();

        String info1 = bundle.getString("kernel");
        String info2 = bundle.getString("softWare");
        String info3 = bundle.getString("model");

        // Each label is set only when its extra is present, and otherwise keeps the layout's text;
        // the kernel value goes to hi_about_softversion and the softWare value to
        // hi_about_softversion_.
        if (info3 != null) hi_about_model.setText(" ：" + info3);
        if (info1 != null) hi_about_softversion.setText(" ：" + info1);
        if (info2 != null) hi_about_softversion_.setText(" ：" + info2);

        img_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar = ImmersionBar.with(this);

        // Light status bar text when Constant.bAPPVerSion is true, dark text otherwise.
        if (Constant.bAPPVerSion) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_about;
    }
}
