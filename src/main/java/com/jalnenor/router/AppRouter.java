package com.jalnenor.router;

import androidx.fragment.app.Fragment;

/**
 * Services the app module hands to the other modules through AppJoint.
 */
public interface AppRouter {

    boolean isDashCamWiFi(String s);

    String getJpushRegisterID();

    Fragment getLocalVideoFragment();
}
