package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import cn.com.jalnenor.neutal.constant.DashCamFile;

import java.util.Comparator;

/**
 *description：降序排序
 */
public class SortClass implements Comparator<DashCamFile> {

    /**
     * Newest first, by the time text of the camera's file list.
     */
    @Override
    public int compare(DashCamFile s1, DashCamFile s2) {
        return -String.valueOf(s1.getTime()).compareTo(String.valueOf(s2.getTime()));
    }

}
