// Stand-in for RxFFmpeg (io.microshow.rxffmpeg). FFmpeg itself is not available here, so the commands are
// read and the kinds that Android can do are done with its own classes:
//  - one frame to an image (-f image2 / -vframes 1 / an image output): MediaMetadataRetriever at -ss,
//    scaled to -s WxH;
//  - a video cut with stream copy (-ss, -t or -to, output .mp4/.mov/.3gp): MediaExtractor + MediaMuxer
//    from the key frame at or before the start, of a local file or an http(s) or rtmp stream (read
//    through MediaExtractor); a whole-range cut of a local file is a file copy.
// Anything else (other network streams, re-encoding, filters) ends with an error.
package io.microshow.rxffmpeg;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final String TAG = "RxFFmpegInvoke";
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile boolean cancelled;
    private boolean debug;

    public interface ProgressCallback {
        void onProgress(int progress, long progressTime);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Stops the running command; its subscriber gets onCancel. */
    public void exit() {
        // The flag is read only between samples of a cut and between blocks of a file copy, so a
        // frame grab runs to its end; FFmpeg's exit stops any command.
        cancelled = true;
    }

    /** Runs the command in the calling thread. @return 0 on success, 1 on failure, 255 when cancelled. */
    public int runFFmpegCmd(String[] command) {
        cancelled = false;
        try {
            run(command, null);
            return 0;
        } catch (CancelledException e) {
            return 255;
        } catch (Exception e) {
            if (debug) Log.w(TAG, "command failed: " + e.getMessage());
            return 1;
        }
    }

    /** Runs the command on a worker thread; events arrive on the main thread. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            cancelled = false;
            try {
                run(command, (p, t) -> emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, p, t)));
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
                emitter.onComplete();
            } catch (CancelledException e) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(new Exception(e.getMessage() == null ? e.toString() : e.getMessage()));
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static class CancelledException extends Exception {
    }

    private void run(String[] cmd, ProgressCallback progress) throws Exception {
        if (debug) Log.d(TAG, "run: " + String.join(" ", cmd));
        String input = null, output = null, size = null;
        long startUs = 0, durationUs = -1, endUs = -1;
        boolean image = false, copy = false, otherCodec = false;
        for (int i = cmd.length > 0 && cmd[0].equals("ffmpeg") ? 1 : 0; i < cmd.length; i++) {
            String a = cmd[i];
            String next = i + 1 < cmd.length ? cmd[i + 1] : null;
            switch (a) {
                case "-i": input = next; i++; break;
                case "-ss": startUs = timeUs(next); i++; break;
                case "-t": durationUs = timeUs(next); i++; break;
                case "-to": endUs = timeUs(next); i++; break;
                case "-s": size = next; i++; break;
                case "-f": if ("image2".equals(next)) image = true; i++; break;
                // Any -vframes count gives one image here, while FFmpeg writes up to that many
                // frames and expands patterns such as %03d in the output name.
                case "-vframes": case "-frames:v": image = true; i++; break;
                case "-c": case "-codec": case "-vcodec": case "-acodec": case "-c:v": case "-c:a":
                    if ("copy".equals(next)) copy = true; else otherCodec = true;
                    i++;
                    break;
                // -an is read and dropped, so audio tracks are still copied, whereas FFmpeg leaves
                // audio out.
                case "-y": case "-an": break;
                default:
                    // Any other option is skipped together with the argument after it, so filters
                    // such as -vf and bitrate settings have no effect here, where FFmpeg applies
                    // them.
                    if (a.startsWith("-")) i++;
                    else output = a;
                    break;
            }
        }
        if (input == null || output == null) throw new IOException("no input or output in the command");
        String lower = output.toLowerCase(Locale.US);
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) image = true;
        if (durationUs < 0 && endUs >= 0) durationUs = endUs - startUs;
        File out = new File(output);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        if (image) {
            frame(input, startUs, size, out);
        } else if (!otherCodec || copy) {
            cut(input, startUs, durationUs, out, progress);
        } else {
            throw new IOException("re-encoding needs FFmpeg, which is not available");
        }
    }

    private static boolean stream(String input) {
        return input.startsWith("http://") || input.startsWith("https://") || input.startsWith("rtmp://");
    }

    private static long timeUs(String t) {
        if (t == null) return 0;
        double seconds = 0;
        for (String part : t.split(":")) seconds = seconds * 60 + Double.parseDouble(part);
        return (long) (seconds * 1_000_000);
    }

    private static void frame(String input, long atUs, String size, File out) throws IOException {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (stream(input)) r.setDataSource(input, new HashMap<>());
            else r.setDataSource(input);
            // The picture is the key frame closest to -ss, not the exact frame FFmpeg decodes at
            // that time.
            Bitmap frame = r.getFrameAtTime(atUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) throw new IOException("no frame at " + atUs + " us in " + input);
            if (size != null && size.contains("x")) {
                String[] wh = size.split("x");
                frame = Bitmap.createScaledBitmap(frame, Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), true);
            }
            String name = out.getName().toLowerCase(Locale.US);
            try (OutputStream os = new FileOutputStream(out)) {
                // Any name not ending in .png gets JPEG data at quality 90 whatever its extension,
                // while FFmpeg picks the encoder from the extension.
                frame.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new IOException("cannot read " + input + ": " + e.getMessage());
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // released
            }
        }
    }

    private void cut(String input, long startUs, long durationUs, File out, ProgressCallback progress) throws Exception {
        File in = new File(input);
        boolean http = stream(input);
        if (!http && !in.isFile()) throw new IOException("only local files and http or rtmp streams can be cut here: " + input);
        String lower = out.getName().toLowerCase(Locale.US);
        // With no -ss, -t or -to, the local file's bytes are copied as they are, even when the
        // output extension names another container that FFmpeg would remux into.
        if (!http && startUs <= 0 && durationUs < 0) {
            copyFile(in, out);
            return;
        }
        if (!(lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".3gp"))) {
            throw new IOException("cutting to " + out.getName() + " needs FFmpeg");
        }
        MediaExtractor ex = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            ex.setDataSource(input);
            muxer = new MediaMuxer(out.getPath(), lower.endsWith(".3gp")
                    ? MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP : MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int n = ex.getTrackCount();
            int[] map = new int[n];
            int maxSize = 1 << 20;
            for (int t = 0; t < n; t++) {
                MediaFormat f = ex.getTrackFormat(t);
                ex.selectTrack(t);
                map[t] = muxer.addTrack(f);
                if (f.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) maxSize = Math.max(maxSize, f.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
            long endUs = durationUs < 0 ? Long.MAX_VALUE : startUs + durationUs;
            ex.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = -1;
            muxer.start();
            ByteBuffer buf = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                if (cancelled) throw new CancelledException();
                info.size = ex.readSampleData(buf, 0);
                if (info.size < 0) break;
                long time = ex.getSampleTime();
                if (time > endUs) break;
                if (firstUs < 0) firstUs = time;
                info.offset = 0;
                info.presentationTimeUs = time - firstUs;
                info.flags = (ex.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(map[ex.getSampleTrackIndex()], buf, info);
                if (progress != null && durationUs > 0) {
                    progress.onProgress((int) Math.min(100, (time - startUs) * 100 / durationUs), (time - startUs));
                }
                ex.advance();
            }
            muxer.stop();
        } finally {
            ex.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                    // not started
                }
            }
        }
    }

    private void copyFile(File in, File out) throws Exception {
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] b = new byte[64 * 1024];
            int r;
            while ((r = is.read(b)) > 0) {
                if (cancelled) throw new CancelledException();
                os.write(b, 0, r);
            }
        }
    }
}
