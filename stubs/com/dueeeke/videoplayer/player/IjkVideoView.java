// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: the video view, a doikki VideoView with the old method names,
// a player config, and the download/edit buttons' listeners the controller calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.listener.OnVideoDownloadListener;
import com.dueeeke.videoplayer.listener.OnVideoEditListener;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.Locale;

import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

public class IjkVideoView extends VideoView {
    private PlayerConfig mPlayerConfig;
    private OnVideoDownloadListener mDownloadListener;
    private OnVideoEditListener mEditListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlayerConfig(new PlayerConfig.Builder().build());
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
        final AbstractPlayer given = config.mAbstractPlayer;
        setPlayerFactory(new PlayerFactory<xyz.doikki.videoplayer.player.AbstractPlayer>() {
            private AbstractPlayer first = given;

            @Override
            public xyz.doikki.videoplayer.player.AbstractPlayer createPlayer(Context context) {
                if (first != null) {
                    AbstractPlayer p = first;
                    first = null;
                    return p;
                }
                return given != null ? given.copy() : new AndroidMediaPlayer(context);
            }
        });
        setLooping(config.isLooping);
        if (config.mute) setMute(true);
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setScreenScale(int screenScale) {
        setScreenScaleType(screenScale);
    }

    public void stopPlayback() {
        release();
    }

    /** Plays the same address again (after an error or a stalled live stream). */
    public void refresh() {
        if (mMediaPlayer == null || isInIdleState()) {
            start();
        } else {
            replay(false);
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        addOnStateChangeListener(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        removeOnStateChangeListener(listener);
    }

    public void setVideoDownload(OnVideoDownloadListener listener) {
        mDownloadListener = listener;
    }

    public void setVideoEdit(OnVideoEditListener listener) {
        mEditListener = listener;
    }

    /** Called by the controller's download button. */
    public void onVideoDownloadClicked() {
        if (mDownloadListener != null) mDownloadListener.onVideoDownload();
    }

    /** Called by the controller's edit button, with the current position as mm:ss. */
    public void onVideoEditClicked() {
        if (mEditListener == null) return;
        long seconds = Math.max(0, getCurrentPosition()) / 1000;
        mEditListener.onVideoEdit(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
