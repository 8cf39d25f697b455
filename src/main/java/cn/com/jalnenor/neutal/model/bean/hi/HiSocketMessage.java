package cn.com.jalnenor.neutal.model.bean.hi;

/**
 * An event the HiSilicon camera pushes to the phone's socket (MessageService), as JSON:
 * {@code {"eventid":"STATEMNG_START","arg1":"1"}}.
 */
public class HiSocketMessage {

    private String eventid;
    private String arg1;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    @Override
    public String toString() {
        return "HiSocketMessage{" +
                "eventid='" + eventid + '\'' +
                ", arg1='" + arg1 + '\'' +
                '}';
    }
}
