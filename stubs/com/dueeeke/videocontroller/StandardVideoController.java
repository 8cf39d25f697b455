// Stand-in for DKPlayer 2.x controllers (com.dueeeke.videocontroller), over the served xyz.doikki dkplayer-ui 3.3.7: the standard controller, plus a row of mute, download and
// edit buttons that call the video view's listeners.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {
    public interface OnIsMuteListener {
        void onIsMuteCallBack(boolean isMute);
    }

    private LinearLayout mButtons;
    private TextView mVoiceButton;
    protected TextView mDownloadButton;
    private TextView mEditButton;
    private boolean mMute;
    private OnIsMuteListener mOnIsMuteListener;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDefaultControlComponent("", false);
        mButtons = new LinearLayout(context);
        mButtons.setGravity(Gravity.END);
        mVoiceButton = button("静音", v -> toggleMute());
        mVoiceButton.setVisibility(GONE);
        mDownloadButton = button("下载", v -> {
            IjkVideoView view = videoView();
            if (view != null) view.onVideoDownloadClicked();
        });
        mDownloadButton.setVisibility(GONE);
        mEditButton = button("剪辑", v -> {
            IjkVideoView view = videoView();
            if (view != null) view.onVideoEditClicked();
        });
        mEditButton.setVisibility(GONE);
        addView(mButtons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private TextView button(String text, View.OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(l);
        mButtons.addView(tv);
        return tv;
    }

    private IjkVideoView mVideoView;

    @Override
    public void setMediaPlayer(xyz.doikki.videoplayer.controller.MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        if (mediaPlayer instanceof IjkVideoView) mVideoView = (IjkVideoView) mediaPlayer;
    }

    private IjkVideoView videoView() {
        if (mVideoView != null) return mVideoView;
        for (View v = this; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof IjkVideoView) return (IjkVideoView) v;
        }
        return null;
    }

    private void toggleMute() {
        mMute = !mMute;
        mVoiceButton.setText(mMute ? "取消静音" : "静音");
        if (mOnIsMuteListener != null) {
            mOnIsMuteListener.onIsMuteCallBack(mMute);
        } else {
            IjkVideoView view = videoView();
            if (view != null) view.setMute(mMute);
        }
    }

    /** Switches to the live-stream controls (no seek bar). */
    public void setLive() {
        removeAllControlComponent();
        addDefaultControlComponent("", true);
        mButtons.bringToFront();
    }

    public void setOnIsMuteListener(OnIsMuteListener listener) {
        mOnIsMuteListener = listener;
    }

    public void setVoiceVisible(int visibility) {
        mVoiceButton.setVisibility(visibility);
    }

    public void setVideoDownload(boolean show) {
        mDownloadButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVideoEdit(boolean show) {
        mEditButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** Gives the seek and progress bars the drawable. */
    public void setProgressDrawable(Context context, int drawableRes) {
        applyProgressDrawable(this, context, drawableRes);
    }

    private static void applyProgressDrawable(View v, Context context, int drawableRes) {
        if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            ((ProgressBar) v).setProgressDrawable(ContextCompat.getDrawable(context, drawableRes));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) applyProgressDrawable(g.getChildAt(i), context, drawableRes);
        }
    }
}
