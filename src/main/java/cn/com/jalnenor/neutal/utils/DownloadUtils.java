package cn.com.jalnenor.neutal.utils;

/**
 * Helpers for files fetched from a camera.
 */
public class DownloadUtils {

    /**
     * The file name of a URL or path: the text after the last '/' (or '\'), without a query.
     */
    public static String fileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(slash + 1);
    }
}
