/*
 * Shows a full-screen ad image during a short countdown, then opens the "/main/new_activity" route
 * and closes itself. The image comes from the "adUrl" extra, which FlashActivity fills with a
 * local file path. A three-second RxJava interval updates the skip label. Its Disposable is kept
 * so the skip button and onDestroy can cancel it, since both the skip click and the countdown's
 * completion lead to the same route. downImg fetches an ad image with FileDownloader and has the
 * media scanner index it.
 */
package cn.com.jalnenor.neutal.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.neutal.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.DateUtil;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AdvertisementActivity extends BaseCompatActivity {
    @BindView(R.id.iv_ads)
    ImageView ivAds;
    @BindView(R.id.tv_go)
    TextView tvGo;
    //倒计时时间 默认3秒
    private int mTime = 3;
    /**
     * Set in onSubscribe and null until then, so both users check for null before disposing.
     */
    private Disposable mCountDownDisposable;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setIsTransAnim(false);
        String adPath = getIntent().getStringExtra("adUrl");
        // No disk cache, so a new file written to the same path is read again rather than taken
        // from cache; the placeholder shows while loading, and splash_english replaces a missing
        // or unreadable image.
        Glide.with(this)
                .load(adPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.splash_english1)
                .error(R.drawable.splash_english).into(ivAds);
        initCountDown();
    }

    @OnClick({ R.id.tv_go })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                // Disposing first stops onComplete from routing and calling finish a second time.
                if (mCountDownDisposable != null) {
                    mCountDownDisposable.dispose();
                }
                UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity")
                        .go(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Without this the timer could still reach onComplete and start the main screen after this
        // screen is destroyed.
        if (mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    private void initCountDown() {
        //从0 开始 每次增加1 到3就停止 共3次
        Observable.interval(1, TimeUnit.SECONDS)
                .take(mTime)
                .map(count -> mTime - count)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCountDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // With mTime 3 the interval emits 0, 1 and 2 one second apart, and the map
                        // turns them into 3, 2 and 1. The label reads 跳过3, 跳过2, 跳过1, and
                        // onComplete follows the third value, about three seconds in.
                        String valueStr = String.valueOf(value);
                        // onDestroy disposes the countdown before unbind() sets tvGo to null;
                        // the check is only a guard.
                        if (tvGo != null) {
                            tvGo.setText("跳过" + valueStr);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                        // Reached only if neither the skip button nor onDestroy disposed the
                        // subscription first.
                        UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity")
                                .go(AdvertisementActivity.this);
                        finish();
                    }
                });
    }

    /**
     * 广告图 下载
     *
     * @param imgURL
     */
    private void downImg(String imgURL) {
        DateUtil.convertSecondsToFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
        //图片名
        String imgName = "ads_pic.jpg";
        String savePath = ToolUtil.root_path + "/lingdu/Photo" + File.separator + imgName;
        // Only the completed callback acts; pending, progress, paused, error and warn are ignored.
        FileDownloader.getImpl().create(imgURL)
                .setPath(savePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Asks the media scanner to index the saved file so apps that list media
                        // can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getTargetFilePath()))));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

}
