package com.jalnenor.router;

import android.content.Context;
import android.content.Intent;

/**
 * Services the community module hands to the other modules through AppJoint.
 */
public interface CommunityModulRouter {

    void startImgGroupActivity(Context context, Intent intent);

    boolean isLogin();

    String getUsePhone();

    void startTakePhotoActivity(Context context, Intent intent);

    void startCaptureActivity(Context context, Intent intent);
}
