/*
 * Holds one row's index text and a selection flag; because it is Serializable, both fields go into
 * its serialized form.
 */
package cn.com.jalnenor.neutal.model.cam.child.hitabs;

import java.io.Serializable;

public class HiCamRecyItemBean implements Serializable
{
    private   String mIndex;
    /**
     * Starts false for rows made with the no-argument constructor.
     */
    private   boolean isSelected = false;

    //Constructors

    public HiCamRecyItemBean() {
    }

    public HiCamRecyItemBean(String index, boolean isSelected) {
        mIndex = index;
        this.isSelected = isSelected;
    }

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * new HiCamRecyItemBean("3", true) prints as HiCamRecyItemBean{mIndex='3', isSelected=true}.
     */
    @Override
    public String toString() {
        return "HiCamRecyItemBean{" +
                "mIndex='" + mIndex + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
