// Stand-in for Share2 (gdut.bsx.share2): a content Uri for a file, through androidx FileProvider.
// The provider authority is <package>.fileprovider; with none declared, a file:// Uri is returned.
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {
    public static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getFileUri(Context context, String shareContentType, File file) {
        if (file == null || !file.exists()) return null;
        try {
            return FileProvider.getUriForFile(context, authority(context), file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
