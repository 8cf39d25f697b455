/*
 * Orders GS camera files newest first by comparing their time text.
 */
package cn.com.jalnenor.neutal.model.bean.cam.gssetting;

import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;

import java.util.Comparator;

/**
 *description：降序排序
 */
public class GsSortClass implements Comparator<GsCameraDevice> {

    /**
     * Newest first, by getStrFileTime.
     */
    @Override
    public int compare(GsCameraDevice s1, GsCameraDevice s2) {
        // String.valueOf turns a null time into "null" rather than throwing. Negating compareTo
        // reverses text order, so "B" sorts before "A".
        return -String.valueOf(s1.getStrFileTime()).compareTo(String.valueOf(s2.getStrFileTime()));
    }

}
