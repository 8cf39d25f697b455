/*
 * Reads the settings-menu LIST root into a list of NovaCamSettingBean items, one per Item element.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="LIST", strict = false)
public class NovaCamBean implements Serializable {

    @ElementList(entry = "Item",
            inline = true, required = false)
    private List<NovaCamSettingBean> mItem;

    public List<NovaCamSettingBean> getItem() {
        return mItem;
    }

    public void setItem(List<NovaCamSettingBean> item) {
        mItem = item;
    }

    @Override
    public String toString() {
        return "NovaCamBean{" +
                "item=" + mItem +
                '}';
    }
}
