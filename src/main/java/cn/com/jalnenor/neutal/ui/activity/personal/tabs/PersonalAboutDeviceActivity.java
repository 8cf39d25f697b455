/*
 * Screen that shows a fixed layout with a back control: initView does nothing, so the content
 * comes entirely from the layout that getLayoutId returns, and initImmersionBar styles the status
 * bar.
 */
package cn.com.jalnenor.neutal.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public class PersonalAboutDeviceActivity extends BaseCompatActivity {

    RelativeLayout ijk_back;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Click handler that the binding class attaches to ijk_back; that id finishes the activity and
     * any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }
}
