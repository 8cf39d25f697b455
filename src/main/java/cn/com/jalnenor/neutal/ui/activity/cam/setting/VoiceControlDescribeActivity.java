/*
 * Shows a vertical list of voice-control description entries handed over by the previous screen,
 * with one entry marked as selected. initData first reads the entry list and a command number from
 * the intent. It then sets the title from that number and looks up the stored choice for that
 * command in preferences. Last, it builds one row bean per entry and gives the list to the
 * adapter. The three view fields are filled by the matching view-binding class, and initData and
 * setTitle use them, so they must be bound before initData runs.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.VoiceControlDescribeItemAdapter;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音控制文字描述
 */
public class VoiceControlDescribeActivity extends BaseCompatActivity {
    /**
     * Assigned by VoiceControlDescribeActivity_ViewBinding from R.id.rv, R.id.ijk_back and
     * R.id.hi_setting_text, and cleared again on unbind.
     */
    RecyclerView rv_recycler;
    RelativeLayout ijk_back;
    TextView hi_setting_text;

    private VoiceControlDescribeItemAdapter mAdapter;
    /*用来存放NovaCamRecyItemBean的list集合*/
    private List<NovaCamRecyItemBean> novaCamRecyItemBeans = new ArrayList<>();
    /*用来接收上个界面传递的NovaCamSettingItemBean的list值*/
    private List<NovaCamSettingItemBean> novaCamSettingItemBeans;
    /**
     * Command number from the intent extra NovaSetting_cmd, 0 when absent; it chooses the title
     * and also serves as the preferences key for the stored selection.
     */
    private int itemCmd;
    private PreferencesUtil preferencesUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_control_describe_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        super.initData();
        preferencesUtil = new PreferencesUtil(this, true);

        //得到设置界面传过来的显示数据
        if (getIntent() != null) {
            novaCamSettingItemBeans = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            itemCmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }
        // setTitle reads itemCmd, so it is called only after the intent extras have been read.
        setTitle();
        /*清空数据*/
        novaCamRecyItemBeans.clear();
        // The stored value is a string keyed by the command number and defaults to "1"; it is
        // compared with list positions, so with nothing stored the second entry is the one
        // selected.
        int currSettingValue = Integer.parseInt(preferencesUtil.getString(String.valueOf(itemCmd), "1"));

        for (int i = 0; i < novaCamSettingItemBeans.size(); i++) {
            int index = novaCamSettingItemBeans.get(i).getIndex();
            String id = novaCamSettingItemBeans.get(i).getId();
            // Selection goes by position in the list, not by the bean's getIndex value: a stored
            // "2" marks the third entry whatever its index is.
            boolean isSelected = currSettingValue == i;
            NovaCamRecyItemBean novaCamRecyItemBean = new NovaCamRecyItemBean(String.valueOf(index), id, isSelected);
            novaCamRecyItemBeans.add(novaCamRecyItemBean);
        }

        rv_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new VoiceControlDescribeItemAdapter(novaCamRecyItemBeans);
        rv_recycler.setAdapter(mAdapter);

        //返回按钮点击事件
        ijk_back.setOnClickListener((view) -> finish());
    }

    /*根据setting值判断是否需要国际化*/
    private void setTitle() {
        // Command 6814 gets a localized title string; any other command shows its own number as
        // the title, e.g. "0" when the intent carried no command.
        switch (itemCmd) {
            case 6814:
                hi_setting_text.setText(R.string.settings_voice_control_describe);
                break;
            default:
                hi_setting_text.setText(String.valueOf(itemCmd));
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
