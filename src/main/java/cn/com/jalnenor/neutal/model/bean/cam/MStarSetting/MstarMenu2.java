/*
 * Holds camera configuration parsed by Simple XML in the same shape as MstarCamMenu, but with the
 * live paths under liveFrontPath and liveRearPath. Version, soc, model, liveFrontPath and
 * enable_gps are required elements; liveRearPath and the menus may be absent. The accessor names
 * differ from the element names: getFrontPath and setFrontPath read and write liveFrontPath.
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
public class MstarMenu2 implements Serializable {
    @Element(name = "version")
    private String version;

    @Element(name = "soc")
    private String soc;

    @Element(name = "model")
    private String model;

    @Element(name = "liveFrontPath")
    private String liveFrontPath;

    /**
     * Optional rear stream path; stays null when the element is missing.
     */
    @Element(name = "liveRearPath", required = false)
    private String liveRearPath;

    @Element(name = "enable_gps")
    private Boolean enableGps;
    /**
     * Menu elements sit inline under the root; the initial empty list keeps a fresh instance from
     * returning null.
     */
    @ElementList(inline = true, name = "menu", required = false)
    private List<MstarMenu> menuList = new ArrayList<>();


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

    public String getLiveRearPath() {
        return liveRearPath;
    }

    public void setLiveRearPath(String livePath2) {
        this.liveRearPath = livePath2;
    }

    public String getFrontPath() {
        return liveFrontPath;
    }

    public void setFrontPath(String livePath) {
        this.liveFrontPath = livePath;
    }

    public List<MstarMenu> getMenuList() {
        return menuList;
    }

    /**
     * Stores the given reference as is; null here makes getMenuList return null.
     */
    public void setMenuList(List<MstarMenu> list) {
        this.menuList = list;
    }

    @Override
    public String toString() {
        // The label reads MstarCamMenu, so in logs this class is told apart from the other one
        // only by the liveFrontPath and liveRearPath keys.
        return "MstarCamMenu{" +
                "version='" + version + '\'' +
                ", soc='" + soc + '\'' +
                ", model='" + model + '\'' +
                ", liveFrontPath='" + liveFrontPath + '\'' +
                ", liveRearPath='" + liveRearPath + '\'' +
                ", enableGps=" + enableGps +
                ", menuList=" + menuList +
                '}';
    }
}
