package cn.com.jalnenor.neutal;

import cn.com.privemex.helper.AddressSetting;

import standin.community.CommunityServer;
import standin.device.DashCams;

/**
 * Starts the backend and dash-cam stand-ins on this machine once, and points the app's fixed
 * addresses at them through the app's address setting.
 */
public final class StandIns {

    private static CommunityServer server;
    private static DashCams cams;

    private StandIns() {
    }

    public static synchronized CommunityServer server() {
        if (server == null) {
            server = CommunityServer.start(0);
            point();
        }
        return server;
    }

    public static synchronized DashCams cams() {
        if (cams == null) {
            cams = DashCams.start();
            point();
        }
        return cams;
    }

    private static void point() {
        StringBuilder hosts = new StringBuilder();
        if (server != null) {
            String to = "127.0.0.1:" + server.port();
            for (String host : new String[]{"test.community-api.example:8910", "test.dashcam-community.example:8910",
                    "api.example:8910", "test.shop-backend.example:8910", "test.capture.example:8910",
                    "test.vendor.example:8181", "img.vendor.example:8899", "play.google.com", "android.myapp.com"}) {
                hosts.append(host).append('=').append(to).append(',');
            }
            hosts.append("oss-cn-shenzhen.aliyuncs.com=localhost:").append(server.port()).append(',');
        }
        if (cams != null) {
            hosts.append("192.168.1.254:80=127.0.0.1:").append(cams.novaPort()).append(',')
                    .append("192.168.1.254:3333=127.0.0.1:").append(cams.novaEventPort()).append(',')
                    .append("192.168.0.1=127.0.0.1:").append(cams.hiPort()).append(',')
                    .append("192.72.1.1=127.0.0.1:").append(cams.mstarPort()).append(',')
                    .append("203.0.113.1=127.0.0.1:").append(cams.mstarPort()).append(',')
                    .append("192.168.1.1:80=127.0.0.1:").append(cams.gsPort()).append(',')
                    .append("192.168.1.1:8080=127.0.0.1:").append(cams.jieliPort()).append(',');
        }
        System.setProperty(AddressSetting.PROPERTY, hosts.toString());
    }
}
