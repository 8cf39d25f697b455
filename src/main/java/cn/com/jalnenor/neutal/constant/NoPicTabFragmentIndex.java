/*
 * Tab positions for a layout with no image tab: video first, emergency second.
 */
package cn.com.jalnenor.neutal.constant;

public class NoPicTabFragmentIndex {

    public static final int TAB_VIDEO_INDEX = 0;
    public static final int TAB_EMER_INDEX = 1;

    public NoPicTabFragmentIndex() {

    }
}
