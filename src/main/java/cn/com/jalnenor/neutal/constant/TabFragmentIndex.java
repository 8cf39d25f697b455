/*
 * Tab positions when an image tab is present: image 0, video 1, emergency 2, each one higher for
 * video and emergency than in NoPicTabFragmentIndex.
 */
package cn.com.jalnenor.neutal.constant;

public class TabFragmentIndex {

    public static final int TAB_IMAGE_INDEX = 0;
    public static final int TAB_VIDEO_INDEX = 1;
    public static final int TAB_EMER_INDEX = 2;

    public TabFragmentIndex() {
    }

}
