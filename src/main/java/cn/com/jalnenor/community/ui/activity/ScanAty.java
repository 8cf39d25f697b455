/*
 * Hosts a scanning fragment and turns a scan result returned to this activity into a
 * device-binding request. initView creates the fragments, and initData shows the home fragment and
 * creates the repository, so a result can only be bound after initData. A returned value of
 * "Input" switches to manual entry. Any other value is parsed as a URI, and its imei and iccid
 * query parameters are sent with the stored token. The response code decides whether the control
 * screen opens or the server message is shown.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.BoundEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.ui.fragment.ScanHomeFrag;
import cn.com.jalnenor.community.ui.fragment.ScanInputFrag;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanAty extends BaseActivity {
    private FragmentManager fragmentManager;
    private ScanHomeFrag scanHomeFrag;
    private ScanInputFrag scanInputFrag;
    /**
     * Holds the fragments already added to the container; showFrag shows the requested one among
     * them and hides the rest.
     */
    private List<Fragment> fragmentList;

    private FindRepository findRepository;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        scanHomeFrag = ScanHomeFrag.newInstance(this,null,null);
        scanInputFrag = ScanInputFrag.newInstance(this,null);
    }

    @Override
    public void initData() {
        showFrag(scanHomeFrag);

        findRepository = new FindRepository();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10086 are handled, and a null data Intent is ignored.
        if (requestCode == 10086) {
            if (data != null) {
                // The literal "Input" opens InputAty and closes this screen instead of binding a
                // device.
                if ("Input".equals(data.getStringExtra("codedContent"))) {
                    startActivity(new Intent(this, InputAty.class));
                    back();
                } else {
                    boundDev(data.getStringExtra("codedContent"));
                }
            }
        }
    }

    private void boundDev(String url){
        WaitDialog.show(ScanAty.this,null).setCancelable(true);
        // A null result becomes an empty string so that parse always gets a non-null value.
        Uri uri=Uri.parse(url == null ? "" : url);
        // Query parameters are read only from hierarchical URIs. For example, "x?imei=1&iccid=2"
        // gives imei "1" and iccid "2", while an opaque value such as "mailto:a" leaves both null.
        String imei=uri.isHierarchical() ? uri.getQueryParameter("imei") : null;
        String iccid=uri.isHierarchical() ? uri.getQueryParameter("iccid") : null;
        // Sends the stored token, the two ids (either may be null) and two empty strings.
        findRepository.setBoundDevInfo(Settings.Companion.create(getApplicationContext()).getToken(),
                imei,
                iccid,
                "","")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<BoundEntity>() {
                    @Override
                    protected void onNextResponse(BoundEntity boundEntity) {
                        WaitDialog.dismiss();
                        // Code 200 opens ControlAty and closes scanning, and 201 shows the server
                        // message and closes. Any other code only dismisses the dialog, so the
                        // user stays on this screen.
                        if (boundEntity.getCode()==200) {
                            Intent intent=new Intent(ScanAty.this,ControlAty.class);
                            startActivity(intent);
                            finish();
                        }else if (boundEntity.getCode()==201){
                            ToastUtils.showToast(boundEntity.getMessage());
                            finish();
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        // A failed request only dismisses the dialog and shows no message.
                        WaitDialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and finishes the activity, the same as the on-screen
        // arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;//不执行父类点击事件
        } else {
            return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
        }
    }

    /**
     * 左上角箭头的返回点击事件
     */
    private void back() {
        finish();
    }

    private void showFrag(Fragment frag){
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        if (!frag.isAdded()) {
            //如果fragment还没有added才需要去添加
            fragmentList.add(scanHomeFrag);
            fragmentTransaction.add(R.id.ll_scan_frag,frag);
        }
        // Every tracked fragment other than frag is hidden in the same transaction that shows
        // frag.
        for (Fragment aty:fragmentList){
            if (frag.equals(aty)){
                fragmentTransaction.show(aty);
            }else{
                fragmentTransaction.hide(aty);
            }
        }
        // The add, show and hide steps all take effect together in this single commit.
        fragmentTransaction.commit();
    }
}
