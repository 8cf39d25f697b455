/*
 * Activity with a layout ID of 0 and an empty initView.
 */
package cn.com.jalnenor.neutal.ui.activity;

import android.os.Bundle;

import cn.com.privemex.base.activity.BaseCompatActivity;

public class SelectCamActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
