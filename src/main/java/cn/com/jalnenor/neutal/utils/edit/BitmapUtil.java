package cn.com.jalnenor.neutal.utils.edit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures.
 */
public class BitmapUtil {

    /**
     * Writes bitmap to file as a JPEG (quality 90), creating the folder when needed.
     */
    public static void compressImageToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
