/*
 * Holds one Option of a MenuList: its StarId and Strength, both kept as raw strings.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Option", strict = false)
public class CamListCmdBeanMenuListOption {


    /**
     * Both elements are required, so an Option missing either fails to read; Strength is not
     * parsed, so numeric use needs conversion by the caller.
     */
    @Element(name = "StarId")
    private String starId;
    @Element(name = "Strength")
    private String strength;



    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuListOption{" +
                "starId='" + starId + '\'' +
                ", strength=" + strength +
                '}';
    }
}
