package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One choice of a Novatek menu: its index (the value sent back as par) and its display text.
 */
@Root(name = "Option", strict = false)
public class NovaCamSettingItemBean implements Serializable {

    @Element(name = "Index", required = false)
    private Integer index;

    @Element(name = "Id", required = false)
    private String id;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
