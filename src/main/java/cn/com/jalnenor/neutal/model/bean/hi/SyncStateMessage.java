package cn.com.jalnenor.neutal.model.bean.hi;

/**
 * A state the camera reports to the phone: which state (name) and its value.
 */
public class SyncStateMessage {

    private String name;
    private String value;

    public SyncStateMessage() {
    }

    public SyncStateMessage(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
