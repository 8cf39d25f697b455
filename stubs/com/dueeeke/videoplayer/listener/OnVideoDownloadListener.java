// Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer), over the served xyz.doikki dkplayer 3.3.7: the controller's download button.
package com.dueeeke.videoplayer.listener;

public interface OnVideoDownloadListener {
    void onVideoDownload();
}
