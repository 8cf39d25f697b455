// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: the controller's edit (mark) button; time is the position as mm:ss.
package com.dueeeke.videoplayer.listener;

public interface OnVideoEditListener {
    void onVideoEdit(String time);
}
