/*
 * Plays a video whose URI arrives in the intent, lets the user pick a time window with a range
 * seek bar laid over a horizontally scrolling strip of thumbnails, and hands that window to
 * RxFFmpegUtil when the complete button is pressed. Scrolling the strip sets scrollPos, a
 * millisecond offset, and both the scroll listener and the range-bar listener add it to the bar's
 * values, so mLeftProgressPos and mRightProgressPos are positions in the whole video. A red marker
 * animates toward the right bound while a handler loop polls the player and pauses it once
 * playback reaches that bound. When processing completes, an intent extra decides whether the
 * output file goes to the system share chooser or to a posting screen.
 */
package cn.com.jalnenor.neutal.ui.activity.video;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.video.VideoTrimmerAdapter;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.ui.widgets.video.RangeSeekBarView;
import cn.com.jalnenor.neutal.ui.widgets.video.SpacesItemDecoration2;
import cn.com.jalnenor.neutal.ui.widgets.video.ZVideoView;
import cn.com.jalnenor.neutal.utils.edit.RxFFmpegUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.SystemUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.chenenyu.router.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import gdut.bsx.share2.Share2;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

@Route("/main/video/share/activity")
public class VideoShareActivity extends BaseCompatActivity {

    private static final String TAG = VideoShareActivity.class.getSimpleName();

    RecyclerView mVideoThumbRecyclerView;
    ImageView mRedProgressIcon;

    ZVideoView mVideoView;
    TextView mVideoShootTipTv;
    RelativeLayout mLinearVideo;
    LinearLayout mSeekBarLayout;

    private int mMaxWidth = RxFFmpegUtil.VIDEO_FRAMES_WIDTH;

    private VideoTrimmerAdapter mVideoThumbAdapter;
    private RangeSeekBarView mRangeSeekBarView;

    private Uri mSourceUri;
    private RxFFmpegUtil mRxFFmpegUtil;

    private int mDuration = 0;
    private int mThumbsTotalCount;
    /**
     * Derived in initRangeSeekBarView from the duration and the strip width; onScrolled uses it to
     * turn scrolled pixels into scrollPos.
     */
    private float mAverageMsPx;//每px所占的毫秒
    /**
     * Computed as bar width over the selected window's length; playingAnimation uses it to turn
     * milliseconds into the marker's left margin.
     */
    private float averagePxMs;//每毫秒所占的px
    /**
     * Milliseconds hidden to the left by the thumbnail scroll; zero when the strip is in its
     * initial position.
     */
    private long scrollPos = 0;
    private long mLeftProgressPos, mRightProgressPos;
    /**
     * Position where the next marker animation starts; reset to the left bound whenever the range
     * changes or playback reaches the right bound.
     */
    private long mRedProgressBarPos = 0;
    private int mScaledTouchSlop;
    private int lastScrollX;
    /**
     * True while a range-bar drag or a strip scroll is moving the window; the scroll-state
     * callback reads it to decide whether to pause or resume.
     */
    private boolean isSeeking;
    private boolean isOverScaledTouchSlop;
    private String videoUrl;
    private boolean isFromRestore = false;
    private ValueAnimator mRedProgressAnimator;
    /**
     * Created on the activity's thread, so the progress runnable runs on the same thread as the
     * views it reads.
     */
    private Handler mAnimationHandler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clears the working directories and recreates the share directory before any new output
        // is written.
        ToolUtil.clenerSherAndCutDir();
        ToolUtil.createFile("/storage/emulated/0/Lingdu/VideoShare/", "VideoShare");
        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("arg_key_file_browse_url");
        // The same extra is kept both as a string, which later chooses the output folder, and as a
        // Uri for playback and processing.
        mSourceUri = Uri.parse(intent.getStringExtra("arg_key_file_browse_url"));

        // Must run before the callback is set below, because it is what creates mRxFFmpegUtil.
        initVideoByURI();
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mVideoThumbAdapter = new VideoTrimmerAdapter(mContext);
        mVideoThumbRecyclerView.setAdapter(mVideoThumbAdapter);
        mVideoThumbRecyclerView.addOnScrollListener(mOnScrollListener);

        mRxFFmpegUtil.setOnRxFFmpegCallback(new RxFFmpegUtil.OnRxFFmpegCallback() {
            @Override
            public void onComplete(String path) {
                // Extra value 1 sends the output to the posting screen; any other value, including
                // a missing extra (default 0), opens the system share chooser.
                int type = intent.getIntExtra("arg_key_file_browse_path_value", 0);
                if (type != 1) {
                    // Posts a bus event before sharing; the receivers of code
                    // RX_BUS_CODE_CHECK_SELECT_TO_LOCAL are not in this class.
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 6);
                    new Share2.Builder(VideoShareActivity.this)
                            //发送类型
                            .setContentType("video/*")
                            //设置分享文件
                            .setShareFileUri(SystemUtil.getVideoContentUri(mContext, new File(path)))
                            .setTitle(getResources().getString(R.string.settings_video_settings))
                            //强制使用系统Dialog
                            .forcedUseSystemChooser(true)
                            .build()
                            .shareBySystem();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_photos", 1);
                    bundle.putString("arg_key_file_browse_url", path);
                    UiTransaction_ExtensionKt.routerWithAnim("/find/personal/postdynamic/activity")
                            .with(bundle).go(VideoShareActivity.this);
                    // Only this branch closes the screen; after the share chooser the activity
                    // stays open.
                    finish();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling stops the running RxFFmpegInvoke instance.
                RxFFmpegInvoke.getInstance().exit();

            }

            @Override
            public void onError(String message) {
                ToastUtils.showToast(message);
            }
        });

        setUpListeners();
    }


    /**
     * Receives clicks from the two buttons wired up in the view binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_complete:
                // Pauses the preview and its marker before processing so playback does not
                // continue past the chosen range.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    pauseRedProgressAnimation();
                }
                // The output folder depends on whether the source path contains "Movie"; the range
                // is passed as absolute milliseconds, which include scrollPos.
                mRxFFmpegUtil.showLocalVideoEditor(true, videoUrl.contains("Movie") ? ToolUtil.root_path + "/Lingdu/Cut/" : ToolUtil.root_path + "/Lingdu/Ro/", mLeftProgressPos, mRightProgressPos);
                break;
        }
    }

    private void setUpListeners() {
        // Setup happens once the player is prepared because video size and duration are only known
        // at that point; playback then starts automatically.
        mVideoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            videoPrepared(mp);
            playVideoOrPause();
        });
    }


    //根据链接初始化播放
    public void initVideoByURI() {
        mVideoView.setVideoURI(mSourceUri);
        mVideoView.requestFocus();
        // The utility is built from the same Uri as the player, so thumbnails and cutting use the
        // video being shown.
        mRxFFmpegUtil = new RxFFmpegUtil.Builder(this)
                .load(mSourceUri)
                .build();
        // The tip text is filled with 15, matching the 15-second window limit used in
        // initRangeSeekBarView.
        mVideoShootTipTv.setText(String.format(mContext.getResources().getString(R.string.video_shoot_tip), 15));
    }

    //开始播放和暂停
    private void playVideoOrPause() {
        // Records the current position first, so a fresh start animates the marker from where
        // playback resumes.
        mRedProgressBarPos = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            pauseRedProgressAnimation();
        } else {
            mVideoView.start();
            playingRedProgressAnimation();
        }
    }

    /**
     * Removes any pending poll and cancels the animator; it is safe to call when nothing is
     * running.
     */
    private void pauseRedProgressAnimation() {
        mRedProgressIcon.clearAnimation();
        mAnimationHandler.removeCallbacks(mAnimationRunnable);
        if (mRedProgressAnimator != null && mRedProgressAnimator.isRunning()) {
            mRedProgressAnimator.cancel();
        }
    }

    private void playingRedProgressAnimation() {
        // Stops any earlier animation first, so only one animator and one polling loop run at a
        // time.
        pauseRedProgressAnimation();
        playingAnimation();
        mAnimationHandler.post(mAnimationRunnable);
    }

    /**
     * Field initializer used as the handler callback; the same instance must be used for post and
     * removeCallbacks.
     */
    private Runnable mAnimationRunnable = () -> updateVideoProgress();

    private void updateVideoProgress() {
        // Polls the player. Each call reposts itself with no delay until the position reaches
        // mRightProgressPos.
        int currentPosition = mVideoView.getCurrentPosition();
        if (currentPosition >= mRightProgressPos) {
            // Resets the marker to the left bound so the next play starts the range over.
            mRedProgressBarPos = mLeftProgressPos;
            pauseRedProgressAnimation();
            onVideoPause();
        } else {
            mAnimationHandler.post(mAnimationRunnable);
        }
    }

    /**
     * 停止预览
     */
    public void onVideoPause() {
        // Does nothing if already paused; otherwise it rewinds to the left bound before pausing
        // and hides the marker.
        if (mVideoView.isPlaying()) {
            seekTo(mLeftProgressPos);
            mVideoView.pause();
            mRedProgressIcon.setVisibility(View.GONE);
        }
    }

    private void playingAnimation() {
        if (mRedProgressIcon.getVisibility() == View.GONE) {
            mRedProgressIcon.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams mRedProgressIconLayoutParams = (FrameLayout.LayoutParams) mRedProgressIcon.getLayoutParams();
        // Marker x is the strip padding plus the visible offset in px. Example: padding 30, red
        // 2000 ms, scrollPos 0, averagePxMs 0.05 gives start 130.
        int start = (int) (RxFFmpegUtil.RECYCLER_VIEW_PADDING + (mRedProgressBarPos - scrollPos) * averagePxMs);

        int end = (int) (RxFFmpegUtil.RECYCLER_VIEW_PADDING + (mRightProgressPos - scrollPos) * averagePxMs);

        // The two scrollPos terms cancel, so the duration is mRightProgressPos minus
        // mRedProgressBarPos; with red 2000 and right 15000 the marker moves over 13000 ms at
        // constant speed.
        mRedProgressAnimator = ValueAnimator.ofInt(start, end)
                .setDuration((mRightProgressPos - scrollPos) - (mRedProgressBarPos - scrollPos));
        mRedProgressAnimator.setInterpolator(new LinearInterpolator());
        mRedProgressAnimator.addUpdateListener(animation -> {
            // Moves the marker by rewriting its left margin on each frame, so it relies on the
            // icon sitting in a FrameLayout.
            mRedProgressIconLayoutParams.leftMargin = (int) animation.getAnimatedValue();
            mRedProgressIcon.setLayoutParams(mRedProgressIconLayoutParams);
        });
        mRedProgressAnimator.start();
    }


    private void videoPrepared(MediaPlayer mp) {
        // Adjust the size of the video
        // so it fits on the screen
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        int width = mLinearVideo.getWidth();
        int height = mLinearVideo.getHeight();

        // Portrait video fills the whole container; landscape keeps the container width and scales
        // the height by aspect ratio, e.g. 1920x1080 in a 1080 px wide container gives 607 px.
        if (videoHeight > videoWidth) {
            lp.width = width;
            lp.height = height;
        } else {
            lp.width = width;
            lp.height = (int) (((float) videoHeight / (float) videoWidth) * (float) lp.width);
        }
        mVideoView.setLayoutParams(lp);
        mDuration = mVideoView.getDuration();

        // Both branches seek to mRedProgressBarPos; the restore branch also clears the flag so it
        // applies to one prepare only.
        if (!getRestoreState()) {
            seekTo((int) mRedProgressBarPos);
        } else {
            setRestoreState(false);
            seekTo((int) mRedProgressBarPos);
        }
        // 初始化裁剪指示器
        initRangeSeekBarView();
        LogHelper.d("ltnq mThumbsTotalCount", "-------------->>>" + mThumbsTotalCount);
        // Thumbnails are requested only while the adapter is empty, so preparing the player again
        // does not add them a second time.
        if (mVideoThumbAdapter.getVideoSize() == 0) {
            startShootVideoThumbs(mThumbsTotalCount, mDuration);
        }

    }

    private void startShootVideoThumbs(int mThumbsTotalCount, long mDuration) {

        // Asks for thumbnails spread over 0 to mDuration; null bitmaps are skipped and the others
        // are appended in callback order.
        mRxFFmpegUtil.showVideoThumbnail(mThumbsTotalCount, 0, mDuration, (bitmap, position) -> {
            if (bitmap != null) {
                mVideoThumbAdapter.addBitmaps(bitmap);
            }
        });
    }

    private void initRangeSeekBarView() {
        // Builds the bar once; later prepares keep the existing bar, bounds and item decoration.
        if (mRangeSeekBarView != null) return;
        mLeftProgressPos = 0;
        int mRangeSeekBarSize;
        // A video of 15 s or less gets 10 thumbnails, one bar width, and a window covering the
        // whole video.
        if (mDuration <= 15_000) { // 如果小于等于15秒
            mThumbsTotalCount = 10;
            mRangeSeekBarSize = mMaxWidth;
            mRightProgressPos = mDuration;
        } else {
            // Longer videos scale the thumbnail count and strip length. Example: 45000 ms gives
            // pointTime 3.0, 30 thumbnails, a strip 3 bar widths long, and a window of 0 to 15000
            // ms.
            float pointTime = mDuration * 1.0f / 15_000;//时长相对15秒的倍数
            mThumbsTotalCount = (int) (pointTime * 10);
            mRangeSeekBarSize = (mMaxWidth / 10) * mThumbsTotalCount;
            mRightProgressPos = 15_000;
        }

        mVideoThumbRecyclerView.addItemDecoration(new SpacesItemDecoration2(RxFFmpegUtil.RECYCLER_VIEW_PADDING, mThumbsTotalCount));

        mRangeSeekBarView = new RangeSeekBarView(mContext, mLeftProgressPos, mRightProgressPos);
        mRangeSeekBarView.setSelectedMinValue(mLeftProgressPos);
        mRangeSeekBarView.setSelectedMaxValue(15_000);
        mRangeSeekBarView.setStartEndTime(mLeftProgressPos, 15_000);
        // The selected window cannot be shrunk below 1500 ms.
        mRangeSeekBarView.setMinShootTime(1_500);
        mRangeSeekBarView.setNotifyWhileDragging(true);
        mRangeSeekBarView.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        mSeekBarLayout.addView(mRangeSeekBarView);

        // Milliseconds per strip pixel: duration over strip length, e.g. 45000 ms over 3 widths of
        // 1000 px gives 15 ms per px.
        mAverageMsPx = mDuration * 1.0f / mRangeSeekBarSize * 1.0f;
        // Pixels per millisecond inside the bar: bar width over window length, e.g. 1000 px over
        // 15000 ms gives about 0.067.
        averagePxMs = (mMaxWidth * 1.0f / (mRightProgressPos - mLeftProgressPos));
    }

    private final RangeSeekBarView.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBarView.Thumb pressedThumb) {
            LogHelper.d(TAG, "-----minValue----->>>>>>" + minValue);
            LogHelper.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            // Bar values are relative to the visible part of the strip; adding scrollPos makes
            // them positions in the whole video.
            mLeftProgressPos = minValue + scrollPos;
            mRedProgressBarPos = mLeftProgressPos;
            mRightProgressPos = maxValue + scrollPos;
            LogHelper.d(TAG, "-----mLeftProgressPos----->>>>>>" + mLeftProgressPos);
            LogHelper.d(TAG, "-----mRightProgressPos----->>>>>>" + mRightProgressPos);
            LogHelper.d(TAG, "-----action----->>>>>>" + action);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isSeeking = false;
                    break;
                // While dragging, playback is paused and the player follows the left handle as a
                // preview frame.
                case MotionEvent.ACTION_MOVE:
                    isSeeking = true;
                    onVideoPause();
                    seekTo((int) mLeftProgressPos);
                    break;
                case MotionEvent.ACTION_UP:
                    isSeeking = false;
                    // Releasing pauses and rewinds to the left bound, then playVideoOrPause finds
                    // the player paused and starts it, with the marker beginning at that position.
                    onVideoPause();
                    playVideoOrPause();
                    seekTo((int) mLeftProgressPos);
                    break;
                default:
                    break;
            }
            // Keeps the bar's shown start and end times in sync with the absolute bounds after
            // every change.
            mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogHelper.d("ltnq", "newState = " + newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When a seeking scroll stops, playback resumes from the new left bound.
                    if (isSeeking) {
                        if (!mVideoView.isPlaying()) {
                            playVideoOrPause();
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // A fling that keeps settling during a seek pauses playback until the strip
                    // stops.
                    if (isSeeking && mVideoView.isPlaying()) {
                        onVideoPause();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scrollX = calcScrollXDistance();
            //达不到滑动的距离
            if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) {
                isOverScaledTouchSlop = false;
                return;
            }
            isOverScaledTouchSlop = true;
            isSeeking = false;
            //初始状态
            if (scrollX == -RxFFmpegUtil.RECYCLER_VIEW_PADDING) {
                scrollPos = 0;
            } else {
                isSeeking = true;
                // Example: with 15 ms per px and the strip scrolled 200 px past its start (scrollX
                // = 200 - padding), scrollPos is 3000 ms and both bounds move forward by 3 s.
                scrollPos = (long) (mAverageMsPx * (RxFFmpegUtil.RECYCLER_VIEW_PADDING + scrollX));
                mLeftProgressPos = mRangeSeekBarView.getSelectedMinValue() + scrollPos;
                mRightProgressPos = mRangeSeekBarView.getSelectedMaxValue() + scrollPos;
                LogHelper.d("ltnq", "onScrolled >>>> mLeftProgressPos = " + mLeftProgressPos);
                mRedProgressBarPos = mLeftProgressPos;
                // The marker is hidden during a scroll because its x position is no longer valid
                // for the new window.
                mRedProgressIcon.setVisibility(View.GONE);
                seekTo(mLeftProgressPos);
                mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
                mRangeSeekBarView.invalidate();
            }
            lastScrollX = scrollX;
        }
    };

    /**
     * 水平滑动了多少px
     *
     * @return int px
     */
    private int calcScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoThumbRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        // Assumes every item is as wide as the first visible one. Example: position 2, width 100,
        // left -30 gives 230 px.
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    private boolean getRestoreState() {
        return isFromRestore;
    }

    public void setRestoreState(boolean fromRestore) {
        isFromRestore = fromRestore;
    }

    private void seekTo(long msec) {
        // The player takes int milliseconds, so the long is narrowed here.
        mVideoView.seekTo((int) msec);
        LogHelper.d("ltnq", "seekTo = " + msec);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Cancels the animator and removes the polling runnable before the activity is torn down,
        // so they stop touching the video view.
        pauseRedProgressAnimation();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }

}
