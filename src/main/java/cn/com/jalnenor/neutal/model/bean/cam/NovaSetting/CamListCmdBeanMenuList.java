/*
 * Maps a MenuList element to the list of its Option children, each read as a
 * CamListCmdBeanMenuListOption; unknown elements are ignored because strict is false.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

//MenuList
@Root(name="MenuList", strict = false)
public class CamListCmdBeanMenuList {


    /**
     * Entries are matched by the Option name directly under MenuList; when none exist the list is
     * left null.
     */
    @ElementList(entry = "Option",inline = true, required = false)
    private List<CamListCmdBeanMenuListOption> option;

    public List<CamListCmdBeanMenuListOption> getOption() {
        return option;
    }

    public void setOption(List<CamListCmdBeanMenuListOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuList{" +
                "option=" + option +
                '}';
    }
}
