// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: player state (10 normal, 11 full screen, 12 tiny) and play state
// (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering, 7 buffered).
package com.dueeeke.videoplayer.listener;

import xyz.doikki.videoplayer.player.BaseVideoView;

public interface OnVideoViewStateChangeListener extends BaseVideoView.OnStateChangeListener {
    @Override
    void onPlayerStateChanged(int playerState);

    @Override
    void onPlayStateChanged(int playState);
}
