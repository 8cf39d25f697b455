// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: the per-camera option sets of the customised player. The
// Android MediaPlayer behind the stand-in takes no such options, so the set is only kept.
package com.dueeeke.videoplayer.player;

public enum PlayerOptionSet {
    Common, PlayBack, Novatek, Hisilicon, Mstar, MstarDt260, MstarDt260Playback, MstarF300, MS_WIFI_DNT308,
    Gs63mlicon, Bl990s
}
