/*
 * Shows a single-choice list of the option ids held in GsSettingsFragment.OptionItem and marks the
 * row whose id equals the value passed in. Tapping a row records its value and text and sends a
 * command to the device through GsSettingUtil, using the command index from the intent and the row
 * position. Leaving by the back key or the back button returns the last chosen text to the caller.
 * initData and initView both use view fields, so the ViewBinding must have filled them first.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.gs.GsResolutionAdapter;
import cn.com.jalnenor.neutal.model.bean.gs.GsResolutionBean;
import cn.com.jalnenor.neutal.network.gs.GsSettingUtil;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.LogHelper;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * Gs 设置选项列表界面
 */
public class GsSettinglistActivity extends BaseCompatActivity {
    RecyclerView rv;
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    private ArrayList<GsResolutionBean> datas = new ArrayList<>();
    GsResolutionAdapter mAdapter;
    /**
     * Command index from the intent; it defaults to 0 when the extra is absent and is passed
     * unchanged to setDashCamCmd.
     */
    private int mIndex;
    private String mText;
    private String mValue;
    private GsSettingUtil gsSettingUtil = new GsSettingUtil();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        //接收传递过来的意图
        Intent intent = getIntent();
        //获取传递过来的数据
        if (intent != null) {
            mIndex = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            mValue = intent.getStringExtra("arg_key_hi_setting_value");
            // mText starts from the same extra as mValue, so leaving without tapping a row hands
            // the incoming value back.
            mText = intent.getStringExtra("arg_key_hi_setting_value");
        }
        // One row per OptionItem entry. A row is selected only when its id equals mValue, so a
        // null or unknown value leaves every row unselected.
        for (int i = 0; i < GsSettingsFragment.OptionItem.size(); i++) {
            datas.add(new GsResolutionBean(getApplicationContext(), GsSettingsFragment.OptionItem.get(i).getId(),
                    GsSettingsFragment.OptionItem.get(i).getId().equals(mValue)));
        }
        ijk_back.setOnClickListener(v -> {
            back(mText);
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new GsResolutionAdapter(datas);
        rv.setAdapter(mAdapter);
        // The log runs before the reassignment, so it prints the previously selected value, not
        // the tapped one.
        mAdapter.setOnItemClickLitener((list, view, position) -> {
            LogHelper.d("ltnq mIndex",mValue);
            mValue = list.get(position).getResolution();
            mText = list.get(position).getResolutionText();
            // The device command is sent on each tap; the result is only returned later, when the
            // screen is left.
            gsSettingUtil.setDashCamCmd(mIndex,position,mValue,false);
        });
    }

    /**
     * 设置immersionbar
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is routed through back() so the caller always receives a result; other
            // keys get the default handling.
            back(mText);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns result code 1 with the text under "arg_key_hi_setting_result"; text is null when no
     * value came in and no row was tapped.
     */
    private void back(String text) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", text);
        this.setResult(1, intent);
        finish();
    }
}
