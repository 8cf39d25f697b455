/*
 * Runs a TCP server on port 9003 on a background thread. onStartCommand starts the thread and
 * onDestroy stops it, and both talk to it through the shared volatile bStopService flag. The
 * thread accepts one client at a time and reads chunks of up to 4096 bytes. It posts each chunk as
 * a string on RxBus and answers a heartbeat packet with a fixed reply. On any I/O error it closes
 * the client, waits a second and binds the port again, repeating until the flag is set.
 */
package cn.com.jalnenor.neutal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class GSMessageService extends Service implements LifecycleObserver {
    private static final String TAG = "GSMessageService";
    private static final int GS_SERVER_PORT_DRIVING_RECORD = 9003;
    /**
     * Volatile so that writes from onStartCommand and onDestroy on the main thread are seen by the
     * server thread's loops.
     */
    private volatile boolean bStopService = false;
    /**
     * The server socket, client socket and stream are written by the server thread and closed by
     * onDestroy on the main thread.
     */
    private ServerSocket mServerSocket;
    private Socket mSocket;
    private OutputStream outputStream;
    /**
     * Created once per service instance; a Thread can be started only once, so onStartCommand
     * checks isAlive before starting it.
     */
    Thread mServerThread = new Thread("GsMessageServerThread") {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    // Closes the socket left from the previous round so the port can be bound
                    // again.
                    if (mServerSocket != null && !mServerSocket.isClosed())
                        mServerSocket.close();

                    mServerSocket = new ServerSocket(GS_SERVER_PORT_DRIVING_RECORD);

                    mServerSocket.setReuseAddress(true);
                    // Blocks until a device connects; only this one client is served until an
                    // error restarts the outer loop.
                    mSocket = mServerSocket.accept();
                    // With a 5 second read timeout, read throws SocketTimeoutException (an
                    // IOException) when the device is silent for 5 s. The connection is then
                    // dropped and set up again.
                    mSocket.setSoTimeout(5000);

                    final byte[] buf = new byte[4096];

                    while (!bStopService) {
                        InputStream inputStream = mSocket.getInputStream();
                        // Returns 1 to 4096 bytes, or -1 once the peer has closed its side.
                        int count = inputStream.read(buf);
                        LogHelper.d(TAG, String.format("Socket received %d bytes", count));
                        // Turning end of stream into an exception sends it through the same
                        // cleanup and reconnect path as other failures.
                        if (count < 0) throw new java.io.EOFException("device closed the connection");
                        if (count > 0) {
                            // Decoded with the platform default charset; a message split across
                            // two reads arrives as two RxBus events.
                            String receive = new String(buf, 0, count);
                            RxBus.get().send(RxBusCode.RX_BUS_CODE_GS_SERVICE, receive);
                            // Answer the device's heartbeat packet
                            if ("Sigmastar Heart Beat Packet\0".equals(receive)) {
                                outputStream = mSocket.getOutputStream();
                                outputStream.write("heartBeatResponse".getBytes("utf-8"));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        if (mSocket != null && !mSocket.isClosed()) {
                            mSocket.close();
                        }
                        if (bStopService && mServerThread.isAlive()) {
                            mServerThread.interrupt();
                        }
                        // A one-second pause keeps a failing bind or accept from spinning in a
                        // tight loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException | IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } while (!bStopService);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Removed again in onDestroy so the process lifecycle holds no reference to a destroyed
        // service.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bStopService = false;
        if (!mServerThread.isAlive()) {
            mServerThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // The flag is set before the sockets are closed. Closing them makes the blocked accept or
        // read throw, and the thread then sees the flag and leaves its loop.
        bStopService = true;
        try {
            if (outputStream != null){
                outputStream.flush();
                outputStream.close();
            }
            if (mSocket != null && !mSocket.isClosed())
                mSocket.close();
            if (mServerSocket != null && !mServerSocket.isClosed())
                mServerSocket.close();

            if (mServerThread.isAlive())
                mServerThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; clients can only start this service.
        return null;
    }
}
