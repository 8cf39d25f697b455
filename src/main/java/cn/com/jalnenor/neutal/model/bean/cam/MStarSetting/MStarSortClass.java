/*
 * Sorts MstarCameraDevice items in descending order of getStrFileTime(), compared
 * lexicographically as strings; other element types throw ClassCastException.
 */
package cn.com.jalnenor.neutal.model.bean.cam.MStarSetting;

import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;

import java.util.Comparator;

/**
 *description：降序排序
 */
public class MStarSortClass  implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        MstarCameraDevice s1 = (MstarCameraDevice) o1;
        MstarCameraDevice s2 = (MstarCameraDevice) o2;
        return -s1.getStrFileTime().compareTo(s2.getStrFileTime());
    }

}
