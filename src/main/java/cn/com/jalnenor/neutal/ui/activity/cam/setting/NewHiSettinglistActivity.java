/*
 * Shows a single-choice list for one dash-cam setting and hands the chosen value back to the
 * caller. initData reads the command id, title, current value and type from the intent and fills
 * datas. For command 1002 the rows come from NewHiSettingsFragment.ResolutionItem, kept or not
 * according to the camera's capability string fetched through Repository.getCamparam; for any
 * other command they come from NewHiSettingsFragment.OptionItem. initView puts HiResolutionAdapter
 * over the same datas list, and each tap sends the picked value to the camera at once through
 * HiSettingUtil.setDashCamCmd. Leaving by the back key or the back button finishes with result
 * code 1 and the last chosen text.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.network.hi.HiSettingUtil;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewHiSettinglistActivity extends BaseCompatActivity {
    /**
     * Filled in by NewHiSettinglistActivity_ViewBinding; initData and initView both use these
     * views, so binding must happen before either runs.
     */
    RecyclerView rv;
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    /**
     * mType picks the bean class the ResolutionItem entries are cast to: "00", "01", "10" or "11";
     * any other value leaves datas empty on the 1002 path.
     */
    private String mType;
    /**
     * Command id from the intent: 1002 takes the resolution path and any other value the
     * OptionItem path; it is passed unchanged to setDashCamCmd.
     */
    private int mIndex;
    /**
     * Current selection: compared with each entry's id to mark the checked row, and replaced on
     * every tap.
     */
    private String mValue;
    private String mText;
    HiResolutionAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; rows are appended in place, so rows added after the
     * adapter exists need a refresh, as the network callback does.
     */
    private ArrayList<ResolutionBean> datas = new ArrayList<>();
    private HiSettingUtil hiSettingUtil = new HiSettingUtil();
    private Repository repository = new Repository();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra gives 0, which falls into the OptionItem branch.
            mIndex = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            mValue = intent.getStringExtra("arg_key_hi_setting_value");
            // mText starts as the incoming value, so backing out without a tap returns the value
            // the screen was opened with.
            mText = intent.getStringExtra("arg_key_hi_setting_value");
            mType = intent.getStringExtra("arg_key_hi_setting_type");
        }
        Log.d("ltnq type",mType);
        if(mIndex == 1002){
            Log.d("test","bbbb----"+Constant.DASHCAM_HI);
            if(Constant.DASHCAM_HI.contains("")){
                repository = new Repository();
                // The request is asynchronous: datas stays empty until onNextResponse runs, which
                // then refreshes the adapter.
                repository.getCamparam("NORM_REC", "MEDIAMODE", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String path) {
                        Map<String, String> camParamMap = new TreeMap<>();
                        // The reply string is split into key/value pairs; the TreeMap keeps them
                        // sorted by key, and only the capability entry is used.
                        StringParser.getKeyValueMap(path, camParamMap);
                        LogHelper.d("ALL分辨率",camParamMap.get("capability"));
                        String capability = camParamMap.get("capability");
                        // only offer resolutions the camera reports as supported
                        switch (mType) {
                            case "00":

                                // Every case reads the same ResolutionItem list and differs only
                                // in the class it casts to, so ResolutionItem must hold that class
                                // for the given mType or the cast throws ClassCastException.
                                List<?> RecFrontList = NewHiSettingsFragment.ResolutionItem;
                                for (int i = 0; i < RecFrontList.size(); i++) {
                                    if (has(capability, ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) RecFrontList.get(i)).getId())) {
                                        // The third argument marks the row checked when its id
                                        // equals mValue; for example, an id "A" with mValue "A"
                                        // gives a checked row.
                                        datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) RecFrontList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) RecFrontList.get(i)).getId().equals(mValue)));
                                    }
                                }
                                break;
                            case "01":
                                List<?> RecBackList = NewHiSettingsFragment.ResolutionItem;
                                for (int i = 0; i < RecBackList.size(); i++) {
                                    if (has(capability, ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) RecBackList.get(i)).getId())) {
                                        datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) RecBackList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) RecBackList.get(i)).getId().equals(mValue)));
                                    }
                                }
                                break;
                            case "10":
                                List<?> PhotoFrontList = NewHiSettingsFragment.ResolutionItem;
                                for (int i = 0; i < PhotoFrontList.size(); i++) {
                                    if (has(capability, ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) PhotoFrontList.get(i)).getId())) {
                                        datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) PhotoFrontList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) PhotoFrontList.get(i)).getId().equals(mValue)));
                                    }
                                }
                                break;
                            case "11":
                                List<?> PhotoBackList = NewHiSettingsFragment.ResolutionItem;
                                for (int i = 0; i < PhotoBackList.size(); i++) {
                                    if (has(capability, ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) PhotoBackList.get(i)).getId())) {
                                        datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) PhotoBackList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) PhotoBackList.get(i)).getId().equals(mValue)));
                                    }
                                }
                                break;
                        }
                        // Rows were added after the adapter was attached, so without this call the
                        // list would stay blank.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        Log.e("NewHiSettinglist", "getCamparam failed", e);
                        Toast.makeText(getApplicationContext(), "Failed to load camera settings", Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                // Same four cases as above, but without the capability test, so every
                // ResolutionItem entry is offered.
                switch (mType) {
                    case "00":
                        List<?> RecFrontList = NewHiSettingsFragment.ResolutionItem;
                        for(int i = 0;i < RecFrontList.size(); i++){
                            datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) RecFrontList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) RecFrontList.get(i)).getId().equals(mValue)));
                        }
                        break;
                    case "01":
                        List<?> RecBackList = NewHiSettingsFragment.ResolutionItem;
                        for(int i = 0;i < RecBackList.size(); i++){
                            datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) RecBackList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) RecBackList.get(i)).getId().equals(mValue)));
                        }
                        break;
                    case "10":
                        List<?> PhotoFrontList = NewHiSettingsFragment.ResolutionItem;
                        for(int i = 0;i < PhotoFrontList.size(); i++){
                            datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) PhotoFrontList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) PhotoFrontList.get(i)).getId().equals(mValue)));
                        }
                        break;
                    case "11":
                        List<?> PhotoBackList = NewHiSettingsFragment.ResolutionItem;
                        for(int i = 0;i < PhotoBackList.size(); i++){
                            datas.add(new ResolutionBean(getApplicationContext(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) PhotoBackList.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) PhotoBackList.get(i)).getId().equals(mValue)));
                        }
                        break;
                }
            }
        }else{
            // Commands other than 1002 list every OptionItem entry, with no type cast or
            // capability test.
            for(int i = 0;i < NewHiSettingsFragment.OptionItem.size(); i++){
                datas.add(new ResolutionBean(getApplicationContext(), NewHiSettingsFragment.OptionItem.get(i).getId(), NewHiSettingsFragment.OptionItem.get(i).getId().equals(mValue)));
            }
        }
        // The on-screen back button acts like the hardware back key and returns mText.
        ijk_back.setOnClickListener(v -> {
            back(mText);
        });
    }
    /**
     * Plain substring test: an id passes if it occurs anywhere in capability. For example,
     * capability "A,B,C" passes "B", and an id that is part of a longer entry passes too.
     */
    private boolean has(String arg,String val){ return arg.contains(val); }
    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
         // The adapter is built over datas itself, which is why initData can append rows and then
         // just notify it.
         mAdapter = new HiResolutionAdapter(datas);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener((list, view, position) -> {
            LogHelper.d("ltnq mIndex",mValue);
            // Updating mValue and mText here means a later back() reports this choice.
            mValue = list.get(position).getResolution();
            mText = list.get(position).getResolutionText();
            // The command goes to the camera right away on each tap, with the command id, the row
            // position and the chosen id; the last argument is always false here.
            hiSettingUtil.setDashCamCmd(mIndex, position, mValue, false);

        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back() so the caller still gets the result; the activity
        // is already finishing when false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(mText);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void back(String res) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", res);
        // The caller reads result code 1 and the extra arg_key_hi_setting_result. res is null if
        // the intent had no value extra and no row was tapped.
        setResult(1, intent);
        finish();
    }
}
