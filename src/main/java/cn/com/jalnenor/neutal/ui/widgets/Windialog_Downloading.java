/*
 * A dialog that cannot be cancelled, which downloads one file with OkHttp and shows its percentage
 * on a ring progress bar. setVideoList and setFragmentCallback must be called before the fragment
 * is created, because onCreate starts the download at once. downfileSync writes the body to disk
 * and posts log and progress messages to DownHandler, which updates the bar on the main thread.
 * The Rx observer then calls OnDownLoadSuccess or OnDismiss and closes the dialog.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import cn.com.privemex.helper.AddressSetting;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.RingProgressBar;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.ToolUtil;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Windialog_Downloading extends DialogFragment {

    private RingProgressBar progress_bar;
    private Handler handler;

    private FragmentCallback fragmentCallback;
    private OkHttpClient client;
    private File file = null;
    /**
     * Last progress percent posted. It is kept between reads so that only changed values are sent.
     */
    private float rate = 0.0f;
    private Call call;
    /**
     * Result of downfileSync, read by onComplete.
     */
    private boolean downloaded;

    private String mFileUrl;
    private String mFileName;
    private String mFilePath;
    /**
     * Stores the download URL, the target file name, and the directory that downfileSync passes to
     * ToolUtil.createFile.
     */
    public void setVideoList(String mFileUrl, String mFileName, String mFilePath ){
        this.mFileUrl = mFileUrl;
        this.mFileName = mFileName;
        this.mFilePath = mFilePath;
    }

    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    public interface FragmentCallback {
        void OnDownLoadSuccess();
        void OnDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is emitted to onNext. The boolean from downfileSync is kept, so onComplete
        // reports a false return through OnDismiss.
        Observable.<String>create(emitter -> {
            downloaded = downfileSync(mFileUrl, mFileName);
            emitter.onComplete();
        })
        .compose(RxHelper.rxSchedulerHelper())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {
                if (fragmentCallback != null) {
                    fragmentCallback.OnDismiss();
                }
                Logger.e(String.valueOf(e));
            }

            @Override
            public void onComplete() {
                if(fragmentCallback != null){
                    if (downloaded) {
                        fragmentCallback.OnDownLoadSuccess();
                    } else {
                        fragmentCallback.OnDismiss();
                    }
                }
                // Skips dismiss when the dialog is not showing.
                if (isVisible()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives the window a fully transparent background, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Back presses and outside touches cannot close the dialog. It is closed only in
        // onComplete.
        setCancelable(false);
        View view = inflater.inflate(R.layout.windialog_downloadvideo, null);
        // Created here on the main thread, so its messages are handled there, where the progress
        // bar can be updated.
        handler = new DownHandler(this);
        progress_bar = view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending log and progress messages so none reach the bar after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the fragment weakly so that queued messages do not keep it alive. what 1 carries a
     * string to log, and what 2 carries an int percent for the progress bar.
     */
    public static class DownHandler extends Handler {

        WeakReference<Windialog_Downloading> mDownloading;

        DownHandler(Windialog_Downloading downloading) {
            this.mDownloading = new WeakReference<>(downloading);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.e((String) msg.obj);
                    break;

                case 2:
                    int progress = (int) msg.obj;
                    mDownloading.get().progress_bar.setProgress(progress);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Blocking call that must run off the main thread. It returns false for a non-2xx response, a
     * missing body or an error while reading or writing the file.
     */
    public  boolean downfileSync(String url, String fileName) {
        // The client is created once and reused for later calls on this fragment.
        if(client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(AddressSetting.url(url))
                .build();
        try {
            call = client.newCall(request);
            Response response = call.execute();
            // A status outside 2xx ends the download without creating the file.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            if (response.body() == null) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = getResources().getString(R.string.dash_download_error);
                handler.sendMessage(message);
                return false;
            }

            long fileSize = 0;
            long total = 0;
            byte[] buffer = new byte[2048];
            int len = 0;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = response.body().byteStream();
                // contentLength is -1 when the server sends no length. The fileSize > 0 check
                // below then suppresses progress messages.
                fileSize = response.body().contentLength();
                file = ToolUtil.createFile(fileName, mFilePath);
                out = new FileOutputStream(file);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                    // Computes the percent of bytes written. With fileSize 4096, the first
                    // 2048-byte read gives total 2048 and progress 50. Float arithmetic avoids an
                    // integer division that would stay 0 until the last byte.
                    int progress = (int) ((total * 1.0f / fileSize) * 100);
                    if (fileSize > 0 && rate != progress) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = progress;
                        handler.sendMessage(message);
                        rate = progress;
                    }
                }
                out.flush();
                // The finally block still closes both streams after this return.
                return true;
            } catch (Exception e) {
                // Read or write errors are only printed. Control then falls through to the final
                // return false.
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
