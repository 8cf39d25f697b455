/*
 * Orders DashCamFile items newest-first by negating the comparison of getTime(); other element
 * types throw ClassCastException.
 */
package cn.com.jalnenor.neutal.model.bean.cam.Local;

import cn.com.jalnenor.neutal.constant.DashCamFile;

import java.util.Comparator;

/**
 *description：降序排序
 */
public class LocalSortClass implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        DashCamFile s1 = (DashCamFile) o1;
        DashCamFile s2 = (DashCamFile) o2;
        return -s1.getTime().compareTo(s2.getTime());
    }

}
