/*
 * Represents one top-level settings item: an integer command code, a display name, and the
 * MenuList children that hold its options. It is read through NovaCamBean's Item list.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TODO plus nova 设置主页根目录列表对应item
 */
@Root
public class NovaCamSettingBean implements Serializable {

    /**
     * Required and must parse as an integer, whereas CamCmdBean reads Cmd as a String.
     */
    @Element(name = "Cmd")
    private int cmd;

    @Element(name = "Name")
    private String name;

    @ElementList(name = "MenuList",
            inline = true, required = false)
    private List<NovaCamSettingListBean> menu;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NovaCamSettingListBean> getMenu() {
        return menu;
    }

    public void setMenu(List<NovaCamSettingListBean> menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        return "NovaCamSettingBean{" +
                "cmd='" + cmd + '\'' +
                ", name='" + name + '\'' +
                ", menu=" + menu +
                '}';
    }
}
