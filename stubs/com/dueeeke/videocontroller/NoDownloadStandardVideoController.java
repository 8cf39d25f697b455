// Stand-in for DKPlayer 2.x controllers (com.dueeeke.videocontroller), over the served xyz.doikki dkplayer-ui 3.3.7: the standard controller with no download button.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class NoDownloadStandardVideoController extends StandardVideoController {
    public NoDownloadStandardVideoController(Context context) {
        this(context, null);
    }

    public NoDownloadStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoDownload(boolean show) {
        super.setVideoDownload(false);
    }
}
