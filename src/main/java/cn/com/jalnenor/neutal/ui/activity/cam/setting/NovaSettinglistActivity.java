/*
 * Lists the choices for one Nova dash-cam setting and sends the tapped choice to the camera over
 * Wi-Fi. initData reads the option beans and command id from the intent and builds
 * NovaCamRecyItemBean rows; labels depend on the command (3028, 2002 or any other). The checked
 * row is the one whose index equals the index last saved in PreferencesUtil under the command id.
 * Taps call repository.getWIFI with the row index; for 2002 that call sits inside a close-stream,
 * set, open-stream chain run in order through RxJava concat. A successful set saves the index, so
 * the check mark follows it the next time the screen opens.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.setting;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.NovaSettingItemAdapter;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCmdHelper;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.utils.NovaCamSettingUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NovaSettinglistActivity extends BaseCompatActivity {

    RecyclerView rv_recycler;
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    private NovaSettingItemAdapter mAdapter;
    private int itemCmd;
    private List<NovaCamSettingItemBean> novaCamSettingItemBeans;
    private List<DashCamResolutionListBean> dashCamResolutionListBeans;
    private List<NovaCamRecyItemBean> novaCamRecyItemBeans;

    private final Repository repository = new Repository();

    private PreferencesUtil preferencesUtil;

    /**
     * The list reference is taken from GlobalVariables when the activity object is created, before
     * initData runs; the 2002 branch reads it.
     */
    public NovaSettinglistActivity(){

        List<DashCamResolutionListBean> list = GlobalVariables.getInstance().getDashCamResolutionListBeans();
        dashCamResolutionListBeans = list;

        novaCamRecyItemBeans = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        // Preferences hold the last selected index for each command, keyed by the command id as
        // text and stored as a decimal string.
        preferencesUtil = new PreferencesUtil(this, true);

        if(getIntent()!=null){
            // Unchecked cast of the serialized extra; the 2002 and default branches index into
            // this list, so those commands need it present.
            novaCamSettingItemBeans = (List<NovaCamSettingItemBean>)getIntent().getSerializableExtra("NovaSetting");
            // A missing extra gives 0, which falls into the default branch.
            itemCmd = getIntent().getIntExtra("NovaSetting_cmd",0);
        }

        String title = NovaCmdHelper.getCmdNameX(itemCmd);
        hi_setting_text.setText(title);

        novaCamRecyItemBeans.clear();
        // 画中画分辨率设置
        if(itemCmd == 3028){
            // With nothing saved yet the default "0" checks the option with index 0; a stored
            // value that is not a number would make parseInt throw.
            String str = preferencesUtil.getString(Integer.toString(3028), "0");
            int index_pip = Integer.parseInt(str);

            // The 3028 options come from DashCamApplication.mCamSetting, not from the intent list.
            for(NovaCamSettingItemBean option: NovaCamSettingUtil.findOptions(DashCamApplication.mCamSetting, 3028)){
                String tmp = option.getId();
                String pip_key = String.format("pip_%s", option.getId());
                // Looks up a string resource named pip_<id>; getIdentifier returns 0 when none
                // exists, and the raw id is then kept as the label.
                int strId = getResources().getIdentifier(pip_key, "string", getPackageName());
                if(strId > 0){
                    tmp = getResources().getString(strId);
                }
                    int i = option.getIndex();
                    boolean ischeck = (i == index_pip);
                    NovaCamRecyItemBean novaCamRecyItemBean = new NovaCamRecyItemBean(Integer.toString(i),tmp,ischeck);
                    novaCamRecyItemBeans.add(novaCamRecyItemBean);

            }
        }else if(itemCmd == 2002 && dashCamResolutionListBeans.size() > 0){
                String str = preferencesUtil.getString(Integer.toString(2002), "0");
                int index_res = Integer.parseInt(str);
                for(int i = 0; i < dashCamResolutionListBeans.size(); i++){
                    DashCamResolutionListBean tmp = dashCamResolutionListBeans.get(i);
                    // Example: size "1920*1080" and frame rate "30" give "1920*1080 P30", which
                    // becomes "1920x1080 P30" after the replace below. Sizes starting with FHD use
                    // the bean's name instead.
                    String item = String.format("%s P%s", tmp.getSize(), tmp.getFrameRate());
                    if(tmp.getSize().startsWith("FHD")){
                        item = tmp.getName();
                    }
                    item = item.replace("*", "x");
                    // The index comes from the intent list at the same position, so both lists
                    // must share order and the intent list must be at least as long.
                    int j = novaCamSettingItemBeans.get(i).getIndex();
                    boolean ischeck = (j == index_res);
                    NovaCamRecyItemBean novaCamRecyItemBean = new NovaCamRecyItemBean(Integer.toString(j),item,ischeck);
                    novaCamRecyItemBeans.add(novaCamRecyItemBean);
                }
        }
        else {
            String str = preferencesUtil.getString(Integer.toString(itemCmd), "0");
            int index_common = Integer.parseInt(str);
            // Other commands show each option's id as its label and use its own index as the key.
            for(int i = 0; i < novaCamSettingItemBeans.size(); i++){
                int j = novaCamSettingItemBeans.get(i).getIndex();
                String item = novaCamSettingItemBeans.get(i).getId();
                boolean ischeck = (j == index_common);
                NovaCamRecyItemBean novaCamRecyItemBean = new NovaCamRecyItemBean(Integer.toString(j),item,ischeck);
                novaCamRecyItemBeans.add(novaCamRecyItemBean);
            }
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter is created here, while initView attaches the click listener to mAdapter, so
        // initData must run before initView.
        mAdapter = new NovaSettingItemAdapter(novaCamRecyItemBeans);
        rv_recycler.setAdapter(mAdapter);
    }

    /**
     * Sends command 2015 with the given value and closes the wait dialog whatever the outcome.
     */
    private void setLive(int n){
        repository.getWIFI(1, 2015, n, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean dataCallBack) {

                WaitDialog.dismiss();
            }

            @Override
            protected void onErrorResponse(Throwable error) {

                WaitDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter.setOnItemClickLitener((list, view, position) -> {
            // isFastClick comes from the base activity; any tap it flags is ignored, so nothing is
            // sent for it.
            if(isFastClick()) return;
            // 分辨率触发循环 "关闭码流->设置分辨率->开启码流"
            if(itemCmd == 2002){
                // 提醒
                WaitDialog.show(NovaSettinglistActivity.this, getResources().getString(R.string.main_loading));
                // The dialog stays up until openStream finishes or a step fails; each of those
                // paths dismisses it.
                setResolutionRatioSetting(list.get(position).getmIndex());
            }
            else{
                // getmIndex holds the option index as a string; sendWifi parses it back to an int.
                sendWifi(list.get(position).getmIndex());
            }
        });

        ijk_back.setOnClickListener(view -> {
            // No result is set on the way out; the choice has already been sent and, on success,
            // saved.
            finish();
        });

    }

    private void sendWifi(String index){
        repository.getWIFI(1, itemCmd, Integer.parseInt(index), new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean dataCallBack) {
                //返回成功
                preferencesUtil.setString(String.valueOf(itemCmd), index);
                ToastUtils.showToast(R.string.dash_setting_toast);
            }
            @Override
            protected void onErrorResponse(Throwable error) {
                ToastUtils.showToast(R.string.dash_setting_error);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls unSubscribe on the shared repository once the screen is destroyed, since every
        // request here goes through it.
        if(repository != null){
            repository.unSubscribe();
        }
    }

    // 分辨率设置
    private void setResolutionRatioSetting(String mValue){
        // Each step is an Observable that finishes only when its getWIFI callback calls onComplete
        // or onError on the emitter.
        List<Observable<Void>> list = new ArrayList<>();
        // 第一步，上发送关闭码流
        Observable<Void> closeStreamObservable = Observable.create(emitter -> closeStream(emitter));

        // 第二步，发送设置分辨率命令
        Observable<Void> setResolutionRatioObservable = Observable.create(emitter -> setResolutionRatio(mValue, emitter));

        // 第三步，上发送启动码流
        Observable<Void> openStreamObservable = Observable.create(emitter -> openStream(emitter));

        list.add(closeStreamObservable);
        list.add(setResolutionRatioObservable);
        list.add(openStreamObservable);

        // concat subscribes each step only after the one before completes, so the camera gets
        // close, set, open in that order; an error in any step ends the chain and the later steps
        // are not sent. The step callbacks already report and dismiss on error, so the subscriber
        // ignores it.
        Observable
                .concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {}, throwable -> {});
    }

    private void closeStream(final Emitter<Void> emitter){
        // 发送wifi命令
        repository.getWIFI(1, 2015, 0, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean dataCallBack) {
                // Completing lets concat go on to the resolution step; the wait dialog stays open.
                emitter.onComplete();
            }
            @Override
            protected void onErrorResponse(Throwable error) {
                emitter.onError(error);
                WaitDialog.dismiss();
            }
        });
    }

    private void setResolutionRatio(String mValue, final Emitter<Void> emitter){
        // 发送wifi命令
        repository.getWIFI(1, itemCmd, Integer.parseInt(mValue), new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean dataCallBack) {
                //返回成功
                preferencesUtil.setString(String.valueOf(itemCmd), mValue);
                ToastUtils.showToast(R.string.dash_setting_toast);
                // Completing starts the open-stream step; after an error that step is skipped.
                emitter.onComplete();
            }
            @Override
            protected void onErrorResponse(Throwable error) {
                ToastUtils.showToast(R.string.dash_setting_error);
                emitter.onError(error);
                WaitDialog.dismiss();
            }
        });
    }

    private void openStream(final Emitter<Void> emitter){
        repository.getWIFI(1, 2015, 1, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean dataCallBack) {
                // Last step: completion ends the chain and the wait dialog closes.
                emitter.onComplete();
                WaitDialog.dismiss();
            }
            @Override
            protected void onErrorResponse(Throwable error) {
                emitter.onError(error);
                WaitDialog.dismiss();
            }
        });
    }
}
