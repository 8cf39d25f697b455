/*
 * Hosts a camera settings screen. On start it reads the global Constant.DASHCA_MODEL (1 to 5) and
 * adds one settings fragment into R.id.settings_container, and for models 1 and 3 further Constant
 * strings choose among several fragment classes. On leaving, through the ijk_back view or the
 * hardware back key, back() picks a live-view activity from the same model value, sometimes after
 * requests through the shared Repository, then finishes. For model 1 the screen brackets its
 * lifetime with APP_SET_PAGE: "1" is sent on entry and "0" on leaving. One progress dialog, built
 * in initData, covers these requests and is dismissed from their callbacks.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.GS63EKPTSettingFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.GS63SKAPSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.GS63SUNSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.GS63SZXSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.GS63TSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.jl.JlSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar.MstarF300SettingFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

public class CameraSettingsActivity extends BaseCompatActivity {

    /**
     * Back control; the generated binding routes its clicks to onClick, which calls back().
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back_camera_settings)
    ImageView ivBack;
    @BindView(R.id.tv_title_camera_settings)
    TextView tvTitle;

    /**
     * Created in initData and read under the key "Domestic" (default 0) to choose between the
     * Live* and *VideoActivity targets in back().
     */
    private PreferencesUtil preferencesUtil;
    /**
     * One Repository instance serves every request made by this screen, so the progress dialog's
     * cancel callback can stop them all through its unSubscribe().
     */
    private Repository repository = new Repository();
    /**
     * Single dialog shared by initView and back(); both call showProgress on it, so it must be
     * built before either runs.
     */
    private GlobalProgressDialog mProgressBarDialog;


    @Override
    protected void initData() {
        super.initData();
        preferencesUtil = new PreferencesUtil(this, true);
        // Builds mProgressBarDialog; initView's model-1 branch dereferences it, so this must have
        // run before initView.
        initProgressBarDialog();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only model 1 shows the progress dialog here, because only addHiFragment sends a request
        // whose callbacks dismiss it; a model value outside 1 to 5 adds no fragment at all.
        switch (Constant.DASHCA_MODEL) {
            case 1:
                mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
                addHiFragment();
                break;
            case 2:
                addNovaFragment();
                break;
            case 3:
                addMStarFragment();
                break;
            case 4:
                addJLFragment();
                break;
            case 5:
                addGSFragment();
                break;
            default:
                break;
        }


    }

    /**
     * Sends APP_SET_PAGE with "1" to the camera and adds one of seven fragment classes, chosen
     * from Constant.DASHCAM_HI and Constant.DASHCAM_HI_NET.
     */
    private void addHiFragment() {
        // The reply only closes the dialog opened in initView; which fragment is added below does
        // not depend on it.
        repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String model) {

                stopProgressBarDialog();

            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                // A failure shows an error toast but leaves the added fragment in place.
                ToastUtils.showToastError(R.string.dash_setting_error);

                stopProgressBarDialog();
            }
        });
        LogHelper.d("ltnq setting",Constant.DASHCAM_HI);
        // When isDashCamModel(DASHCAM_HI) is true the per-model path below runs; otherwise
        // NewHiSettingsFragment is added.
        if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
            LogHelper.d("ltnq setting","old");
            LogHelper.d("ltnq setting",Constant.DASHCAM_HI_NET);
            // A null DASHCAM_HI_NET falls back to HiSettingsFragment; a switch on a null String
            // throws NullPointerException, so this check must come before the switch.
            if (Constant.DASHCAM_HI_NET == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.settings_container, new HiSettingsFragment())
                        .commit();
            } else {
                // Two-step mapping: this switch turns the model string into an index 0 to 9, and
                // the next switch turns the index into a fragment. A string with no case leaves
                // the index at -1.
                int VideoID = -1;
                switch (Constant.DASHCAM_HI_NET){
                    case "GS63S-V380":
                        VideoID = 0;
                        break;
                    case "GS63S-ZX":
                        VideoID = 1;
                        break;
                    case "W2-K4":
                        VideoID = 2;
                        break;
                    case "GS63E-KAPTURE":
                        VideoID = 3;
                        break;
                    case "GS63S-KAPKAM":
                        VideoID = 4;
                        break;
                    case "GS63S-UNIDEN":
                        VideoID = 5;
                        break;
                    case "M06P-ZX":
                        VideoID = 6;
                        break;
                    case "GS63T-ZX":
                        VideoID = 7;
                        break;
                    case "GS63T-DA380B-ZX-BE":
                        VideoID = 8;
                        break;
                    case "GS63E-Xblitz":
                        VideoID = 9;
                        break;
                }
                // Indices 0 to 2 share one fragment, and 3, 4 and 5 each have their own. Indices
                // 6, 7, 8, 9 and the unmatched -1 all reach the default. Example: a string mapped
                // to 7 has no case here, so it falls to default and adds GS63TSettingsFragment.
                switch (VideoID){
                    case 0:
                    case 1:
                    case 2:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.settings_container, new GS63SZXSettingsFragment())
                                .commit();
                        break;
                    case 3:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.settings_container, new GS63EKPTSettingFragment())
                                .commit();
                        break;
                    case 4:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.settings_container, new GS63SKAPSettingsFragment())
                                .commit();
                        break;
                    case 5:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.settings_container, new GS63SUNSettingsFragment())
                                .commit();
                        break;
                    case 9:
                    default:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.settings_container, new GS63TSettingsFragment())
                                .commit();
                        break;
                }
            }
        } else {
            LogHelper.d("ltnq setting", "new");
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.settings_container, new NewHiSettingsFragment())
                    .commit();
        }


    }

    /**
     * Model 2 has a single settings fragment and sends no request on entry.
     */
    private void addNovaFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.settings_container, new NovaSettingsFragment())
                .commit();

    }

    /**
     * Picks one of three fragment classes from Constant.DF_SSID.
     */
    private void addMStarFragment() {
        // An SSID equal to any of the eleven listed values makes this condition false and gets
        // MStarNewSettingsFragment; every other SSID goes on to the inner check.
        if(!"LAMAX_S9D".equals(Constant.DF_SSID)
                && !Constant.DF_SSID.equals("Z300")
                && !"BL990".equals(Constant.DF_SSID)
                && !"Z280".equals(Constant.DF_SSID)
                && !Constant.DF_SSID.equals("HS996B")
                && !Constant.DF_SSID.equals("HS900")
                && !Constant.DF_SSID.equals("V280")
                && !Constant.DF_SSID.equals("HS880B")
                && !Constant.DF_SSID.equals("F990")
                && !Constant.DF_SSID.equals("DT380")
                && !Constant.DF_SSID.equals("D100")){

            // Of the SSIDs outside that list, these two values get MstarF300SettingFragment and
            // all others get MstarSettingsFragment.
            if(Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("BL990S")){
                getSupportFragmentManager()

                        .beginTransaction()
                        .add(R.id.settings_container, new MstarF300SettingFragment())
                        .commit();
            }else{
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.settings_container, new MstarSettingsFragment())
                        .commit();
            }

            }else{
             getSupportFragmentManager()
                     .beginTransaction()
                     .add(R.id.settings_container, new MStarNewSettingsFragment())
                     .commit();
        }
    }

    /**
     * Models 4 and 5 each have one fixed settings fragment, and back() sends both to the same live
     * view.
     */
    private void addJLFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.settings_container, new JlSettingsFragment())
                .commit();

    }

    private void addGSFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.settings_container, new GsSettingsFragment())
                .commit();
    }

    @OnClick({R.id.ijk_back})
    public void onClick(View v) {
        // Only ijk_back is registered by the binding class, so this is the one id that reaches the
        // switch.
        switch (v.getId()) {
            case R.id.ijk_back:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and never reaches the superclass, so back() alone decides when
        // to finish. For a model outside 1 to 5, back() starts nothing and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Each path starts one live-view activity and then calls finish(). Constant.bAPPVerSion picks
     * between two tables of targets: when true, models 1 and 2 read the "Domestic" preference (1
     * or 2 selects the Live* activity, any other value the *VideoActivity); when false they mostly
     * open the Live* activity directly.
     */
    private void back() {
        if (Constant.bAPPVerSion) {
            switch (Constant.DASHCA_MODEL) {
                case 1:
                    // Model 1 first sends setWork("start"). Only after that succeeds does it send
                    // APP_SET_PAGE with "0", undoing the "1" sent by addHiFragment.
                    mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
                    repository.setWork("start", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String model) {
                            // The dialog closes as soon as setWork answers, so the APP_SET_PAGE
                            // request that follows runs without it.
                            stopProgressBarDialog();
                            repository.setSetting("APP_SET_PAGE", "0", new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String model) {


                                    // Navigation does not depend on the APP_SET_PAGE reply: both
                                    // of its callbacks open the same target with
                                    // Constant.Url.HIRTSP as the stream URL.
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                    // Example: a stored "Domestic" of 2 opens LiveHiActivity,
                                    // while a missing key reads as 0 and opens HiVideoActivity.
                                    switch (preferencesUtil.getInt("Domestic", 0)) {
                                        case 1:
                                        case 2:
                                            startActivity(LiveHiActivity.class, intent);
                                            break;
                                        default:
                                            startActivity(HiVideoActivity.class, intent);
                                            break;
                                    }


                                    finish();
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    LogHelper.e("nq", String.valueOf(throwable));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);

                                    switch (preferencesUtil.getInt("Domestic", 0)) {
                                        case 1:
                                        case 2:
                                            startActivity(LiveHiActivity.class, intent);
                                            break;
                                        default:
                                            startActivity(HiVideoActivity.class, intent);
                                            break;
                                    }


                                    finish();
                                }
                            });

                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            // If setWork fails, APP_SET_PAGE is never reset to "0", yet the screen
                            // still navigates and finishes.
                            stopProgressBarDialog();
                            LogHelper.e("nq", String.valueOf(throwable));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);

                            switch (preferencesUtil.getInt("Domestic", 0)) {
                                case 1:
                                case 2:
                                    startActivity(LiveHiActivity.class, intent);
                                    break;
                                default:
                                    startActivity(HiVideoActivity.class, intent);
                                    break;
                            }

                            finish();
                        }
                    });
                    break;
                case 2:
                    // Constant.nModel works as a shared flag. When it is already true, the live
                    // view opens at once with Constant.MovieLiveIp and no request; otherwise a
                    // mode command is sent first.
                    if (Constant.nModel) {
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                        switch (preferencesUtil.getInt("Domestic", 0)) {
                            case 1:
                            case 2:
                                startActivity(LiveNovaActivity.class, intent);
                                break;
                            default:
                                startActivity(NovaVideoActivity.class, intent);
                                break;
                        }

                        finish();
                    } else {
                        mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
                        // The MOVIE_SETTING_MODE command's outcome is stored in the global
                        // Constant.nModel (true on success, false on failure), so a later back
                        // press skips the request only after a success. Either way the live view
                        // opens, with a fixed URL literal rather than MovieLiveIp.
                        repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
                            @Override
                            protected void onNextResponse(CamListCmdBean model) {
                                stopProgressBarDialog();
                                Constant.nModel = true;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                switch (preferencesUtil.getInt("Domestic", 0)) {
                                    case 1:
                                    case 2:
                                        startActivity(LiveNovaActivity.class, intent);
                                        break;
                                    default:
                                        startActivity(NovaVideoActivity.class, intent);
                                        break;
                                }

                                finish();
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                stopProgressBarDialog();
                                Constant.nModel = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                switch (preferencesUtil.getInt("Domestic", 0)) {
                                    case 1:
                                    case 2:
                                        startActivity(LiveNovaActivity.class, intent);
                                        break;
                                    default:
                                        startActivity(NovaVideoActivity.class, intent);
                                        break;
                                }

                                finish();
                            }
                        });
                    }
                    break;
                case 3:
                    // Model 3 sends no request; its intent carries a fixed stream URL literal
                    // instead of a Constant value.
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");

                    // every flavor channel opens the same live view
                    switch (DashCamApplication.getFlavorChannel(this)) {
                        case "Domestic":
                        case "KaCam":
                        default:
                            startActivity(LiveMStarActivity.class, intent);
                            break;
                    }

                    finish();

                    break;
                // Models 4 and 5 send no request and pass an empty Intent, so LiveGSActivity gets
                // no URL extra from here.
                case 4:
                case 5:
                    startActivity(LiveGSActivity.class, new Intent());
                    finish();

                    break;
            }
        } else {
            // With bAPPVerSion false the targets are fixed to the Live* activities. The exception
            // is model 1 when setWork fails: that error path still reads the "Domestic" preference
            // and may open HiVideoActivity.
            switch (Constant.DASHCA_MODEL) {
                case 1:
                    mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
                    repository.setWork("start", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String model) {
                            stopProgressBarDialog();
                            // As in the other branch, APP_SET_PAGE is reset to "0" only after
                            // setWork succeeds, and both of its callbacks navigate.
                            repository.setSetting("APP_SET_PAGE", "0", new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String model) {


                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                    startActivity(LiveHiActivity.class, intent);

                                    finish();
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    LogHelper.e("nq", String.valueOf(throwable));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);

                                    startActivity(LiveHiActivity.class, intent);


                                    finish();
                                }
                            });

                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            stopProgressBarDialog();
                            LogHelper.e("nq", String.valueOf(throwable));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);

                            switch (preferencesUtil.getInt("Domestic", 0)) {
                                case 1:
                                case 2:
                                    startActivity(LiveHiActivity.class, intent);
                                    break;
                                default:
                                    startActivity(HiVideoActivity.class, intent);
                                    break;
                            }

                            finish();
                        }
                    });
                    break;
                case 2:
                    // Same nModel flag handling as the branch above, but the preference is not
                    // read: LiveNovaActivity is the target on every path.
                    if (Constant.nModel) {
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);

                        startActivity(LiveNovaActivity.class, intent);


                        finish();
                    } else {
                        mProgressBarDialog.showProgress(getResources().getString(R.string.main_loading));
                        repository.getWIFI(1, Constant.Cmd.MOVIE_SETTING_MODE, 1, new BaseCallBack<CamListCmdBean>() {
                            @Override
                            protected void onNextResponse(CamListCmdBean model) {
                                stopProgressBarDialog();
                                Constant.nModel = true;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                startActivity(LiveNovaActivity.class, intent);

                                finish();
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                stopProgressBarDialog();
                                Constant.nModel = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");

                                startActivity(LiveNovaActivity.class, intent);

                                finish();
                            }
                        });
                    }
                    break;
                // Models 3, 4 and 5 are handled the same way as in the bAPPVerSion-true branch.
                case 3:
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");

                    // every flavor channel opens the same live view
                    switch (DashCamApplication.getFlavorChannel(this)) {
                        case "Domestic":
                        case "KaCam":
                        default:
                            startActivity(LiveMStarActivity.class, intent);
                            break;
                    }
                    finish();

                    break;
                case 4:
                case 5:
                    startActivity(LiveGSActivity.class, new Intent());
                    finish();

                    break;
            }
        }
    }

    /**
     * 初始化加载框
     */
    public void initProgressBarDialog() {
        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(2)
                .isWindowStatusBarColor(true)
                .build();

        // The callback calls repository.unSubscribe() before dismissing, which ties the dialog to
        // the pending requests started in initView and back().
        mProgressBarDialog.setOnProgressDialog(() -> {
            repository.unSubscribe();
            mProgressBarDialog.dismiss();
        });
    }

    protected void stopProgressBarDialog() {
        // Dismisses only while showing, so every request callback can call this whether or not the
        // dialog is still up.
        if (mProgressBarDialog.isShowing()) {
            mProgressBarDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide R.id.settings_container, where every add*Fragment method inserts
        // its fragment, as well as each view id bound by the binding class.
        return R.layout.activity_camera_settings;
    }

}
