// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: the ijkplayer (FFmpeg) player, here Android's MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {
    public IjkPlayer(Context context) {
        super(context);
    }
}
