// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: base of the players; all play through Android's MediaPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class AbstractPlayer extends xyz.doikki.videoplayer.player.AndroidMediaPlayer {
    protected final Context mContext;
    protected PlayerOptionSet mPlayerOptionSet = PlayerOptionSet.Common;

    protected AbstractPlayer(Context context) {
        super(context);
        mContext = context;
    }

    public void setPlayerOptionSet(PlayerOptionSet playerOptionSet) {
        mPlayerOptionSet = playerOptionSet;
    }

    public PlayerOptionSet getPlayerOptionSet() {
        return mPlayerOptionSet;
    }

    /** A fresh player of the same kind and options, for a restart after release. */
    AbstractPlayer copy() {
        AbstractPlayer p;
        try {
            p = getClass().getConstructor(Context.class).newInstance(mContext);
        } catch (ReflectiveOperationException e) {
            p = new AndroidMediaPlayer(mContext);
        }
        p.setPlayerOptionSet(mPlayerOptionSet);
        return p;
    }
}
