// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: the player settings given to IjkVideoView.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    /**
     * usingSurfaceView and autoRotate are only kept in this stub; DKPlayer 2.x switched to
     * SurfaceView rendering and sensor rotation.
     */
    public final boolean usingSurfaceView;
    public final boolean autoRotate;
    public final boolean isLooping;
    public final boolean mute;
    public final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder b) {
        usingSurfaceView = b.usingSurfaceView;
        autoRotate = b.autoRotate;
        isLooping = b.isLooping;
        mute = b.mute;
        mAbstractPlayer = b.player;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private boolean autoRotate;
        private boolean isLooping;
        private boolean mute;
        private AbstractPlayer player;

        public Builder usingSurfaceView() { usingSurfaceView = true; return this; }
        public Builder autoRotate() { autoRotate = true; return this; }
        public Builder setLooping() { isLooping = true; return this; }
        public Builder setMute() { mute = true; return this; }
        public Builder setCustomMediaPlayer(AbstractPlayer player) { this.player = player; return this; }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
