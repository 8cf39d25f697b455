/*
 * Wraps one video source, fixed when the Builder builds the instance, for cutting and frame
 * extraction. Both editor methods build an ffmpeg argument list with an output path from outFile
 * and hand it to run. run drops any subscription still active and sends finish, cancel and error
 * to the single OnRxFFmpegCallback. showVideoThumbnail works without ffmpeg, on its own thread
 * with MediaMetadataRetriever, and posts frames and errors to the main thread. Set the callback
 * before starting work; results that arrive while it is null are dropped.
 */
package cn.com.jalnenor.neutal.utils.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegProgress;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Video cutting and thumbnails for one video (a local file or a camera URL), through RxFFmpeg:
 * a cut copies the streams of the chosen range into a new .mp4 in the given folder; the
 * callback gets its path, or the error.
 */
public class RxFFmpegUtil {

    /** Space left and right of the thumbnail strip, in px. */
    public static final int RECYCLER_VIEW_PADDING = dp(35);
    /** Width of the thumbnail strip that stands for the longest clip, in px. */
    public static final int VIDEO_FRAMES_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels - RECYCLER_VIEW_PADDING * 2;

    public interface OnRxFFmpegCallback {
        void onComplete(String outPath);

        void onCancel();

        void onError(String message);
    }

    public interface OnThumbnailListener {
        void onThumbnail(Bitmap bitmap, int position);
    }

    private final Context context;
    private final String source;
    private OnRxFFmpegCallback callback;
    private Disposable running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RxFFmpegUtil(Builder builder) {
        this.context = builder.context;
        this.source = builder.source;
    }

    public void setOnRxFFmpegCallback(OnRxFFmpegCallback callback) {
        this.callback = callback;
    }

    /**
     * Cuts from start ("HH:mm:ss") for duration ("HH:mm:ss") into dir.
     */
    public void showOnlineVideoEditor(String dir, String start, String duration) {
        String out = outFile(dir);
        // Placing -ss before -i seeks the input, -t bounds the length, and -c copy writes the
        // streams without re-encoding; -y lets ffmpeg overwrite any file already at out.
        run(new String[]{"ffmpeg", "-y", "-ss", start, "-t", duration, "-i", source, "-c", "copy", out}, out);
    }

    /**
     * Cuts startMs..endMs into dir; copy keeps the streams as they are.
     */
    public void showLocalVideoEditor(boolean copy, String dir, long startMs, long endMs) {
        String out = outFile(dir);
        // With copy false no codec is given, so ffmpeg picks its own encoders for the .mp4 output.
        String[] cmd = copy
                ? new String[]{"ffmpeg", "-y", "-ss", seconds(startMs), "-to", seconds(endMs), "-i", source, "-c", "copy", out}
                : new String[]{"ffmpeg", "-y", "-ss", seconds(startMs), "-to", seconds(endMs), "-i", source, out};
        run(cmd, out);
    }

    /**
     * count frames spread evenly over startMs..endMs, each delivered on the main thread with its
     * index.
     */
    public void showVideoThumbnail(int count, long startMs, long endMs, OnThumbnailListener listener) {
        if (count <= 0) {
            return;
        }
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (source.startsWith("http")) {
                    retriever.setDataSource(source, new HashMap<>());
                } else {
                    retriever.setDataSource(source);
                }
                // Even spacing: 0..10000 ms with count 10 gives a step of 1000, so frames come
                // from 0, 1000, ..., 9000 ms and the end time itself is never sampled.
                long step = (endMs - startMs) / count;
                // Each thumbnail is a tenth of the strip width; the floor of 1 keeps
                // createScaledBitmap from getting a zero width.
                int width = Math.max(1, VIDEO_FRAMES_WIDTH / 10);
                for (int i = 0; i < count; i++) {
                    // getFrameAtTime takes microseconds, hence the times 1000; OPTION_CLOSEST_SYNC
                    // returns the sync frame nearest that time.
                    Bitmap frame = retriever.getFrameAtTime((startMs + step * i) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // A missing frame is skipped, so the listener may never receive some indices.
                    if (frame == null) {
                        continue;
                    }
                    // Keeps the aspect ratio: a 1920x1080 frame at width 100 gives height 56.
                    int height = Math.max(1, frame.getHeight() * width / Math.max(1, frame.getWidth()));
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, false);
                    final int index = i;
                    // Posts to the main looper, so thumbnails reach the UI thread in index order.
                    handler.post(() -> listener.onThumbnail(scaled, index));
                }
            } catch (RuntimeException e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(String.valueOf(e.getMessage()));
                    }
                });
            } finally {
                try {
                    // Release runs on both paths, and its own failure is swallowed so it cannot
                    // escape the worker thread.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    private void run(String[] cmd, String out) {
        // Only one command is followed at a time: starting a new cut disposes the previous
        // subscription, so its callbacks stop.
        if (running != null && !running.isDisposed()) {
            running.dispose();
        }
        running = RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(progress -> {
            if (callback == null) {
                return;
            }
            if (progress.state == RxFFmpegProgress.STATE_FINISH) {
                callback.onComplete(out);
            } else if (progress.state == RxFFmpegProgress.STATE_CANCEL) {
                callback.onCancel();
            }
        }, e -> {
            // The partial output file is deleted before the error is reported.
            new File(out).delete();
            if (callback != null) {
                callback.onError(String.valueOf(e.getMessage()));
            }
        });
    }

    private static String outFile(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        return new File(folder, name).getAbsolutePath();
    }

    private static String seconds(long ms) {
        // Locale.US forces a '.' decimal separator: 12345 ms gives "12.345".
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    private static int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context context;
        private String source;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.source = path;
            return this;
        }

        public Builder load(Uri uri) {
            if (uri == null) {
                this.source = null;
            } else if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                this.source = uri.getPath();
            } else {
                this.source = uri.toString();
            }
            return this;
        }

        public RxFFmpegUtil build() {
            return new RxFFmpegUtil(this);
        }
    }
}
