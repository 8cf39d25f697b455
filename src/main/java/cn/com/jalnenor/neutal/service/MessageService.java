/*
 * Runs a TCP server on a background thread and starts a RecvThread for each connection. The port
 * is chosen by device type: 9000 for sport camera and the default, 9002 for driving recorder. Each
 * RecvThread reads one message of up to 512 bytes, posts it on RxBus under the dashcam code and
 * closes the connection. Server errors are also posted under that code, unless the service is
 * stopping or isSocketPort is set, and the thread binds again after a one-second pause. Static
 * flags let other code see whether the listener is up.
 */
package cn.com.jalnenor.neutal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.neutal.constant.DeviceType;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class MessageService extends Service {
    private static final String TAG = "MessageService";
    /**
     * Set to false in onStartCommand and to true once the port is bound and accept is about to be
     * called. It is static, so every instance shares it.
     */
    public static boolean isService = false;
    /**
     * While true, server errors are not posted on RxBus; it is only read in this class.
     */
    public static boolean isSocketPort = false;

    private static final int SERVER_PORT_SPORT_CAMERA = 9000;
    private static final int SERVER_PORT_DRIVING_RECORD = 9002;
    private ServerSocket mServerSocket = null;
    private volatile boolean bStopService = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.d(TAG, "onStartCommand");
        bStopService = false;
        isService = false;
        LogHelper.d(TAG, "服务状态: " + mServerThread.isAlive());
        if (!mServerThread.isAlive()) {
            LogHelper.d(TAG, "服务: 开启");
            mServerThread.start();
        }
        return START_STICKY;
    }

    private final Thread mServerThread = new Thread("messageServerThread") {
        @Override
        public void run() {
            LogHelper.d(TAG, "线程: 开启");
            do {
                try {
                    if (mServerSocket != null && !mServerSocket.isClosed())
                        mServerSocket.close();

                    // Created unbound so that SO_REUSEADDR is set before bind, which lets the port
                    // be bound again while earlier connections on it are still closing.
                    mServerSocket = new ServerSocket();
                    mServerSocket.setReuseAddress(true);
                    switch (DeviceType.getCurrentDevice()) {
                        case SPORT_CAMERA:
                            mServerSocket.bind(new InetSocketAddress(SERVER_PORT_SPORT_CAMERA));
                            break;
                        case DRIVING_RECORD:
                            mServerSocket.bind(new InetSocketAddress(SERVER_PORT_DRIVING_RECORD));
                            break;
                        default:
                            mServerSocket.bind(new InetSocketAddress(SERVER_PORT_SPORT_CAMERA));
                            break;
                    }

                    // The loop goes on after each accept until onDestroy sets the flag and closes
                    // the socket.
                    while (!bStopService) {
                        isService = true;
                        LogHelper.d(TAG, "Server begin accept");
                        Socket socket = mServerSocket.accept();
                        // A 3 second read timeout bounds how long each RecvThread waits before
                        // publishing.
                        socket.setSoTimeout(3000);
                        new RecvThread(MessageService.this, socket).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Closing the socket in onDestroy ends accept() too; that is no error to report.
                    if(!isSocketPort && !bStopService){
                        // Error text goes to the same RxBus code as received messages, so
                        // subscribers get exception strings in the same stream as device data.
                        RxBus.get().send(RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE, e.toString());
                    }
                    Log.e("MessageServiceException", e.toString());
                    try {
                        // A one-second pause keeps a failing bind, such as a port still in use,
                        // from spinning.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            } while (!bStopService);

        }
    };

    @Override
    public void onDestroy() {
        LogHelper.d(TAG, "onDestroy");
        // The flag is set before the close so the thread ends after accept throws and does not
        // post the close as an error.
        bStopService = true;
        try {
            if (mServerSocket != null && !mServerSocket.isClosed())
                mServerSocket.close();

            // The interrupt also ends a Thread.sleep the thread may be in during its one-second
            // pause.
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
     * Reads until the buffer holds 512 bytes, a read times out, or the stream ends, then publishes
     * whatever was read and closes the socket.
     */
    private static class RecvThread extends Thread {
        private static final int BUFFER_LENGTH = 512;
        private Context mContext;
        private Socket mSocket;

        RecvThread(Context context, Socket socket) {
            mContext = context;
            mSocket = socket;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[BUFFER_LENGTH];
            try {
                InputStream inStream = mSocket.getInputStream();
                int bytesRead = 0;
                // For example, when exactly 512 bytes arrive, bytesRead reaches BUFFER_LENGTH and
                // the loop ends without waiting for a timeout.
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
                if (bytesRead > 0) {
                    String text = new String(buffer, 0, bytesRead);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE, text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closed on every path, so a client must open a new connection for each
                    // message.
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
