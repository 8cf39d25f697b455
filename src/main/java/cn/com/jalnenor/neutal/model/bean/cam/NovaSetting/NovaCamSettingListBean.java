/*
 * Maps one MenuList element to the Option entries shown in a settings tab; strict=false lets
 * unrelated elements pass.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * TODO plus nova 设置主页中tab对应的recyclerView内容
 */
@Root(name="MenuList",strict = false)
public class NovaCamSettingListBean implements Serializable {

    /**
     * Option elements directly under MenuList become NovaCamSettingItemBean entries; with none the
     * list is null, so check before iterating.
     */
    @ElementList(entry = "Option",
            inline = true, required = false)
    private List<NovaCamSettingItemBean> option;


    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "NovaCamSettingListBean{" +
                "option=" + option +
                '}';
    }

}
