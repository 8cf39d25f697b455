/*
 * Wraps a single File element inside an ALLFile node, so each entry of the LIST in CamFileBean
 * yields one DashCamFileBean.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="ALLFile", strict = false)
public class CamFileALLFileBean implements Serializable {




    /**
     * Required: an ALLFile node without a File child fails to read.
     */
    @Element(name="File" )
    private DashCamFileBean File;

    public DashCamFileBean getFile() {
        return File;
    }

    public void setFile(DashCamFileBean file) {
        File = file;
    }

    @Override
    public String toString() {
        return "CamFileALLFileBean{" +
                "File=" + File +
                '}';
    }
}
