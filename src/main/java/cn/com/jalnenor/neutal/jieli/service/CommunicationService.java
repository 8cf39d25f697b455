package cn.com.jalnenor.neutal.jieli.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.jieli.bean.ClientManager;

/**
 * Keeps the Jieli camera session while the app works with it: on start it asks the camera for
 * access (which also reads its settings), on stop it closes the command connection. The camera's
 * Wi-Fi name, as the connect screen learned it, and password, as the access reply tells it, are
 * kept in JL_WiFi_Name / JL_WiFi_Pwd.
 */
public class CommunicationService extends Service {

    public static String JL_WiFi_Name = "";
    public static String JL_WiFi_Pwd = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClientManager.getClient().tryToAccessDevice(String.valueOf(DashCamApplication.getAppVersion()), null);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ClientManager.getClient().close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
