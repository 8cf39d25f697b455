/*
 * Represents one settings menu parsed from XML, with its title and id attributes and its inline
 * item entries. It also has fields, filled by code, that hold the chosen item and a view type.
 */
package cn.com.jalnenor.neutal.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * strict = false lets unknown elements and attributes inside a menu be ignored instead of failing
 * the parse.
 */
@Root(name = "menu",strict = false)
public class MstarMenu  implements Serializable {
    /**
     * Both attributes are required by default; a menu tag without title or id fails parsing.
     */
    @Attribute
    private String title;
    @Attribute
    private String id;
    /**
     * Items appear inline under the menu tag; the list starts empty, so a menu with no items
     * yields an empty list on a fresh instance.
     */
    @ElementList(inline = true,name = "item",required = false)
    private List<MstarMenuItem> itemList = new ArrayList<>();

    /**
     * Transient fields are skipped by the XML mapping and are filled only through setItemId and
     * setItemText.
     */
    @Transient
    private String itemId;

    @Transient
    private String itemText;

    /**
     * Carries no XML annotation, so the mapping leaves it alone; it is boxed and reads null until
     * setViewType is called.
     */
    private Integer viewType;


    @Override
    public String toString() {
        return "MstarMenu{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", itemList=" + itemList +
                ", itemId='" + itemId + '\'' +
                ", itemText='" + itemText + '\'' +
                ", viewType=" + viewType +
                '}';
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MstarMenuItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<MstarMenuItem> list) {
        this.itemList = list;
    }
}
