/*
 * Launch splash screen: shows a static image and asks for consent to the privacy terms on first
 * run. After a two-second countdown it forwards to the ad screen, the main route or the community
 * screen. The "APP_PROTOCOL" preference decides whether the consent dialog appears. Accepting runs
 * init() and starts the countdown, and init() stores the flag so later launches skip the dialog.
 * init() also starts SDKs, the message service and a receiver that stores the push registration
 * ID. Pressing back sets mIsCanCle, which makes the countdown's completion do nothing.
 */
package cn.com.jalnenor.neutal.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.utils.SDKInitializationUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.DeviceUtil;
import cn.com.privemex.utils.ToolUtil;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 开场动画
 */

public class FlashActivity extends BaseCompatActivity {
    @BindView(R.id.flash_img)
    ImageView flash_img;
    //用于判断是否点击返回键
    private boolean mIsCanCle;
    //倒计时时间 默认2秒
    private int mTime = 2;
    /**
     * Local ad image checked when the countdown ends; if it exists, its path is handed to
     * AdvertisementActivity.
     */
    private String savePath = ToolUtil.root_path + "/lingdu/ads" + File.separator + "ads_pic.jpg";
    /**
     * Counts 暂不 presses in showDialog; the press that finds it at 2 closes the app.
     */
    private int clickNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setIsTransAnim(false);
        flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english1));
        android.util.DisplayMetrics metric = new android.util.DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        // A stored value other than the default "1" is treated as a file path, and that file is
        // deleted at launch if it exists.
        if (!DashCamApplication.preferencesUtil.getString("arg_key_dashcam_setting_video_down", "1").equals("1")) {
            String path = DashCamApplication.preferencesUtil.getString("arg_key_dashcam_setting_video_down", "1");
            if (ToolUtil.fileIsExists(path)) {
                File customPath = new File(path);
                ToolUtil.DeleteFile(customPath);
            }
        }
        // Consent not yet given; touching outside cannot close the dialog, so the user has to
        // choose a button.
        if (!DashCamApplication.preferencesUtil.getBoolean("APP_PROTOCOL", false)) {
            new LDDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setContent("感谢您使用记录仪助手! <br>" +
                            "1.隐私政策已明确:<br>" +
                            "  (1)《隐私政策》中关于个人设备的用户信息的收集和使用的说明。<br>" +
                            "  (2)《隐私政策》中与第三方SDK服务商数据共享、相关信息收集和使用说明。<br>" +
                            "2.为了向您提供更优质的出行服务,我们会根据您使用服务的具体功能搜集使用信息(如记录仪WiFi的连接权限、存储权限、位置信息、设备信息等)<br>" +
                            "3.保护用户个人信息是本公司的一项基本原则，我们会采取安全防护措施来保护您的信息安全；<br>" +
                            "4.请您在使用前仔细阅读并确认您已经充分理解本<a href=\"/link/click1\" >《服务条款和用户条款》</a>、<a href=\"/link/click2\" >《隐私协议》</a>的内容。如您同意,请点击“同意”开始使用我们的产品及服务。")
                    .setTextStyle(true)
                    .setScreenWidthP(0.75f)
                    .setCancelableOutSide(false)
                    .setContentOnClick(dialog -> {
                        // Both links in the content open the same protocol screen, told apart by
                        // "click" 1 or 2.
                        Bundle bundle = new Bundle();
                        bundle.putInt("click", 1);
                        UiTransaction_ExtensionKt.routerWithAnim("/me/protocol/activity").with(bundle).go(this);
                    })
                    .setPolicyOnClick(dialog -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("click", 2);
                        UiTransaction_ExtensionKt.routerWithAnim("/me/protocol/activity").with(bundle).go(this);
                    })
                    .setRightButton("同意", dialog -> {
                        // Consent path: dismiss, then the same init and countdown as the branch
                        // for users who have already agreed.
                        dialog.dismiss();
                        init();
                        initCountDown();
                    })
                    .setLeftButton("不同意", dialog -> {
                        // Shows the reminder; this handler does not dismiss the consent dialog.
                        showDialog();

                    })
                    .show();
        } else {
            init();
            initCountDown();
        }


    }

    private void init() {
        ToolUtil.LocalCache();
        SDKInitializationUtil.initSDK(DashCamApplication.getInstrance());
        // From here on, reciver stores registration IDs sent with this action.
        registerReceiver(reciver, new IntentFilter("cn.com.jalnenor.dashcam"));
        initStartService();
        // Saved only after agreement, so the dialog returns on each launch until the user agrees.
        DashCamApplication.preferencesUtil.setBoolean("APP_PROTOCOL", true);
    }

    //按下返回键时触发
    @Override
    public void onBackPressedSupport() {
        // Checked in the countdown's onComplete; the timer is not disposed, but once it completes
        // it does nothing.
        mIsCanCle = true;
        finish();
    }

    private void initStartService() {
        Intent mServiceIntent = new Intent(this, MessageService.class);
        mServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(mServiceIntent);
    }

    /**
     * 倒计时
     */
    private void initCountDown() {
        //从0 开始 每次增加1 到2就停止 共2次
        Observable.interval(1, TimeUnit.SECONDS)
                .take(mTime)
                .map(count -> mTime - count)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // With mTime 2 the interval emits 0 and 1, mapped to 2 and 1; no label uses
                    // them, and completion comes about two seconds after subscribing.
                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                        if (!mIsCanCle) {
                            DashCamApplication.preferencesUtil.setInt("Domestic", 1);
                            boolean isNet = DeviceUtil.isNetworkConnected(FlashActivity.this.getApplicationContext());
                            // Online: open the ad screen if the ad file exists, otherwise the main
                            // route. Offline: go straight to NewCommunityMainActivity and skip the
                            // ad.
                            if (isNet) {
                                if (!ToolUtil.fileIsExists(savePath)) {
                                    UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity")
                                            .go(FlashActivity.this);
                                } else {
                                    Intent intent = new Intent(FlashActivity.this, AdvertisementActivity.class);
                                    intent.putExtra("adUrl", savePath);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(FlashActivity.this, NewCommunityMainActivity.class);
                                startActivity(intent);
                            }
                            // Finishes after any of the three branches, so back does not return to
                            // the splash.
                            finish();
                        }
                    }
                });
    }

    /**
     * Keeps the push registration ID ("rid") from "cn.com.jalnenor.dashcam" broadcasts in
     * SDKInitializationUtil.registerID.
     */
    private final BroadcastReceiver reciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra stores null, replacing the earlier ID.
            String registerID = intent.getStringExtra("rid");
            Log.d("极光推送test", "极光推送rrrrrrrrrrrrrrrrr----" + registerID);
            SDKInitializationUtil.registerID = registerID;
        }
    };

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call rebuilds the configuration from Configuration defaults, such as font scale 1,
        // so the system font-size setting does not change text size here.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hides both the status and navigation bars.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    private void showDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("您需要同意《示例隐私协议》,才能继续使用我们的服务哦!");
        //点击其他地方是否影响对话框消失
        builder.setCancelable(false);
        // 去同意 only closes this reminder.
        builder.setPositiveButton("去同意", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("暂不", (dialog, which) -> {
            dialog.dismiss();
            // clickNum starts at 0. The first two 暂不 presses raise it to 1 and 2. The third finds
            // 2, resets it, closes every activity in the task and ends the process.
            if (this.clickNum == 2) {
                this.clickNum = 0;
                finishAffinity();// 关闭所有的activity
                System.exit(0);// 关闭进程
            } else {
                this.clickNum++;
            }
        });
        builder.show();
    }
}
