/*
 * Fills three labels of the shared about layout. The model is set first from Constant.DASHCAM_HI
 * when that is set, and then all three are set from the getAbout reply once it arrives. Each value
 * is shown after a full-width colon, and a field missing from the reply keeps its earlier text.
 * The request goes through the repository field, which is unsubscribed in onDestroy.
 */
package cn.com.jalnenor.neutal.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

/**
 * About the connected HiSilicon camera: its model, network model and firmware version, read
 * with getAbout.
 */
public class HiPersonalAboutActivity extends BaseCompatActivity {

    /**
     * One instance for the activity's life, so onDestroy unsubscribes the same one that made the
     * request.
     */
    private final Repository repository = new Repository();

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView baseText = findViewById(R.id.base_text);
        RelativeLayout imgBack = findViewById(R.id.img_back);
        RelativeLayout reSelect = findViewById(R.id.re_select);
        TextView model = findViewById(R.id.hi_about_model);
        TextView version = findViewById(R.id.hi_about_softversion);
        TextView netModel = findViewById(R.id.hi_about_softversion_);

        // Hidden with INVISIBLE, which keeps its space in the layout, rather than GONE.
        reSelect.setVisibility(View.INVISIBLE);
        baseText.setText(R.string.main_about);
        imgBack.setOnClickListener(v -> finish());

        if (Constant.DASHCAM_HI != null) {
            model.setText(" ：" + Constant.DASHCAM_HI);
        }
        repository.getAbout(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                Map<String, String> map = new TreeMap<>();
                StringParser.getKeyValueMap(response, map);
                if (map.get("model") != null) {
                    model.setText(" ：" + map.get("model"));
                }
                if (map.get("softversion") != null) {
                    version.setText(" ：" + map.get("softversion"));
                }
                // The third row's view id names a soft version, yet here it holds the network
                // control model.
                if (map.get("netctrlmodel") != null) {
                    netModel.setText(" ：" + map.get("netctrlmodel"));
                }
            }

            // Errors are ignored; the labels keep the cached model or the layout's text.
            @Override
            protected void onErrorResponse(Throwable e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        repository.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Dark status-bar icons only when bAPPVerSion is false.
        mImmersionBar.statusBarDarkFont(!Constant.bAPPVerSion)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_about;
    }
}
