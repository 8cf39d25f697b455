package cn.com.jalnenor.neutal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.com.jalnenor.neutal.CamClicks;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.ui.activity.cam.HiVideoActivity;
import cn.com.privemex.helper.AddressSetting;
import standin.device.DashCams;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String setting;
    private DashCams cams;

    @Before
    public void setUp() throws IOException {
        CamClicks.enable();
        StandIns.server();
        cams = StandIns.cams();
        setting = System.getProperty(AddressSetting.PROPERTY);
    }

    @After
    public void tearDown() {
        CamWifi.restore(setting);
    }

    private Activity next(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        assertTrue(CamWifi.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    @Test
    public void guideThenHomeProbesHiCamera() throws Exception {
        CamWifi.join("\"HI-STANDIN\"", new int[]{192, 168, 0, 100});
        CamWifi.absent("192.72.1.1", "203.0.113.1", "192.168.1.254:80", "192.168.1.1:80", "192.168.1.1:8080");
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.ll_skip).performClick();
        Activity main = next(guide, MainActivity.class);
        TextView online = main.findViewById(R.id.isonline);
        assertNotNull(online);
        online.performClick();
        Activity live = next(main, HiVideoActivity.class);
        assertTrue(CamWifi.waitFor(() -> cams.hiRecording()
                && live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE));
        assertEquals("192.168.0.100", cams.hiClient());
        live.findViewById(R.id.ijk_snap_shot).performClick();
        assertTrue(CamWifi.waitFor(() -> !cams.hiRecording()
                && live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE));
        live.findViewById(R.id.ijk_back).performClick();
        assertTrue(CamWifi.waitFor(() -> cams.hiClient() == null && live.isFinishing()));
    }
}
