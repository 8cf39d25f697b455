/*
 * Sends camera commands and reports their outcome. Each tryTo method builds a param object and
 * hands it to send, which queues the exchange on a single worker thread; that thread opens one
 * socket lazily, writes one request line and reads one reply line. A reply with errno 0 is also
 * passed to DeviceSettingInfo.update, so the cached settings follow what the camera accepted.
 * Every socket access, close included, runs on that one thread, so exchanges never overlap, and a
 * failed exchange drops the socket so the next command reconnects.
 */
package cn.com.jalnenor.neutal.jieli.bean;

import cn.com.privemex.helper.AddressSetting;
import android.os.Handler;
import android.os.Looper;

import cn.com.jalnenor.neutal.global.DashCamApplication;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the one command client of the Jieli camera. Commands go over TCP to
 * {@link DeviceClient#HOST}:{@link DeviceClient#PORT}, one JSON line each way:
 * request {@code {"topic":"...","param":{...}}}, reply {@code {"topic":"...","errno":0,"param":{...}}}.
 * Every callback gets 1 when the camera answered errno 0, else 0, on the main thread.
 */
public class ClientManager {

    /**
     * Created on the first getClient call and then reused; getClient is synchronized so two
     * threads cannot create two clients.
     */
    private static DeviceClient client;

    public static synchronized DeviceClient getClient() {
        if (client == null) {
            client = new DeviceClient();
        }
        return client;
    }

    public static class DeviceClient {

        /**
         * Public and mutable: a new value takes effect only at the next connect, since an open
         * socket is reused.
         */
        public static String HOST = "192.168.1.1";
        public static int PORT = 3333;
        /**
         * Serves as both the connect timeout and the read timeout, so a silent camera fails an
         * exchange after 5 s.
         */
        private static final int TIMEOUT_MS = 5000;

        /**
         * One thread serializes exchanges: each line read answers the request just written, and
         * socket and reader need no locking.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        /**
         * Callbacks are posted through this handler, so SendResponse runs on the UI thread.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Null until the first command, and again after a failure or close.
         */
        private Socket socket;
        private BufferedReader reader;

        /** Asks the camera for access; the reply's param fills DashCamApplication's DeviceSettingInfo. */
        public void tryToAccessDevice(String appVersion, SendResponse response) {
            send("APP_ACCESS", param("version", appVersion), response);
        }

        public void tryToDeleteFile(List<String> paths, SendResponse response) {
            // The paths go as a JSON array, e.g. {"path":["a.mp4","b.jpg"]}; DeviceSettingInfo
            // keeps nothing for this topic.
            send("DELETE_FILE", param("path", new JSONArray(paths)), response);
        }

        public void tryToFormatTFCard(SendResponse response) {
            // Empty param; on success the cached free space is set to the total.
            send("FORMAT_TF_CARD", new JSONObject(), response);
        }

        public void tryToFactoryReset(SendResponse response) {
            send("FACTORY_RESET", new JSONObject(), response);
        }

        public void tryToSetPhotoQuality(int quality, SendResponse response) {
            send("PHOTO_QUALITY", param("qua", quality), response);
        }

        public void tryToSetFrontVideoParams(int width, int height, int format, int rate, SendResponse response) {
            // Sends w and h; update maps them back to a resolution level, e.g. 1920×1080 gives
            // level 2.
            JSONObject p = param("w", width);
            try {
                p.put("h", height).put("format", format).put("fps", rate);
            } catch (JSONException ignored) {
            }
            send("VIDEO_PARAM", p, response);
        }

        public void tryToSetApAccount(String ssid, String pwd, boolean save, SendResponse response) {
            // The AP_SSID_INFO topic has no case in DeviceSettingInfo.update, so success caches
            // nothing.
            JSONObject p = param("ssid", ssid);
            try {
                p.put("pwd", pwd).put("save", save);
            } catch (JSONException ignored) {
            }
            send("AP_SSID_INFO", p, response);
        }

        public void tryToSetVideoParkCar(int level, SendResponse response) {
            // The level goes as an int; update keeps only a flag: 0 means off, any other value
            // means on.
            send("VIDEO_PAR_CAR", param("par", level), response);
        }

        public void tryToSetTimeWatermark(boolean on, SendResponse response) {
            send("VIDEO_DATE", param("dat", on), response);
        }

        public void tryToToggleBootSound(boolean on, SendResponse response) {
            send("BOARD_VOICE", param("bvo", on), response);
        }

        public void tryToSetVideoMic(boolean on, SendResponse response) {
            send("VIDEO_MIC", param("mic", on), response);
        }

        /** Drops the connection; the next command opens a new one. */
        public void close() {
            // Queued on the worker, so it waits behind pending commands and never closes a socket
            // in the middle of an exchange.
            executor.execute(this::disconnect);
        }

        /**
         * Builds a one-key object; if put throws, the object comes back without the key.
         */
        private static JSONObject param(String key, Object value) {
            JSONObject p = new JSONObject();
            try {
                p.put(key, value);
            } catch (JSONException ignored) {
            }
            return p;
        }

        /**
         * response may be null, as for the access request sent at service start; the command still
         * runs.
         */
        private void send(String topic, JSONObject param, SendResponse response) {
            executor.execute(() -> {
                // Stays 0 for a failed connect, a read timeout, an unreadable reply or any errno
                // other than 0.
                int result = 0;
                try {
                    JSONObject reply = request(topic, param);
                    // A missing errno reads as -1, so only an explicit 0 counts as success.
                    if (reply.optInt("errno", -1) == 0) {
                        result = 1;
                        // Runs on the worker before the callback is posted, so the settings
                        // already hold the new values when the callback fires.
                        DashCamApplication.getDeviceSettingInfo().update(topic, param, reply.optJSONObject("param"));
                    }
                } catch (IOException | JSONException e) {
                    // Drops the socket so the next send reconnects instead of reusing a broken
                    // stream.
                    disconnect();
                }
                final int r = result;
                if (response != null) {
                    mainHandler.post(() -> response.onResponse(r));
                }
            });
        }

        private JSONObject request(String topic, JSONObject param) throws IOException, JSONException {
            // Connects on first use, and again after an earlier failure or close left the socket
            // null or closed.
            if (socket == null || socket.isClosed()) {
                socket = new Socket();
                socket.connect(AddressSetting.resolve(HOST, PORT), TIMEOUT_MS);
                socket.setSoTimeout(TIMEOUT_MS);
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            }
            JSONObject req = new JSONObject();
            req.put("topic", topic);
            req.put("param", param);
            OutputStream out = socket.getOutputStream();
            // A newline ends the request; the camera's answer is read as the next line.
            out.write((req.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String line = reader.readLine();
            // readLine returns null at end of stream, meaning the camera closed the connection;
            // raising IOException makes send disconnect.
            if (line == null) {
                throw new IOException("closed");
            }
            return new JSONObject(line);
        }

        private void disconnect() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
            // Nulling both makes the next request open a fresh socket and reader.
            socket = null;
            reader = null;
        }
    }
}
