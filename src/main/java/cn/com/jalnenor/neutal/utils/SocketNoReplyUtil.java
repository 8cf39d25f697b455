/*
 * Builds a bare HTTP/1.1 GET request by hand and writes it to port 80 of the given host over a
 * socket from AddressSetting. The socket is closed right after the write. The request path is
 * "/cgi-bin/hisnet" followed by strUrl, so "/x.cgi" becomes "/cgi-bin/hisnet/x.cgi". Connection
 * and write failures are only logged, and the caller gets no result.
 */
package cn.com.jalnenor.neutal.utils;

import cn.com.privemex.helper.AddressSetting;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

//功能,用 socket方式发送get方法控制,并不接收返回值
public class SocketNoReplyUtil {
    private static String TAG = "SocketNoReplyUtil";

    public static void setSocketNoReply(String strUrl,String ip) {

        Socket socket = null;
        OutputStream outputStream = null;
        try {
            socket = AddressSetting.socket(ip, 80);
            socket.setSoTimeout(6000);

            outputStream = socket.getOutputStream();
            StringBuilder builder = new StringBuilder();

            // strUrl is appended verbatim with no encoding, so it must already be a valid path
            // suffix including its leading slash.
            builder.append("GET ").append("/cgi-bin/hisnet").append(strUrl).append(" HTTP/1.1\r\n");
            builder.append("Host: " + ip + "\r\n");
            builder.append("Connection: Keep-Alive\r\n");
            // The empty line after User-Agent ends the headers; the request has no body.
            builder.append("User-Agent: HiCamera" + "\r\n\r\n");

            String str = builder.toString();
            Log.d("socket", str);
            outputStream.write(str.getBytes(Charset.defaultCharset()));

        } catch (UnknownHostException e) {
            Log.d(TAG, "strUrl:UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG, "strUrl:IOException");
            e.printStackTrace();
        } finally {
            // The socket is closed first, and closing a Socket also closes its output stream.
            try {
                if (socket != null) {
                    socket.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
