/*
 * Checks that the application object built from the manifest is the one each of the four static
 * accessors returns, across this module and the modules it builds on. It also checks that the
 * movie list starts empty and that the preferences helper reads back an int it just stored.
 */
package cn.com.jalnenor.neutal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.community.App;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.privemex.global.GlobalApplication;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void manifestApplicationStartsThroughItsWholeChain() {
        DashCamApplication app = (DashCamApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DashCamApplication.getAppContext());
        assertSame(app, App.getInstance());
        assertSame(app, com.example.capture.App.Companion.getInstance());
        assertSame(app, GlobalApplication.getContext());
        assertTrue(DashCamApplication.mDashFileMovie.isEmpty());
        DashCamApplication.preferencesUtil.setInt("Domestic", 1);
        assertEquals(1, DashCamApplication.preferencesUtil.getInt("Domestic", 0));
    }
}
