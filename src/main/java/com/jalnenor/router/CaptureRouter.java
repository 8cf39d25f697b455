package com.jalnenor.router;

import android.content.Context;

/**
 * Services the capture module hands to the other modules through AppJoint.
 */
public interface CaptureRouter {

    void startTakePhotoActivity(Context context);

    void startTrackGPSActivity(Context context);

    void startLiveActivity(Context context);
}
