// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: Android's MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class AndroidMediaPlayer extends AbstractPlayer {
    public AndroidMediaPlayer(Context context) {
        super(context);
    }
}
