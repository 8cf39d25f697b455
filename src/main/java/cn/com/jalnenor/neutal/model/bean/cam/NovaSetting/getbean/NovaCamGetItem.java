package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean;

import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingItemBean;

import java.util.List;

/**
 * One row of the Novatek settings list: the setting's cmd and name, how many options its menu
 * has, and the options.
 */
public class NovaCamGetItem {

    private int Nova_Cmd;
    private String Nova_Name;
    private int Nova_Item;
    private List<NovaCamSettingItemBean> Nova_Option;

    public NovaCamGetItem(int cmd, String name, int item, List<NovaCamSettingItemBean> option) {
        this.Nova_Cmd = cmd;
        this.Nova_Name = name;
        this.Nova_Item = item;
        this.Nova_Option = option;
    }

    public int getNova_Cmd() {
        return Nova_Cmd;
    }

    public String getNova_Name() {
        return Nova_Name;
    }

    public int getNova_Item() {
        return Nova_Item;
    }

    public List<NovaCamSettingItemBean> getNova_Option() {
        return Nova_Option;
    }
}
