/*
 * Streams an HTTP body into dir/name on OkHttp's worker thread and reports on the main thread
 * through a shared Handler. downloadFile first cancels any running call, rewrites the url through
 * AddressSetting, and keeps the new Call in sCall, which both static methods guard with the class
 * lock. The response callback copies the body in 8 KB chunks, posting progress as whole
 * percentages and then completion. Any IOException, including a bad status, deletes the file and
 * reports an error unless the call was cancelled.
 */
package cn.com.privemex.download;

import cn.com.privemex.helper.AddressSetting;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time with OkHttp into dir/name. A new download or {@link #exit()}
 * cancels the one running; a cancelled download reports nothing and leaves no partial file.
 */
public class FileDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Call sCall;

    public static synchronized void downloadFile(String url, String dir, String name, final DownloadCallBack callBack) {
        exit();
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        final File target = new File(folder, name);
        final Call call = CLIENT.newCall(new Request.Builder().url(AddressSetting.url(url)).build());
        sCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) MAIN.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body goes down the same delete-and-report
                        // path below.
                        throw new IOException("HTTP " + response.code() + " for " + c.request().url());
                    }
                    long total = body.contentLength();
                    long soFar = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            soFar += len;
                            // With a known length of 1000 bytes and 250 read, progress is 25; an
                            // unknown length (-1) keeps it at 0.
                            int progress = total > 0 ? (int) (soFar * 100 / total) : 0;
                            // Posting only when the percentage changes gives at most one post per
                            // step instead of one per chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                final long done = soFar;
                                MAIN.post(() -> callBack.onProgress(progress, done, total));
                            }
                        }
                    }
                    // Posted after both streams are closed, so the file is complete when
                    // onCompleted sees it.
                    MAIN.post(() -> callBack.onCompleted(target));
                } catch (IOException e) {
                    target.delete();
                    // A cancel surfaces here as an IOException; the partial file is still deleted,
                    // but no error is sent.
                    if (!c.isCanceled()) MAIN.post(() -> callBack.onError(e));
                }
            }
        });
    }

    /**
     * Cancels the running download, if any.
     */
    public static synchronized void exit() {
        if (sCall != null) {
            sCall.cancel();
            sCall = null;
        }
    }
}
