/*
 * Drives the camera settings screen opened from LiveHiActivity against the cameras CamConnect
 * provides, and checks that each change made in the app lands in the camera's own settings. Every
 * test goes through settings(), which opens the live view, starts MessageService, waits for the
 * shared settings list and clicks through to CameraSettingsActivity. row() then finds a titled row
 * in that screen's RecyclerView. Tests for the default model work through rows of that list, while
 * tests that switch the model to GS63S-V380 find fixed views by id instead. The service and the
 * model last for the whole test, so tearDown destroys the one and restores the other.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.com.jalnenor.neutal.CamConnect;
import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveHiActivity;
import standin.device.DashCams;

/**
 * The HiSilicon settings from the live view: the capability-driven list of current models, the
 * fixed screens of the older models, their option lists, the plate, and the camera's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityHiTest {

    private DashCams cams;
    private MessageService service;

    @Before
    public void setUp() throws Exception {
        // Every test starts from one camera at this address with USB mode off, a card present and
        // the default model, with the phone joined to its Wi-Fi.
        cams = CamConnect.only("192.168.0.1").hiUsbMode(false).hiCard(true, true).hiModel("HIS-STANDIN", "HIS-STANDIN");
        CamConnect.wifi("\"HI-DASHCAM\"");
    }

    @After
    public void tearDown() {
        // settings() keeps the service it started in this field, and it is destroyed here so it
        // does not outlive the test.
        if (service != null) {
            service.onDestroy();
        }
        // Some tests switch to the older model, so the default one is put back for whichever test
        // runs next.
        cams.hiModel("HIS-STANDIN", "HIS-STANDIN");
    }

    private CameraSettingsActivity settings() throws InterruptedException {
        LiveHiActivity live = CamConnect.connect(LiveHiActivity.class);
        // A second call within one test would otherwise leave two services running.
        if (service != null) {
            service.onDestroy();
        }
        service = CamConnect.runService(live, MessageService.class);
        // The settings screen is opened only after the service has filled the shared static
        // mSettingList, polled here through waitFor.
        CamConnect.waitFor(() -> !DashCamApplication.mSettingList.isEmpty());
        Thread.sleep(1100);
        // Clicking the live view's settings button starts CameraSettingsActivity, which
        // CamConnect.next returns.
        live.findViewById(R.id.ll_set_devices_live).performClick();
        return CamConnect.next(live, CameraSettingsActivity.class);
    }

    @Test
    public void sizesShowTheirHundredths() {
        // getHiPrintSize counts 1024 units to the G: 1100 / 1024 = 1.074, shown with two decimals
        // as 1.07G. getPrintSize takes bytes, so 1536 * 1024 bytes is 1.5 * 1024 * 1024 and reads
        // 1.50M.
        assertEquals("1.07G", cn.com.jalnenor.neutal.utils.TimeUtil.getHiPrintSize(1100));
        assertEquals("1.50M", cn.com.jalnenor.neutal.utils.TimeUtil.getPrintSize(1536L * 1024));
    }

    @Test
    public void optionRowOpensItsListAndTheChoiceReachesTheCamera() throws Exception {
        CameraSettingsActivity settings = settings();
        View row = row(settings, settings.getString(R.string.settings_loop_recording));
        row.performClick();
        NewHiSettinglistActivity list = CamConnect.next(settings, NewHiSettinglistActivity.class);
        // The list screen's rows may appear after it opens, so the click is retried until a row
        // titled with the five-minute string is found.
        CamConnect.waitFor(() -> CamWifi.clickRow(list.getWindow().getDecorView(), list.getString(R.string.settings_minute_5)));
        // The choice is checked on the camera's side: its REC_SPLIT_TIME must become 5MIN.
        CamConnect.waitFor(() -> "5MIN".equals(cams.hiSetting("REC_SPLIT_TIME")));
    }

    @Test
    public void switchRowShowsTheCamerasStateAndSetsTheCamera() throws Exception {
        CameraSettingsActivity settings = settings();
        View row = row(settings, settings.getString(R.string.settings_boot_up_tone));
        CompoundButton sw = CamWifi.find(row, CompoundButton.class);
        // The switch's state is turned into the camera's 0/1 form so it can be compared with
        // BOOTSOUND before anything changes.
        String shown = sw.isChecked() ? "1" : "0";
        assertEquals(cams.hiSetting("BOOTSOUND"), shown);
        sw.setPressed(true);
        sw.performClick();
        // After the click the camera must hold the opposite value; for example, 1 becomes 0.
        CamConnect.waitFor(() -> ("1".equals(shown) ? "0" : "1").equals(cams.hiSetting("BOOTSOUND")));
    }

    @Test
    public void plateRowStoresTheCamerasPlateText() throws Exception {
        CameraSettingsActivity settings = settings();
        row(settings, settings.getString(R.string.dash_plate_car)).performClick();
        NewHiLicensePlateActivity plate = CamConnect.next(settings, NewHiLicensePlateActivity.class);
        EditText edit = plate.findViewById(R.id.input_edit);
        edit.setText("AB123");
        // The ijk_settings view submits the typed text, which must show up as the camera's
        // CAR_NUM.
        plate.findViewById(R.id.ijk_settings).performClick();
        CamConnect.waitFor(() -> "AB123".equals(cams.hiSetting("CAR_NUM")));
    }

    @Test
    public void wifiRowShowsTheCamerasWifiAndChangesItsPassword() throws Exception {
        CameraSettingsActivity settings = settings();
        row(settings, settings.getString(R.string.settings_wifi)).performClick();
        NewHiWifiActivity wifi = CamConnect.next(settings, NewHiWifiActivity.class);
        // hiWifi() reports the camera's network as name/password, so the part before the slash is
        // the name the screen should show.
        String ssid = cams.hiWifi().split("/")[0];
        CamConnect.waitFor(() -> ssid.equals(((TextView) wifi.findViewById(R.id.hi_ssid_get)).getText().toString()));
        wifi.findViewById(R.id.hi_password_set).performClick();
        HiSSIDActivity change = CamConnect.next(wifi, HiSSIDActivity.class);
        ((EditText) change.findViewById(R.id.ssid_edit_pass)).setText("87654321");
        ((EditText) change.findViewById(R.id.ssid_edit_renew)).setText("87654321");
        // Both password fields carry the same new value before submitting.
        change.findViewById(R.id.ssid_settings).performClick();
        // Only the password part may change, and the name must stay as read above.
        CamConnect.waitFor(() -> (ssid + "/87654321").equals(cams.hiWifi()));
    }

    @Test
    public void olderModelsGetTheFixedScreenWhoseListsSendTheAppsValues() throws Exception {
        // With this model the settings screen is the fixed layout, so its views are found by id
        // rather than through row().
        cams.hiModel("V380-STANDIN", "GS63S-V380");
        CameraSettingsActivity settings = settings();
        View sensitivity = settings.findViewById(R.id.hi_sens_set);
        assertNotNull(sensitivity);
        sensitivity.performClick();
        HiSettinglistActivity list = CamConnect.next(settings, HiSettinglistActivity.class);
        // The third entry of the app's own sensitivity list, as displayed, must reach the camera
        // as LOW.
        String low = list.getResources().getStringArray(R.array.hi_sensitivity_list)[2];
        assertTrue(CamWifi.clickRow(list.getWindow().getDecorView(), low));
        CamConnect.waitFor(() -> "LOW".equals(cams.hiSetting("GSR_SENSITIVITY")));
    }

    @Test
    public void fixedScreenChangesTheWifiNameOverTheRawSocket() throws Exception {
        cams.hiModel("V380-STANDIN", "GS63S-V380");
        CameraSettingsActivity settings = settings();
        settings.findViewById(R.id.hi_ssid_set).performClick();
        DomesticHiSSIDActivity change = CamConnect.next(settings, DomesticHiSSIDActivity.class);
        EditText name = change.findViewById(R.id.ssid_edit);
        name.setText("MY-CAM");
        change.findViewById(R.id.ssid_settings).performClick();
        // The password part is read from the camera so the check can require that only the name
        // changed.
        String key = cams.hiWifi().split("/")[1];
        CamConnect.waitFor(() -> ("MY-CAM/" + key).equals(cams.hiWifi()));
    }

    @Test
    public void storageRowShowsTheCardsTotalAndFreeSpace() throws Exception {
        cams.hiModel("V380-STANDIN", "GS63S-V380");
        CameraSettingsActivity settings = settings();
        settings.findViewById(R.id.hi_sd_set).performClick();
        NewHiSGActivity sd = CamConnect.next(settings, NewHiSGActivity.class);
        CamConnect.waitFor(() -> ((TextView) sd.findViewById(R.id.sd_space)).getText().toString().equals(
                cn.com.jalnenor.neutal.utils.TimeUtil.getHiPrintSize(32L * 1024)));
        assertEquals(View.VISIBLE, sd.findViewById(R.id.sd_line).getVisibility());
    }

    @Test
    public void newModelsStorageRowShowsTheSpaceTheCameraReported() throws Exception {
        CameraSettingsActivity settings = settings();
        row(settings, settings.getString(R.string.settings_tf_card_storage)).performClick();
        NewHiSGActivity sd = CamConnect.next(settings, NewHiSGActivity.class);
        // Unlike on the older model there is no waiting: the text must already be set when the
        // screen is built.
        assertEquals(cn.com.jalnenor.neutal.utils.TimeUtil.getHiPrintSize(32L * 1024),
                ((TextView) sd.findViewById(R.id.sd_space)).getText().toString());
    }

    /** The settings list row whose title is text: its clickable part, else the whole row. */
    private static View row(Activity a, String text) {
        // The row search needs the screen's RecyclerView, and the test fails here without one.
        RecyclerView list = CamWifi.find(a.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only positions near the visible window have view holders. Each position is therefore
            // scrolled into view and the main looper idled so the scroll runs. The list is then
            // measured and laid out at 1080 by 1920 pixels so the holder is bound before it is
            // looked up.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // The first position whose item view contains the text wins, and a position whose
            // holder is still null is skipped.
            if (h != null && CamWifi.find(h.itemView, text) != null) {
                View clickable = CamWifi.clickable(h.itemView, text);
                // Returns the clickable view holding the title, or the whole item view when there
                // is none.
                return clickable == null ? h.itemView : clickable;
            }
        }
        // Reaching the end of the adapter without a match fails the test, with the title in the
        // message.
        throw new AssertionError("no row " + text);
    }
}
