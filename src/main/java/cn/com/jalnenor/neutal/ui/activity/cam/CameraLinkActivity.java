/*
 * Shows the camera-link layout and closes the screen when the ijk_back view is clicked;
 * CameraLinkActivity_ViewBinding wires that click.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class CameraLinkActivity extends BaseCompatActivity {

    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_link;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ijk_back) {
            finish();
        }
    }
}
