// Stand-in for Luban 1.x (top.zibin.luban): image compression by re-encoding with Bitmap. A file at or
// under ignoreBy KB is handed back as it is; a bigger one is decoded with its longer side brought to
// at most 1280 px and written as JPEG (quality 60) into the target folder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses each loaded file by sampling and scaling its longer side down to at most 1280 px and
 * writing JPEG at quality 60; a file at or under ignoreBy KB (100 by default) comes back
 * unchanged.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) { files.add(new File(path)); return this; }
        public Builder load(File file) { files.add(file); return this; }
        public Builder ignoreBy(int kb) { ignoreKb = kb; return this; }
        public Builder setTargetDir(String dir) { targetDir = dir; return this; }
        public Builder setCompressListener(OnCompressListener l) { listener = l; return this; }

        /** Compresses each loaded file on a worker thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final File f : files) {
                if (listener != null) main.post(listener::onStart);
                new Thread(() -> {
                    try {
                        File out = compress(f);
                        if (listener != null) main.post(() -> listener.onSuccess(out));
                    } catch (Throwable t) {
                        if (listener != null) main.post(() -> listener.onError(t));
                    }
                }, "luban").start();
            }
        }

        /** Compresses in the calling thread. */
        public File get(String path) throws IOException {
            return compress(new File(path));
        }

        private File compress(File source) throws IOException {
            if (!source.isFile()) throw new IOException("no such image: " + source);
            if (source.length() <= ignoreKb * 1024L) return source;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            if (longer <= 0) throw new IOException("not an image: " + source);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (longer / (opts.inSampleSize * 2) >= MAX_SIDE) opts.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), opts);
            if (bitmap == null) throw new IOException("cannot decode " + source);
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (side > MAX_SIDE) {
                float k = MAX_SIDE / (float) side;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * k),
                        Math.round(bitmap.getHeight() * k), true);
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
