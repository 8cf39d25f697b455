package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import cn.com.jalnenor.neutal.global.DashCamApplication;

/**
 * Names of the Novatek setting commands.
 */
public class NovaCmdHelper {

    /**
     * The name the camera gave setting cmd in its settings tree (3031), or the number when the
     * tree has no such setting.
     */
    public static String getCmdNameX(int cmd) {
        if (DashCamApplication.mCamSetting != null) {
            for (NovaCamSettingBean bean : DashCamApplication.mCamSetting) {
                if (bean.getCmd() == cmd && bean.getName() != null) {
                    return bean.getName();
                }
            }
        }
        return String.valueOf(cmd);
    }
}
