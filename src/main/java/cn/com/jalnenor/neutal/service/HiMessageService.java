/*
 * Listens for TCP connections on a port chosen by the current device type and gives each accepted
 * connection its own RecvThread. The ports are 9000 for sport camera and the default, and 9002 for
 * driving recorder. A RecvThread reads one message of up to 512 bytes, publishes it on RxBus under
 * the dashcam code, and closes the connection. The server thread is started in onStartCommand and
 * stopped in onDestroy through volatile bStopService and by closing the server socket. The
 * instance is also reachable through SocketBinder, and a timer can write a heartbeat string to the
 * most recently accepted socket every two seconds.
 */
package cn.com.jalnenor.neutal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.neutal.constant.DeviceType;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

public class HiMessageService extends Service {
    private static final String TAG = "HiMessageService";
    public static final String MESSAGE_ACTION = "com.hisilicon.CAMERA_DEVICE.MESSAGE_ACTION";
    /**
     * Created with the instance; onDestroy cancels it and sets it to null, and sendBeatData makes
     * a new one if it is null.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    private static final int SERVER_PORT_SPORT_CAMERA = 9000;
    private static final int SERVER_PORT_DRIVING_RECORD = 9002;
    private ServerSocket mServerSocket = null;
    private volatile boolean bStopService = false;
    /**
     * Holds only the most recently accepted connection, overwritten on each accept; the heartbeat
     * task writes to whatever it holds when it runs.
     */
    private Socket socket;
    private OutputStream outputStream;
    /**
     * Returned from onBind so callers in the same process can reach the service through
     * getService.
     */
    private SocketBinder sockerBinder = new SocketBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return sockerBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bStopService = false;
        if (!mServerThread.isAlive()) {
            mServerThread.start();

        }

        return START_STICKY;
    }

    // Sends a heartbeat to the connected client every 2 seconds
    private void sendBeatData() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The socket is read from the field on each run, so heartbeats follow the
                        // newest connection. Any failure, including a null socket, is caught and
                        // logged so the timer keeps going.
                        outputStream = socket.getOutputStream();
                        outputStream.write("apk_client".getBytes("utf-8"));
                        outputStream.flush();
                    } catch (Exception e) {
                        LogHelper.d(TAG, "连接断开");
                        e.printStackTrace();
                    }
                }
            };
        }
        timer.schedule(task, 0, 2000);
    }

    @Override
    public void onDestroy() {
        // The flag is set first so that when closing the server socket makes accept throw, the
        // server thread's do-while ends instead of binding again.
        bStopService = true;
        try {
            // The task is cancelled before the timer; purge then drops cancelled tasks from the
            // timer's queue.
            if (task!=null) {
                task.cancel();
                task=null;
            }
            if (timer!=null) {
                timer.purge();
                timer.cancel();
                timer=null;
            }
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream=null;
            }
            // Closing the server socket makes a blocked accept throw a SocketException on the
            // server thread.
            if (mServerSocket != null && !mServerSocket.isClosed())
                mServerSocket.close();

            if (mServerThread.isAlive())
                mServerThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private final Thread mServerThread = new Thread("messageServerThread") {
        @Override
        public void run() {

            do {
                try {
                    if (mServerSocket != null && !mServerSocket.isClosed())
                        mServerSocket.close();

                    Log.d(TAG, "Current DeviceType  is " + DeviceType.getCurrentDevice());
                    // The device type is read each time the server socket is rebuilt, so a change
                    // of type takes effect only after an exception restarts the outer loop.
                    switch (DeviceType.getCurrentDevice()) {
                        case SPORT_CAMERA:
                            mServerSocket = new ServerSocket(SERVER_PORT_SPORT_CAMERA);
                            break;
                        case DRIVING_RECORD:
                            mServerSocket = new ServerSocket(SERVER_PORT_DRIVING_RECORD);
                            break;
                        default:
                            mServerSocket = new ServerSocket(SERVER_PORT_SPORT_CAMERA);
                    }
                    mServerSocket.setReuseAddress(true);

                    while (!bStopService) {
                        LogHelper.d(TAG, "Server begin accept");
                        // Each accepted connection gets its own RecvThread, so several clients can
                        // be read at the same time while this loop waits for the next one.
                        socket = mServerSocket.accept();
                        // The 3 second timeout bounds how long a RecvThread waits for more bytes
                        // before it publishes what it has.
                        socket.setSoTimeout(3000);
                        new RecvThread(HiMessageService.this, socket).start();
                    }

                } catch (Exception e) {
                    // Unlike the other services, the outer loop binds again at once, with no pause
                    // after the error.
                    e.printStackTrace();
                    LogHelper.e(TAG, e + "");
                    LogHelper.e(TAG, e.getClass().getSimpleName());
                }
            } while (!bStopService);

        }
    };

    /**
     * A static nested class, so it keeps no hidden reference to the service beyond the context
     * passed in.
     */
    private static class RecvThread extends Thread {
        private static final int BUFFER_LENGTH = 512;
        private Context mContext;
        private Socket mSocket;

        public RecvThread(Context context, Socket socket) {
            mContext = context;
            mSocket = socket;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[BUFFER_LENGTH];
            try {
                InputStream inStream = mSocket.getInputStream();
                int bytesRead = 0;
                // For example, a client that sends 100 bytes and then goes silent gives bytesRead
                // = 100. The next read times out after 3 s, the loop breaks, and 100 bytes are
                // published. A client that sends 600 bytes ends the loop at 512, and the remaining
                // bytes are dropped when the socket closes.
                while (bytesRead < BUFFER_LENGTH) {
                    int read;
                    try {
                        read = inStream.read(buffer, bytesRead, (BUFFER_LENGTH - bytesRead));
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    if (read < 0) {
                        break;
                    }
                    bytesRead += read;
                }
                // An empty read, from an immediate timeout or close, publishes nothing.
                if (bytesRead > 0) {
                    String text = new String(buffer, 0, bytesRead);
                    LogHelper.d(TAG, "Receive = " + text);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE, text);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.e(TAG, e.getClass().getSimpleName());
                LogHelper.e(TAG, e + "");
            } finally {
                try {
                    // Runs on every path, so each connection carries exactly one message.
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogHelper.e(TAG, e + "");
                }
            }
        }
    }

    /**
     * A local binder for the same process; getService hands out the live service instance.
     */
    public class SocketBinder extends Binder{
        public HiMessageService getService(){
            return HiMessageService.this;
        }
    }


}
