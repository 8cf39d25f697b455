/*
 * Maps an XML file-list response through Simple XML: each inline "file" element becomes an
 * MStarCamItemBean in data, and "amount" fills amount_.
 */
package cn.com.jalnenor.neutal.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MStarCamBean implements Serializable {
    /**
     * Entries sit directly under the root with no wrapping list element.
     */
    @ElementList(entry = "file",inline = true)
    private List<MStarCamItemBean> data;

    /**
     * Read as its own element, not computed from the size of the list.
     */
    @Element(name = "amount")
    private int amount_;

    public List<MStarCamItemBean> getFile() {
        return data;
    }

    public void setFile(List<MStarCamItemBean> list) {
        this.data = list;
    }

    public int getAmount() {
        return amount_;
    }

    public void setAmount(int amount_) {
        this.amount_ = amount_;
    }

    @Override
    public String toString() {
        return "MStarCamBean{" +
                "file=" + data +
                ", amount=" + amount_ +
                '}';
    }
}
