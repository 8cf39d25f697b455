/*
 * Connects as a client to a fixed camera address on port 3333 and reads chunks of up to 4096
 * bytes. It posts each chunk on RxBus under the dashcam code and reconnects after a one-second
 * pause on any IOException, until bStopService is set. The service also observes the whole app's
 * process lifecycle. On foreground and background it sends a getWiFi command through the
 * repository, with a different code for each, and only logs the reply.
 */
package cn.com.jalnenor.neutal.service;

import cn.com.privemex.helper.AddressSetting;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;

import java.io.IOException;
import java.net.Socket;

public class NovaMessageService extends Service implements LifecycleObserver {
    private static final String TAG = "NovaMessageService";
    private volatile boolean bStopService = false;
    /**
     * Shared with onDestroy, which closes it so a blocked read throws and the thread can see the
     * stop flag.
     */
    private Socket mSocket;

    private final Thread mServerThread = new Thread("messageServerThread") {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    // Closes the previous connection before opening a new one.
                    if (mSocket != null) mSocket.close();
                    mSocket = AddressSetting.socket("192.168.1.254", 3333);
                    final byte[] buf = new byte[4096];
                    while (!bStopService) {
                        // read blocks until data arrives, the stream ends or the socket is closed.
                        int count = mSocket.getInputStream().read(buf);
                        LogHelper.d(TAG, String.format("Socket received %d bytes", count));
                        // End of stream is raised as an IOException so it takes the same
                        // sleep-and-reconnect path as other failures.
                        if (count < 0) throw new IOException("End of stream");
                        if (count > 0) {
                            // Decoded with the platform default charset; a message split across
                            // reads arrives as separate events.
                            String receive = new String(buf, 0, count);
                            RxBus.get().send(RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE, receive);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        // The pause keeps a camera that is not reachable from causing a tight
                        // reconnect loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            } while (!bStopService);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration makes the ON_START and ON_STOP methods below run for the whole app process,
        // not one activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bStopService = false;
        if (!mServerThread.isAlive())
            mServerThread.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        bStopService = true;
        try {
            if (mSocket != null && !mSocket.isClosed())
                mSocket.close();

            if (mServerThread.isAlive())
                mServerThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs when the app's process moves to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppToForeground() {
        notifyWifiConnected();
    }

    /**
     * Runs when the app's process moves to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppToBackground() {
        notifyWifiDisconnected();
    }

    private void notifyWifiConnected() {
        // Sends one fixed command code; the result and any error are only logged, and a failure is
        // not retried.
        GlobalVariables.getInstance().getRepository().getWiFi(1, 6811, new BaseCallBack<CamWiFiCmdBean>() {
            @Override
            protected void onNextResponse(CamWiFiCmdBean bean) {
                LogHelper.d(bean.toString());
            }


            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.d(throwable.getMessage());
            }
        });
    }

    private void notifyWifiDisconnected() {
        // Same call as notifyWifiConnected with the other command code.
        GlobalVariables.getInstance().getRepository().getWiFi(1, 6812, new BaseCallBack<CamWiFiCmdBean>() {
            @Override
            protected void onNextResponse(CamWiFiCmdBean bean) {
                LogHelper.d(bean.toString());
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.d(throwable.getMessage());
            }
        });
    }

    /**
     * Prints buffer[i] as two-digit hex for i from start up to but not including len, so len acts
     * as an end index. For example, start 2 and len 5 prints bytes 2, 3 and 4.
     */
    private void printByteArray(byte[] buffer, int start, int len) {
        for (int i = start; i < len; ++i) {
            System.out.print(String.format("%02X ", buffer[i]));
        }
        System.out.println("");
    }
}
