/*
 * Hosts one device-specific settings fragment in settings_container and returns the user to the
 * matching live-view screen on leaving. The fragment is chosen at creation from the global
 * Constant.DASHCA_MODEL value and, for some values, from the network model string or the Wi-Fi
 * SSID. When the SSID contains "F500H", a request repeats every 2000 ms on mHandler until
 * onDestroy removes it. The back control and the Back key both run back(). Depending on
 * Constant.bAPPVerSion and the model value, back() may first send commands to the camera, then
 * opens a live-view activity and finishes this one on both success and error.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.NovaVideoActivity;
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
     * These four view fields are package-private because CameraSettingsActivity_ViewBinding
     * assigns them directly from the layout and nulls them again in unbind.
     */
    RelativeLayout ijk_back;
    Toolbar toolbar;
    ImageView ivBack;
    TextView tvTitle;

    /**
     * One repository serves the settings handshake, the heartbeat and the back() requests.
     * Cancelling the progress dialog calls unSubscribe on this shared instance.
     */
    private Repository repository = new Repository();
    /**
     * Created in initData. back() reads the "Domestic" int from it to pick the live-view activity.
     */
    private PreferencesUtil preferencesUtil;
    /**
     * Null until initData calls initProgressBarDialog, so showProgress in initView and
     * stopProgressBarDialog both rely on initData having run.
     */
    private GlobalProgressDialog mProgressBarDialog;
    /**
     * Created with the no-argument Handler while the activity's fields initialize, so it posts to
     * that thread's Looper, the main one for an activity. The heartbeat and removeCallbacks
     * therefore never run concurrently.
     */
    private Handler mHandler = new Handler();
    /**
     * Sends a StreamStatus=ON property request, then reposts itself 2000 ms later. The loop keeps
     * going until onDestroy removes it, and the camera's reply does not affect the schedule.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // 发送心跳请求F500H
            repository.getProperty("set", "StreamStatus", "ON", new BaseCallBack<String>() {
                // Errors are ignored, so an unreachable camera does not stop the next beat from
                // being scheduled.
                @Override
                protected void onErrorResponse(Throwable throwable) {
                }

                // The reply body is not used; only sending the request matters.
                @Override
                protected void onNextResponse(String flag) {
                }
            });
            // 在每次心跳请求后都重新添加到消息队列中
            mHandler.postDelayed(this, 2000);
        }
    };

    @Override
    protected void initData() {
        // Prepares the preferences and the progress dialog that later steps use, then starts the
        // heartbeat for matching SSIDs.
        super.initData();
        preferencesUtil = new PreferencesUtil(this, true);
        // Must come before initView, whose first case calls showProgress on this dialog.
        initProgressBarDialog();

        // Uses contains, the same test onDestroy uses to stop the loop, so every SSID that starts
        // the heartbeat also stops it. DF_SSID must be non-null here. addMStarFragment and back()
        // compare the same string with equals instead.
        if (Constant.DF_SSID.contains("F500H")) {
            heartbeatInF500H();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each value from 1 to 5 adds exactly one fragment. Any other value adds nothing and
        // leaves the container empty.
        switch (Constant.DASHCA_MODEL) {
            case 1:
                // Only the first case shows the loading dialog, because only addHiFragment sends a
                // request whose callback dismisses it.
                mProgressBarDialog.showProgress(getResources().getString(cn.com.jalnenor.core.R.string.main_loading));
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
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    /**
     * Sends APP_SET_PAGE=1 without waiting and adds the fragment right away. The callback only
     * closes the loading dialog, adding an error toast on failure. back() later sends
     * APP_SET_PAGE=0 for this model value.
     */
    private void addHiFragment() {
        repository.setSetting("APP_SET_PAGE", "1", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String flag) {
                stopProgressBarDialog();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToastError(R.string.dash_setting_error);
                stopProgressBarDialog();
            }
        });
        LogHelper.d("ltnq setting", Constant.DASHCAM_HI);
        // The result of DashCamUtil.isDashCamModel on Constant.DASHCAM_HI picks between the branch
        // that inspects DASHCAM_HI_NET and the single NewHiSettingsFragment branch.
        if (DashCamUtil.isDashCamModel(Constant.DASHCAM_HI)) {
            LogHelper.d("ltnq setting", "old");
            //老版
            LogHelper.d("ltnq setting", Constant.DASHCAM_HI_NET);
            // The null check must come first, because a switch on a null String throws
            // NullPointerException.
            if (Constant.DASHCAM_HI_NET == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new HiSettingsFragment()).commit();
            } else {
                //GS63系列
                switch (Constant.DASHCAM_HI_NET) {
                    // "GS63S-ZX", "GS63S-V380" and "W2-K4" all map to GS63SZXSettingsFragment.
                    // Three other strings have their own fragments, and everything else reaches
                    // GS63TSettingsFragment.
                    case "GS63S-ZX":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SZXSettingsFragment()).commit();
                        break;
                    case "GS63S-V380":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SZXSettingsFragment()).commit();
                        break;
                    case "W2-K4"://W2-K4
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SZXSettingsFragment()).commit();
                        break;
                    case "GS63E-KAPTURE"://GS63E-KAPTURE
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63EKPTSettingFragment()).commit();
                        break;
                    case "GS63S-KAPKAM"://GS63S-KAPKAM
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SKAPSettingsFragment()).commit();
                        break;
                    case "GS63S-UNIDEN"://GS63SUNIDEN
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SUNSettingsFragment()).commit();
                        break;
                    case "M06P-ZX":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63TSettingsFragment()).commit();
                        break;
                    case "GS63T-ZX":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63TSettingsFragment()).commit();
                        break;
                    case "GS63T-DA380B-ZX-BE":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63TSettingsFragment()).commit();
                        break;
                    case "GS63E-Xblitz":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63TSettingsFragment()).commit();
                        break;
                    // Catches any unlisted string, so every non-null DASHCAM_HI_NET adds a
                    // fragment. For example, "GS63T-ZX" and an unknown value both get
                    // GS63TSettingsFragment.
                    default:
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63TSettingsFragment()).commit();
                        break;
                }
            }
        } else {
            //新版
            LogHelper.d("ltnq setting", "new");
            // A single fragment serves every device in this branch, whatever DASHCAM_HI_NET holds.
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new NewHiSettingsFragment()).commit();
        }
    }

    private void addNovaFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new NovaSettingsFragment()).commit();
    }

    /**
     * Exact, case-sensitive SSID matches choose one of three fragments. The first list gets
     * MStarNewSettingsFragment, the second MstarF300SettingFragment, and all others
     * MstarSettingsFragment. Several comparisons call equals on DF_SSID itself, so it must be
     * non-null.
     */
    private void addMStarFragment() {
        if ("LAMAX_S9D".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("Z300") || "BL990".equals(Constant.DF_SSID) ||
                "Z280".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("HS996B") || Constant.DF_SSID.equals("HS900") ||
                Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990")
                || Constant.DF_SSID.equals("DT380") || Constant.DF_SSID.equals("D100")) {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new MStarNewSettingsFragment()).commit();
        } else {
            // Uses exact equality, unlike the contains test in initData. An SSID that only
            // contains "F500H" still gets the heartbeat but falls through to
            // MstarSettingsFragment.
            if (Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")) {
                getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new MstarF300SettingFragment()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new MstarSettingsFragment()).commit();
            }
        }
    }

    private void addJLFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new JlSettingsFragment()).commit();
    }

    private void addGSFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GsSettingsFragment()).commit();
    }

    /**
     * Reached through the listener that the view binding installs on ijk_back. Clicks from any
     * other view id are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ijk_back) {
            back();
        }
    }

    /**
     * Returning true consumes Back, so the system does not finish the activity itself. back()
     * decides when to finish, often after asynchronous replies. Other keys keep their default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Splits first on Constant.bAPPVerSion, then on DASHCA_MODEL. For values 1 to 5, every success
     * and error path ends in startActivity followed by finish. For any other value nothing
     * happens, and because onKeyDown returns true the screen stays open.
     */
    private void back() {
        // In this branch the "Domestic" preference decides the target on every path. A value of 1
        // or 2 opens the Live* activity, and anything else, including the default 0, opens the
        // *VideoActivity variant.
        if (Constant.bAPPVerSion) {
            switch (Constant.DASHCA_MODEL) {
                case 1:
                    // The dialog stays up until setWork replies. If it is cancelled,
                    // repository.unSubscribe() runs.
                    mProgressBarDialog.showProgress(getResources().getString(cn.com.jalnenor.core.R.string.main_loading));
                    // Sends setWork("start") first and, only after it succeeds, APP_SET_PAGE=0,
                    // which reverses the 1 sent in addHiFragment. Navigation waits for the second
                    // reply.
                    repository.setWork("start", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String flag) {
                            // The dialog closes before the second request, so no spinner shows
                            // while APP_SET_PAGE is being sent.
                            stopProgressBarDialog();
                            repository.setSetting("APP_SET_PAGE", "0", new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String flag) {
                                    Intent Hipaly = new Intent();
                                    Hipaly.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                    // For example, a stored 2 opens LiveHiActivity, while a
                                    // missing key reads as 0 and opens HiVideoActivity.
                                    int flavor = preferencesUtil.getInt("Domestic", 0);
                                    if (flavor == 1 || flavor == 2) {
                                        startActivity(LiveHiActivity.class, Hipaly);
                                    } else {
                                        startActivity(HiVideoActivity.class, Hipaly);
                                    }
                                    finish();
                                }

                                // A failure here still navigates exactly like success, so leaving
                                // never depends on the page reset.
                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    LogHelper.e("nq", String.valueOf(throwable));
                                    Intent Hipaly = new Intent();
                                    Hipaly.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                    int flavor = preferencesUtil.getInt("Domestic", 0);
                                    if (flavor == 1 || flavor == 2) {
                                        startActivity(LiveHiActivity.class, Hipaly);
                                    } else {
                                        startActivity(HiVideoActivity.class, Hipaly);
                                    }
                                    finish();
                                }
                            });
                        }

                        // When setWork fails, the APP_SET_PAGE=0 request is skipped and the user
                        // goes straight to the live view.
                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            stopProgressBarDialog();
                            LogHelper.e("nq", String.valueOf(throwable));
                            Intent Hipaly = new Intent();
                            Hipaly.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                            int flavor = preferencesUtil.getInt("Domestic", 0);
                            if (flavor == 1 || flavor == 2) {
                                startActivity(LiveHiActivity.class, Hipaly);
                            } else {
                                startActivity(HiVideoActivity.class, Hipaly);
                            }
                            finish();
                        }
                    });
                    break;
                case 2:
                    // Constant.nModel is global. When it is true, navigation uses
                    // Constant.MovieLiveIp immediately. When it is false, the getWIFI request runs
                    // first.
                    if (Constant.nModel) {
                        Intent Novaplay = new Intent();
                        Novaplay.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                        int flavor = preferencesUtil.getInt("Domestic", 0);
                        if (flavor == 1 || flavor == 2) {
                            startActivity(LiveNovaActivity.class, Novaplay);
                        } else {
                            startActivity(NovaVideoActivity.class, Novaplay);
                        }
                        finish();
                    } else {
                        mProgressBarDialog.showProgress(getResources().getString(cn.com.jalnenor.core.R.string.main_loading));
                        // The outcome of this request is written back to Constant.nModel. After
                        // one success, later exits skip it. Both outcomes pass the literal URL
                        // instead of MovieLiveIp.
                        repository.getWIFI(1, 3001, 1, new BaseCallBack<CamListCmdBean>() {
                            @Override
                            protected void onNextResponse(CamListCmdBean flag) {
                                stopProgressBarDialog();
                                // From now on, later calls to back() take the immediate path
                                // above.
                                Constant.nModel = true;
                                Intent Novaplay = new Intent();
                                Novaplay.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                int flavor = preferencesUtil.getInt("Domestic", 0);
                                if (flavor == 1 || flavor == 2) {
                                    startActivity(LiveNovaActivity.class, Novaplay);
                                } else {
                                    startActivity(NovaVideoActivity.class, Novaplay);
                                }
                                finish();
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                stopProgressBarDialog();
                                // Keeps the flag false, so the next exit sends the request again.
                                Constant.nModel = false;
                                Intent Novaplay = new Intent();
                                Novaplay.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                int flavor = preferencesUtil.getInt("Domestic", 0);
                                if (flavor == 1 || flavor == 2) {
                                    startActivity(LiveNovaActivity.class, Novaplay);
                                } else {
                                    startActivity(NovaVideoActivity.class, Novaplay);
                                }
                                finish();
                            }
                        });
                    }
                    break;
                case 3:
                    // All three channel cases start LiveMStarActivity with the same RTSP extra, so
                    // the flavor channel does not change the target.
                    Intent play = new Intent();
                    play.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                    switch (DashCamApplication.getFlavorChannel(this)) {
                        case "Domestic":
                            startActivity(LiveMStarActivity.class, play);
                            break;
                        case "KaCam":
                            startActivity(LiveMStarActivity.class, play);
                            break;
                        default:
                            startActivity(LiveMStarActivity.class, play);
                            break;
                    }
                    finish();
                    break;
                // Model values 4 and 5 share one target, and its Intent carries no URL extra.
                case 4:
                case 5:
                    startActivity(LiveGSActivity.class, new Intent());
                    finish();
                    break;
            }
        } else {
            // In this branch the success paths always open the Live* activities without reading
            // preferences. Only the setWork error path for value 1 still reads the "Domestic"
            // preference.
            switch (Constant.DASHCA_MODEL) {
                case 1:
                    mProgressBarDialog.showProgress(getResources().getString(cn.com.jalnenor.core.R.string.main_loading));
                    repository.setWork("start", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String flag) {
                            stopProgressBarDialog();
                            // The order matches the other branch: setWork must succeed before
                            // APP_SET_PAGE=0 is sent.
                            repository.setSetting("APP_SET_PAGE", "0", new BaseCallBack<String>() {
                                @Override
                                protected void onNextResponse(String flag) {
                                    Intent Hipaly = new Intent();
                                    Hipaly.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                    startActivity(LiveHiActivity.class, Hipaly);
                                    finish();
                                }

                                @Override
                                protected void onErrorResponse(Throwable throwable) {
                                    LogHelper.e("nq", String.valueOf(throwable));
                                    Intent Hipaly = new Intent();
                                    Hipaly.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                                    startActivity(LiveHiActivity.class, Hipaly);
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            // Unlike the two paths above, this error path can open HiVideoActivity
                            // when the "Domestic" value is neither 1 nor 2.
                            stopProgressBarDialog();
                            LogHelper.e("nq", String.valueOf(throwable));
                            Intent Hipaly = new Intent();
                            Hipaly.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
                            int flavor = preferencesUtil.getInt("Domestic", 0);
                            if (flavor == 1 || flavor == 2) {
                                startActivity(LiveHiActivity.class, Hipaly);
                            } else {
                                startActivity(HiVideoActivity.class, Hipaly);
                            }
                            finish();
                        }
                    });
                    break;
                case 2:
                    // Same flag logic as the other branch, but the target is always
                    // LiveNovaActivity.
                    if (Constant.nModel) {
                        Intent Novaplay = new Intent();
                        Novaplay.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                        startActivity(LiveNovaActivity.class, Novaplay);
                        finish();
                    } else {
                        mProgressBarDialog.showProgress(getResources().getString(cn.com.jalnenor.core.R.string.main_loading));
                        repository.getWIFI(1, 3001, 1, new BaseCallBack<CamListCmdBean>() {
                            @Override
                            protected void onNextResponse(CamListCmdBean flag) {
                                stopProgressBarDialog();
                                // Success records the flag, so the next exit takes the immediate
                                // path.
                                Constant.nModel = true;
                                Intent Novaplay = new Intent();
                                Novaplay.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                startActivity(LiveNovaActivity.class, Novaplay);
                                finish();
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                stopProgressBarDialog();
                                Constant.nModel = false;
                                Intent Novaplay = new Intent();
                                Novaplay.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                startActivity(LiveNovaActivity.class, Novaplay);
                                finish();
                            }
                        });
                    }
                    break;
                // Only the exact SSID "F500H" sends Playback=exit before leaving, and no progress
                // dialog is shown while that request is pending. Either reply navigates, and other
                // SSIDs navigate at once.
                case 3:
                    //特殊处理的 f500h
                    if (Constant.DF_SSID.equals("F500H")) {
                        repository.getProperty("set", "Playback", "exit", new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String s) {
                                Intent play = new Intent();
                                play.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                // Inside the anonymous callback, this refers to the callback
                                // object, so the activity must be named explicitly for
                                // getFlavorChannel.
                                switch (DashCamApplication.getFlavorChannel(CameraSettingsActivity.this)) {
                                    case "Domestic":
                                        startActivity(LiveMStarActivity.class, play);
                                        break;
                                    case "KaCam":
                                        startActivity(LiveMStarActivity.class, play);
                                        break;
                                    default:
                                        startActivity(LiveMStarActivity.class, play);
                                        break;
                                }
                                finish();
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                Intent play = new Intent();
                                play.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                switch (DashCamApplication.getFlavorChannel(CameraSettingsActivity.this)) {
                                    case "Domestic":
                                        startActivity(LiveMStarActivity.class, play);
                                        break;
                                    case "KaCam":
                                        startActivity(LiveMStarActivity.class, play);
                                        break;
                                    default:
                                        startActivity(LiveMStarActivity.class, play);
                                        break;
                                }
                                finish();
                            }
                        });
                    } else {
                        // Without the extra request, this builds the same RTSP Intent and starts
                        // LiveMStarActivity straight away.
                        Intent play = new Intent();
                        play.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                        switch (DashCamApplication.getFlavorChannel(CameraSettingsActivity.this)) {
                            case "Domestic":
                                startActivity(LiveMStarActivity.class, play);
                                break;
                            case "KaCam":
                                startActivity(LiveMStarActivity.class, play);
                                break;
                            default:
                                startActivity(LiveMStarActivity.class, play);
                                break;
                        }
                        finish();
                    }
                    break;
                case 4:
                case 5:
                    // Same as the other branch: no URL extra and no camera request before
                    // finishing.
                    startActivity(LiveGSActivity.class, new Intent());
                    finish();
                    break;
            }
        }
    }

    /**
     * The cancel listener unsubscribes the shared repository before dismissing. Cancelling during
     * back() therefore affects the pending request that would otherwise lead to navigation. The
     * style value 2 is passed through as given.
     */
    public void initProgressBarDialog() {
        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(2)
                .isWindowStatusBarColor(true)
                .build();
        mProgressBarDialog.setOnProgressDialog(() -> {
            repository.unSubscribe();
            mProgressBarDialog.dismiss();
        });
    }

    /**
     * The isShowing check makes repeated calls harmless, as when several callbacks close the same
     * dialog. It requires initProgressBarDialog to have run.
     */
    protected void stopProgressBarDialog() {
        if (mProgressBarDialog.isShowing())
            mProgressBarDialog.dismiss(); // 关闭Dialog
    }

    @Override
    protected void onDestroy() {
        // Removes the pending heartbeat using the same contains test as initData. Both run on the
        // main thread, so no beat can repost after removal. A request already sent still
        // completes.
        super.onDestroy();
        // 停止心跳请求
        if (Constant.DF_SSID.contains("F500H")) {
            mHandler.removeCallbacks(heartbeatRunnable);
        }

    }

    private void heartbeatInF500H() {
        // post queues the first beat for the next pass of the main Looper instead of running it
        // during initData. Each run then schedules the next.
        mHandler.post(heartbeatRunnable);
    }
}
