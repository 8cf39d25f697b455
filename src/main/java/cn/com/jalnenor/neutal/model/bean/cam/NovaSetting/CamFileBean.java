/*
 * Top of the file-list reply: a LIST root whose ALLFile children are gathered into
 * CamFileALLFileBean objects, each holding one DashCamFileBean.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="LIST", strict = false)
public class CamFileBean implements Serializable {

    /**
     * Inline, so ALLFile nodes sit directly under LIST with no wrapper; with none present the list
     * stays null.
     */
    @ElementList(name="ALLFile", inline = true, required = false)
    public List<CamFileALLFileBean> ALLFile;



    public List<CamFileALLFileBean> getALLFile() {
        return ALLFile;
    }

    public void setALLFile(List<CamFileALLFileBean> ALLFile) {
        this.ALLFile = ALLFile;
    }

    @Override
    public String toString() {
        return "CamFileBean{" +
                "ALLFile=" + ALLFile +
                '}';
    }
}
