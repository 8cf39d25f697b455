/*
 * Shows the options of one camera menu, received as a serialized MstarMenu in the intent, and
 * sends the option the user taps to the camera. initView finds the currently selected option, sets
 * the localized title and fills the RecyclerView through MstarSettingItemAdapter. A tap sends a
 * "set" request with the menu id and the option id, and a reply containing "OK" updates the
 * remembered selection. Leaving the screen by back key or back view returns that selection to the
 * caller in an extra.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MstarMenuTitleHelper;
import cn.com.jalnenor.neutal.adapter.mstar.MstarSettingItemAdapter;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.jalnenor.neutal.utils.SnackUtils;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class MstarSettingItemActivity extends BaseCompatActivity {

    protected RecyclerView mRecyclerView;
    protected RelativeLayout mBackRelativeLayout;
    protected TextView mSettingTextView;

    /**
     * Taken from the "arg_key_mstar_menu" extra; the activity expects it to be present, since
     * initView reads it at once.
     */
    private MstarMenu mMenu;

    /**
     * Starts as the first option marked selected, or null if none is; changes only after the
     * camera replies "OK".
     */
    private MstarMenuItem mSelectedMenuItem;

    private MstarSettingItemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMenu = (MstarMenu) getIntent().getSerializableExtra("arg_key_mstar_menu");

        List<MstarMenuItem> menuItemList = mMenu.getItemList();
        if (menuItemList != null && menuItemList.size() > 0) {
            for (MstarMenuItem item : menuItemList) {
                if (item.isSelected()) {
                    mSelectedMenuItem = item;
                    break;
                }
            }
        }

        String menuTitle = MstarMenuTitleHelper.getInstance().getLocalizedMenuTitle(mMenu.getId(), mMenu.getTitle());
        mSettingTextView.setText(menuTitle);

        mBackRelativeLayout.setOnClickListener(view -> goBack());

        mAdapter = new MstarSettingItemAdapter(this, mMenu);
        mAdapter.setmOnItemClickListener(mOnItemClickListener);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // goBack() has already finished the activity here, so the key goes no further.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing for an empty option list or for the "SpeechCmd" menu; otherwise the option at
     * the tapped position is sent.
     */
    private MstarSettingItemAdapter.OnItemClickListener mOnItemClickListener = new MstarSettingItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            List<MstarMenuItem> menuItemList = mMenu.getItemList();
            if (menuItemList == null || menuItemList.size() == 0) {
                return;
            }

            if ("SpeechCmd".equals(mMenu.getId())) {
                return;
            }

            // 用户点击了当前菜单的某一个item，需要通知Mstar相机
            MstarMenuItem menuItem = menuItemList.get(position);
            if (menuItem == null) {
                LogHelper.e("menuItem == null, menu.getId(): " + mMenu.getId());
                return;
            }
            String menuId = mMenu.getId();
            String menuItemValue = menuItem.getId();

            GlobalVariables.getInstance().getRepository().getProperty("set", menuId, menuItemValue, new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    // A reply without "OK" changes nothing and shows no message; only a failed
                    // request shows the error snack.
                    if (response.contains("OK")) {
                        mSelectedMenuItem = menuItem;
                        SnackUtils.showSnack(MstarSettingItemActivity.this, R.string.note_settings_done);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    SnackUtils.showSnack(MstarSettingItemActivity.this, R.string.dash_setting_error);
                }
            });
        }
    };

    /**
     * Sends the same "set" request as a tap but leaves mSelectedMenuItem unchanged.
     */
    private void onMenuItemSelected(String menuId, String menuItemValue) {
        GlobalVariables.getInstance().getRepository().getProperty("set", menuId, menuItemValue, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                if (response.contains("OK")) {
                    SnackUtils.showSnack(MstarSettingItemActivity.this, R.string.note_settings_done);
                }
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                SnackUtils.showSnack(MstarSettingItemActivity.this, R.string.dash_setting_error);
            }
        });
    }

    private void goBack() {
        Intent data = new Intent();
        data.putExtra("arg_key_mstar_menu_item", mSelectedMenuItem);
        // The result code is always RESULT_CANCELED; the chosen option, possibly null, travels in
        // the "arg_key_mstar_menu_item" extra.
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

}
