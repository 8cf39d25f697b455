/*
 * Lets callers open capture screens from a Context by implementing the capture router; only the
 * GPS track screen is launched, while the photo and live entries do nothing.
 */
package com.example.capture.router;

import android.content.Context;
import android.content.Intent;

import com.jalnenor.router.CaptureRouter;
import com.example.capture.ui.TrackGPSActivity;

public class CaptureRouterImplement implements CaptureRouter {
    @Override
    public void startTakePhotoActivity(Context context) {

    }

    @Override
    public void startTrackGPSActivity(Context context) {
        Intent intent = new Intent(context, TrackGPSActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startLiveActivity(Context context) {

    }
}
