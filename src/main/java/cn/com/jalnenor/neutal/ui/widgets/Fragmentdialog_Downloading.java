/*
 * Fetches each chosen camera file over HTTP on one background thread, in list order, writing it
 * under Constant.DashPath.DASH plus the folder given to setVideoList while the ring bar shows the
 * current file's percent. The setters must run before onCreate, which copies the list and starts
 * the thread at once. After each saved file, a main-thread post has the media store scan it and
 * calls onFileDownloaded to mark it. The thread ends by posting finish, which calls
 * OnDownLoadSuccess only if every file saved and nothing was cancelled, otherwise OnDismiss, then
 * closes the dialog. onDestroy sets cancelled, aborts the open call and drops pending posts.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import cn.com.privemex.helper.AddressSetting;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.neutal.ui.widgets.view.RingProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the chosen camera files one after another into the app folder
 * (Constant.DashPath.DASH + Movie | Ro | Photo), showing the progress of the file under way.
 * OnDownLoadSuccess follows when every file is saved, OnDismiss when the downloads stop early.
 */
public class Fragmentdialog_Downloading extends DialogFragment {

    public interface FragmentCallback {
        void OnDownLoadSuccess();

        void OnDismiss();
    }

    /**
     * Main-thread handler: every UI step of the worker (progress, scan, mark, finish) goes through
     * it, so onDestroy can drop them all at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private List<DataFile> files = new ArrayList<>();
    private String folder = "Movie";
    private FragmentCallback fragmentCallback;
    private MStarDashMediaAdapter mstarAdapter;
    private RingProgressBar progressBar;
    /**
     * Written by the worker thread and read by onDestroy on the main thread; volatile so the
     * cancel sees the latest request.
     */
    private volatile Call call;
    /**
     * Set in onDestroy; the worker checks it before each file and after each chunk it reads.
     */
    private volatile boolean cancelled;

    /**
     * files: names and URLs; folder: "Movie", "Ro" or "photo" (saved under Photo).
     */
    public void setVideoList(List<DataFile> files, String folder) {
        // A copy, so later changes to the caller's list don't reach a running download; null gives
        // an empty list, which finishes at once as a success.
        this.files = files == null ? new ArrayList<>() : new ArrayList<>(files);
        // "photo" in any case maps to the Photo folder constant; other names are used as given.
        this.folder = "photo".equalsIgnoreCase(folder) ? Constant.DashPath.DASH_FILE_PHOTO : folder;
    }

    /** The list whose rows get the downloaded mark as each file is saved. */
    public void setDownloadedTad(MStarDashMediaAdapter adapter) {
        this.mstarAdapter = adapter;
    }

    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /** Called on the main thread after each saved file. */
    protected void onFileDownloaded(String fileName) {
        if (mstarAdapter != null) {
            mstarAdapter.showDownloadedTag(fileName, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps can't close it, so it ends only through finish or destruction.
        setCancelable(false);
        // The worker reads this captured list, so a later setVideoList doesn't affect it.
        final List<DataFile> list = files;
        new Thread(() -> {
            boolean ok = true;
            for (int i = 0; i < list.size() && !cancelled; i++) {
                DataFile file = list.get(i);
                // Blocks this thread until the whole file is written or has failed.
                File saved = download(file.getmRemoteRawUrl(), file.getmFileName());
                // One failure stops the run; files after it are not tried.
                if (saved == null) {
                    ok = false;
                    break;
                }
                // saved and file are fresh per iteration, so each post acts on its own file.
                handler.post(() -> {
                    // The fragment may be detached by the time this post runs.
                    if (getContext() != null) {
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saved)));
                    }
                    onFileDownloaded(file.getmFileName());
                });
            }
            // Example: three files, the second fails, so ok is false and OnDismiss follows, with
            // only the first saved and marked.
            final boolean done = ok && !cancelled;
            handler.post(() -> finish(done));
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Transparent window background, so only the inflated layout shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        View view = inflater.inflate(R.layout.windialog_downloadvideo, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        // Drops queued progress, scan and finish posts, so neither callback arrives after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void finish(boolean done) {
        if (fragmentCallback != null) {
            if (done) {
                fragmentCallback.OnDownLoadSuccess();
            } else {
                fragmentCallback.OnDismiss();
            }
        }
        // Closing allows state loss, since the post can run while the activity is saving its
        // state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Saves url as fileName; null when it could not be fetched. A partial file is removed. */
    private File download(String url, String fileName) {
        File dir = new File(Constant.DashPath.DASH + folder);
        // mkdirs returning false with the folder still missing means it cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, fileName);
        try {
            // Stored before execute so onDestroy can abort this very request.
            call = client.newCall(new Request.Builder().url(AddressSetting.url(url)).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                // -1 when the server sends no length; progress then stays at 0.
                long size = response.body().contentLength();
                long total = 0;
                // The last percent posted; posting only on change keeps it to one post per percent
                // step.
                int shown = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // Throwing lands in the catch below, which deletes the partial file.
                        if (cancelled) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, len);
                        total += len;
                        // Example: 4,000,000 of 8,000,000 bytes gives 50; the long product keeps
                        // large files from overflowing before the division.
                        int progress = size > 0 ? (int) (total * 100 / size) : 0;
                        if (progress != shown) {
                            shown = progress;
                            handler.post(() -> {
                                if (progressBar != null) {
                                    progressBar.setProgress(progress);
                                }
                            });
                        }
                    }
                }
            }
            return target;
        } catch (IOException e) {
            // Reached on network errors, failed writes and aborted calls alike; removes whatever
            // part was written.
            target.delete();
            return null;
        }
    }
}
