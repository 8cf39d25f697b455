/*
 * Simple XML reads the GS listing into a list of GsCamItemBean entries and an amount. With
 * strict=false, elements other than file and amount are skipped.
 */
package cn.com.jalnenor.neutal.model.bean.cam.gssetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * GS file listing: an {@code <amount>} and the {@code <file>} entries directly under the root.
 */
@Root(strict = false)
public class GsCamBean implements Serializable {

    /**
     * inline=true means the file elements sit directly under the root with no wrapping list
     * element. When there are none, data stays null rather than empty.
     */
    @ElementList(entry = "file", inline = true, required = false)
    private List<GsCamItemBean> data;

    /**
     * amount is read on its own and is never checked against the size of data.
     */
    @Element(name = "amount", required = false)
    private int amount_;

    public List<GsCamItemBean> getFile() {
        return data;
    }

    public void setFile(List<GsCamItemBean> list) {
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
        return "GsCamBean{" +
                "file=" + data +
                ", amount=" + amount_ +
                '}';
    }
}
