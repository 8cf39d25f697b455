/*
 * Simple XML maps the reply's Function element onto four optional fields. With strict=false, any
 * other child element is skipped and does not fail the parse, so a reply may carry only Cmd and
 * Status.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to a Novatek command that sets something or runs something:
 * {@code <Function><Cmd>2001</Cmd><Status>0</Status></Function>}, some with a Value or a
 * MenuList. Status 0 means done; -11 card full, -13 busy.
 */
@Root(name = "Function", strict = false)
public class CamListCmdBean implements Serializable {

    @Element(name = "Cmd", required = false)
    private String Cmd;
    /**
     * Status is a primitive int, so a reply without a Status element leaves it at the default 0.
     */
    @Element(name = "Status", required = false)
    private int Status;
    @Element(name = "Value", required = false)
    private String Value;
    /**
     * MenuList is read as a nested bean from its own element and stays null when the reply has
     * none.
     */
    @Element(name = "MenuList", required = false)
    private CamListCmdBeanMenuList MenuList;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public CamListCmdBeanMenuList getMenuList() {
        return MenuList;
    }

    public void setMenuList(CamListCmdBeanMenuList menuList) {
        MenuList = menuList;
    }

    @Override
    public String toString() {
        // MenuList is printed through its own toString, or as null.
        return "CamListCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value='" + Value + '\'' +
                ", MenuList=" + MenuList +
                '}';
    }
}
