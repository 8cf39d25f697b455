/*
 * Single-choice list for either photo or video resolution, chosen by the "arg_key_hi_setting"
 * intent extra. initData picks the title, the preselected index, the option labels and the result
 * code (25 for photo, 24 for video), then builds ResolutionBean rows with the matching row marked.
 * Tapping a row sends that choice to the device at once through ClientManager and toasts the
 * outcome. Leaving through the back view or the back key returns the label at the current posion
 * under the mode's result code.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;
import cn.com.jalnenor.neutal.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.neutal.jieli.utils.AppUtils;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.response.SendResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置项列表界面
 */
public class JlSettinglistActivity extends BaseCompatActivity{

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;


    /**
     * Rows handed to the adapter; built once in initData, one per entry in ResolutionList.
     */
    private ArrayList<ResolutionBean> datas = new ArrayList<>();
    private List<String> ResolutionList;
    private String mIndex;

    /**
     * Index into ResolutionList. It starts from the device's current setting and is overwritten on
     * every tap, before the device answers. The back paths read it to pick the returned label.
     */
    private int posion = 0;
    /**
     * Result code passed to setResult; the caller tells photo from video by this code, not by
     * RESULT_OK.
     */
    private int Result_posion = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        //获取从上个界面传过来的数据
        Intent intent = getIntent();
        if (null != intent)
            mIndex = intent.getStringExtra("arg_key_hi_setting");

        //适配jl的cgi
        switch (mIndex) {
            case "photo_resolution":
                hi_setting_text.setText(getResources().getString(R.string.settings_jl_photoresolution));
                // The device's photo quality index is used directly as a list position.
                posion = DashCamApplication.getDeviceSettingInfo().getPhotoQualityIndex();
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.jl_settings_photo_resolution));
                Result_posion = 25;
                break;
            case "video_resolution":
                hi_setting_text.setText(getResources().getString(R.string.settings_jl_videoresolution));
                // Video uses the front channel's level; see getCameraLevel.
                posion = getCameraLevel(1);
                ResolutionList = Arrays.asList(getResources().getStringArray(R.array.jl_settings_video_resolution));
                Result_posion = 24;
                break;
        }

        // Marks only the row whose index equals posion. If posion is outside the list, no row
        // starts selected.
        for (int i = 0; i < ResolutionList.size(); i++) {
            if (posion == i) {
                datas.add(new ResolutionBean(getApplicationContext(), ResolutionList.get(i), true));
            } else {
                datas.add(new ResolutionBean(getApplicationContext(), ResolutionList.get(i), false));
            }
        }

        // The lambda reads posion when clicked, so it returns the latest tapped option, not the
        // initial one.
        ijk_back.setOnClickListener(view -> back(ResolutionList.get(posion), Result_posion));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //创建适配器
        HiResolutionAdapter adapter = new HiResolutionAdapter(datas);
        rv.setAdapter(adapter);
        //单击切换选中
        adapter.setOnItemClickLitener((view, view1, position) -> {

            Log.d("ltnq", ResolutionList.get(position));

            posion = position;

            //把选中的分辨率设置给设备
            switch (mIndex) {   //以传来的值进行判断
                case "photo_resolution":
                    ClientManager.getClient().tryToSetPhotoQuality(position, new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            if(integer.intValue() != 1){
                                ToastUtils.showToast(R.string.dash_setting_error);
                            }else {
                                ToastUtils.showToast(R.string.dash_setting_toast);
                            }
                        }
                    });
                    break;

                case "video_resolution":
                    // getRtsResolution turns the list position into a width and height pair. The
                    // current front format and rate are reused, so only the resolution changes.
                    int[] resolution = AppUtils.getRtsResolution(position);
                    int codeFormat = DashCamApplication.getDeviceSettingInfo().getFrontFormat();
                    int codeRate = DashCamApplication.getDeviceSettingInfo().getFrontRate();
                    Log.d("ltnq","分辨率"+resolution[0]+" ; "+resolution[1] + " ; "+codeFormat + " ; "+codeRate);
                    ClientManager.getClient().tryToSetFrontVideoParams(resolution[0], resolution[1], codeFormat, codeRate, new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            // As in the photo branch, only a response of 1 counts as success.
                            if(integer.intValue() != 1){
                                ToastUtils.showToast(R.string.dash_setting_error);
                            }else {
                                ToastUtils.showToast(R.string.dash_setting_toast);
                            }
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Channel 2 reads the rear level and any other channel reads the front level. Without device
     * info the result is 1, so getCameraLevel(1) then preselects the second row.
     */
    private int getCameraLevel(int channel) {
        DeviceSettingInfo info = DashCamApplication.getDeviceSettingInfo();
        return null != info ? (channel == 2 ? info.getRearLevel() : info.getFrontLevel()) : 1;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same return path as the back view. The method returns
        // without calling super, so the default back handling does not run for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(ResolutionList.get(posion), Result_posion);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Puts the label in the "value" extra and uses i as the result code before closing.
     */
    private void back(String value, int i) {
        //用来传递返回的数值
        Intent intent = new Intent();
        intent.putExtra("value", value);
        setResult(i, intent);
        finish();
    }
}
