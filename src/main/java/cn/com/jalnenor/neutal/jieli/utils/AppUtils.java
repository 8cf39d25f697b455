package cn.com.jalnenor.neutal.jieli.utils;

/**
 * Helpers for the Jieli camera settings.
 */
public class AppUtils {

    /** Width and height of each video resolution level of the settings list. */
    private static final int[][] RTS_RESOLUTION = {{640, 480}, {1280, 720}, {1920, 1080}};

    /**
     * {width, height} of resolution level; levels out of range give the highest one.
     */
    public static int[] getRtsResolution(int level) {
        if (level < 0 || level >= RTS_RESOLUTION.length) {
            level = RTS_RESOLUTION.length - 1;
        }
        return RTS_RESOLUTION[level].clone();
    }

    /**
     * The level of a width and height, or -1 when none matches.
     */
    public static int getRtsLevel(int width, int height) {
        for (int i = 0; i < RTS_RESOLUTION.length; i++) {
            if (RTS_RESOLUTION[i][0] == width && RTS_RESOLUTION[i][1] == height) {
                return i;
            }
        }
        return -1;
    }
}
