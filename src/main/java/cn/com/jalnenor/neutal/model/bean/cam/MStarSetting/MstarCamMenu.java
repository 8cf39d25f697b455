/*
 * Holds a camera's configuration parsed by Simple XML: identity fields, live stream paths, a GPS
 * flag and a list of settings menus, each mapped to a MstarMenu. Only livePath2 and the menu list
 * may be absent from the XML; the other elements are required by default.
 */
package cn.com.jalnenor.neutal.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 *description：mstar摄像头配置信息
 */
public class MstarCamMenu implements Serializable {
    @Element(name = "version")
    private String version;

    @Element(name = "soc")
    private String soc;

    @Element(name = "model")
    private String model;

    @Element(name = "livePath")
    private String livePath;

    /**
     * Optional second live path; null when the element is absent.
     */
    @Element(name = "livePath2", required = false)
    private String livePath2;

    /**
     * Boxed Boolean, so a fresh instance returns null from getEnableGps until parsing or
     * setEnableGps fills it.
     */
    @Element(name = "enable_gps")
    private Boolean enableGps;

    /**
     * Menu elements appear inline under the root; the list starts empty, so a fresh instance
     * returns an empty list rather than null.
     */
    @ElementList(inline = true, name = "menu", required = false)
    private List<MstarMenu> menuList = new ArrayList<>();

    @Override
    public String toString() {
        return "MstarCamMenu{" +
                "version='" + version + '\'' +
                ", soc='" + soc + '\'' +
                ", model='" + model + '\'' +
                ", livePath='" + livePath + '\'' +
                ", livePath2='" + livePath2 + '\'' +
                ", enableGps=" + enableGps +
                ", menuList=" + menuList +
                '}';
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public Boolean getEnableGps() {
        return enableGps;
    }

    public void setEnableGps(Boolean enableGps) {
        this.enableGps = enableGps;
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLivePath() {
        return livePath;
    }

    public void setLivePath(String livePath) {
        this.livePath = livePath;
    }

    public String getLivePath2() {
        return livePath2;
    }

    public void setLivePath2(String livePath2) {
        this.livePath2 = livePath2;
    }

    public List<MstarMenu> getMenuList() {
        return menuList;
    }

    /**
     * Replaces the list reference rather than copying it; passing null makes getMenuList return
     * null.
     */
    public void setMenuList(List<MstarMenu> list) {
        this.menuList = list;
    }


}
