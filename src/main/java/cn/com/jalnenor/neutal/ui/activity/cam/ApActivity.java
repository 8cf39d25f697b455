/*
 * Lets the user send a new Wi-Fi name and password to the connected recorder. A click on the
 * commit button shows a loading dialog and calls Repository.setWifiap with the two text fields.
 * Both callbacks stop the loading dialog and show the same toast, which says the recorder is about
 * to disconnect. Both then open MainActivity and close this screen. The view fields and the click
 * routing come from ApActivity_ViewBinding, so initView has nothing to do.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.activity.MainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.gyf.immersionbar.ImmersionBar;

public class ApActivity extends BaseCompatActivity {

    EditText etRemotessid;
    EditText etRemotepass;
    Button btnRemoteAp;
    RelativeLayout ijk_back;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_ap;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit://提交修改
                // The loading text means "setting"; it stays up until one of the two callbacks
                // stops it.
                DashProgressDialog.showLoading(ApActivity.this, "设置中", false);
                // Field values are read at click time and sent without any check, so empty strings
                // are passed as-is.
                new Repository().setWifiap(etRemotessid.getText().toString(),
                        etRemotepass.getText().toString(), new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                Log.d("ltnq", response);
                                DashProgressDialog.stopLoading();
                                ToastUtils.showToast("记录仪即将断开,请切换网络");
                                // MainActivity is started before finish, so the user lands there
                                // instead of on the previous screen.
                                Intent main = new Intent(ApActivity.this, MainActivity.class);
                                ApActivity.this.startActivity(main);
                                ApActivity.this.finish();
                            }

                            // Failure is handled exactly like success, so the user returns to
                            // MainActivity whether or not the request reported an error.
                            @Override
                            protected void onErrorResponse(Throwable e) {
                                Log.d("ltnq", e.toString());
                                DashProgressDialog.stopLoading();
                                ToastUtils.showToast("记录仪即将断开,请切换网络");
                                Intent main = new Intent(ApActivity.this, MainActivity.class);
                                ApActivity.this.startActivity(main);
                                ApActivity.this.finish();
                            }
                        });
                break;
            case R.id.ijk_back://返回
                finish();
                break;
        }

    }
}
