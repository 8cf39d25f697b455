/*
 * Fills in the AppRouter interface by passing calls on to app helpers. The dash cam Wi-Fi check
 * goes to DashCamUtil, and the push registration ID is read from SDKInitializationUtil's static
 * field. The local video fragment request returns a LocalPhotoFragment.
 */
package cn.com.jalnenor.neutal.router;

import androidx.fragment.app.Fragment;

import cn.com.jalnenor.neutal.ui.fragment.LocalPhotoFragment;
import cn.com.jalnenor.neutal.utils.DashCamUtil;
import cn.com.jalnenor.neutal.utils.SDKInitializationUtil;

import com.jalnenor.router.AppRouter;

public class ApprouterImplement implements AppRouter {


    @Override
    public boolean isDashCamWiFi(String s) {
        if (DashCamUtil.mIsDashCamWiFi(s)) {
            return true;
        }
        return false;
    }

    @Override
    public String getJpushRegisterID() {
        return SDKInitializationUtil.registerID;
    }

    @Override
    public Fragment getLocalVideoFragment() {
        // A new fragment is created on each call, so callers never share an instance.
        return new LocalPhotoFragment();
    }
}
