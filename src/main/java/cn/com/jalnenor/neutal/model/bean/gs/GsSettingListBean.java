package cn.com.jalnenor.neutal.model.bean.gs;

import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingListBean;

/**
 * The capability menu of a GS camera ("CameraCapability"). The reply has the HiSilicon form, so
 * the topics, items and options are those of {@link HiSettingListBean}.
 */
public class GsSettingListBean extends HiSettingListBean {
}
