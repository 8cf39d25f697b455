/*
 * Holds the NAME and FPATH of the photo file in a photo-command reply; both elements are required,
 * so a File element missing either fails the read.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoFileBean implements Serializable {

    @Element(name="NAME")
    private String NAME;
    @Element(name="FPATH")
    private String FPATH;

    /**
     * Accessors keep the element capitals, getNAME and getFPATH, unlike DashCamFileBean's getName.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getFPATH() {
        return FPATH;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoFileBean{" +
                "NAME='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                '}';
    }
}
