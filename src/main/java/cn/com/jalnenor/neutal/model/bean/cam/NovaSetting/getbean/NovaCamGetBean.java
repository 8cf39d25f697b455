package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to Novatek 3014, the current value of every setting:
 * {@code <LIST><Cmd>2002</Cmd><Status>1</Status><Cmd>...}. The two lists run in parallel, the
 * status at index i belongs to the command at index i.
 */
@Root(name = "LIST", strict = false)
public class NovaCamGetBean implements Serializable {

    @ElementList(entry = "Cmd", inline = true, required = false)
    private List<Integer> Cmd;

    @ElementList(entry = "Status", inline = true, required = false)
    private List<String> Status;

    public List<Integer> getCmd() {
        return Cmd;
    }

    public void setCmd(List<Integer> cmd) {
        Cmd = cmd;
    }

    public List<String> getStatus() {
        return Status;
    }

    public void setStatus(List<String> status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "NovaCamGetBean{" +
                "Cmd=" + Cmd +
                ", Status=" + Status +
                '}';
    }
}
