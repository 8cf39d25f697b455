package cn.com.jalnenor.neutal.service;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.jalnenor.neutal.CamWifi;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.jalnenor.neutal.constant.DeviceType;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.privemex.helper.AddressSetting;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import standin.device.DashCams;

/** The Hi camera's events reach the app's bus through the Hi message service, as the system runs it. */
@RunWith(RobolectricTestRunner.class)
public class HiMessageServiceTest {

    private static void client(String operation) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AddressSetting.url(
                "http://192.168.0.1/cgi-bin/hisnet/client.cgi?-operation=" + operation + "&-ip=127.0.0.1")).openConnection();
        c.getInputStream().readAllBytes();
        c.disconnect();
    }

    @Test
    public void cameraRecordEventReachesBus() throws Exception {
        StandIns.server();
        DashCams cams = StandIns.cams();
        DeviceType.setCurrentDevice(DeviceType.Devices.DRIVING_RECORD);
        ServiceController<HiMessageService> service = Robolectric.buildService(HiMessageService.class).create().startCommand(0, 1);
        List<String> got = new CopyOnWriteArrayList<>();
        Object listener = new Object() {
            @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
            public void on(String msg) {
                got.add(msg);
            }
        };
        RxBus.get().register(listener);
        // Pressing record flips the state, so the expected event follows from the state before the
        // press: recording gives STATEMNG_STOP, and not recording gives STATEMNG_START.
        boolean before = cams.hiRecording();
        client("register");
        try {
            cams.hiPressRecord();
            String event = before ? "STATEMNG_STOP" : "STATEMNG_START";
            assertTrue(CamWifi.waitFor(() -> got.stream().anyMatch(m -> m.contains(event))));
            // a camera that keeps its socket open: the event goes on once the read times out
            try (Socket camera = new Socket("127.0.0.1", 9002)) {
                camera.getOutputStream().write("STATEMNG_PIV".getBytes());
                // contains on the list needs an element equal to the written string, so the text
                // must reach the bus unchanged.
                assertTrue(CamWifi.waitFor(() -> got.contains("STATEMNG_PIV")));
            }
        } finally {
            // The second press undoes the one in the try, so the camera ends in the recording
            // state read before the test.
            cams.hiPressRecord();
            client("unregister");
            RxBus.get().unRegister(listener);
            service.destroy();
        }
    }
}
