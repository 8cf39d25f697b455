package cn.com.jalnenor.neutal.model.bean.cam.MStarSetting;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.Transient;

/**
 * One choice of an MStar menu: {@code <item id="1080P30">1080P 30fps</item>}. selected is only
 * kept on the phone, for the list that shows the menu.
 */
@Root(name = "item", strict = false)
public class MstarMenuItem implements Serializable {

    @Attribute(name = "id", required = false)
    private String id;

    @Text(required = false)
    private String text;

    @Transient
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "MstarMenuItem{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
