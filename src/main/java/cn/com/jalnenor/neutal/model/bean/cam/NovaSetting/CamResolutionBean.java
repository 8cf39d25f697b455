/*
 * Reads a LIST root into DashCamResolutionListBean items; strict=false lets it skip unrelated
 * elements.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="LIST", strict = false)
public class CamResolutionBean implements Serializable {

    /**
     * Inline list: Item entries are direct LIST children with no wrapper, and a reply without them
     * leaves the field null.
     */
    @ElementList(name="Item", inline = true, required = false)
    private List<DashCamResolutionListBean> Item;

    public List<DashCamResolutionListBean> getItem() {
        return Item;
    }

    public void setItem(List<DashCamResolutionListBean> item) {
        Item = item;
    }

    @Override
    public String toString() {
        return "CamResolutionBean{" +
                "Item=" + Item +
                '}';
    }
}
