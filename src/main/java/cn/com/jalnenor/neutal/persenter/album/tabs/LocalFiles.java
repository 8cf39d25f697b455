package cn.com.jalnenor.neutal.persenter.album.tabs;

import cn.com.jalnenor.neutal.constant.DashCamFileLocal;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The files of one local album folder (Lingdu/Photo, Movie or Ro under the phone's storage root),
 * dated yyyy/MM/dd by their last change; each is a file row (not a date header).
 */
class LocalFiles {

    static List<DashCamFileLocal> list(String dir, String... extensions) {
        List<DashCamFileLocal> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        for (File file : files) {
            if (!file.isFile() || !matches(file.getName(), extensions)) {
                continue;
            }
            list.add(new DashCamFileLocal(file.getName(), file.getAbsolutePath(), String.valueOf(file.length()),
                    format.format(new Date(file.lastModified())), false));
        }
        return list;
    }

    private static boolean matches(String name, String... extensions) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
