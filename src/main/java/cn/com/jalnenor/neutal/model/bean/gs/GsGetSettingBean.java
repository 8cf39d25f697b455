package cn.com.jalnenor.neutal.model.bean.gs;

import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;

/**
 * Current setting values read from a GS camera ("getcameravalues"). The reply has the HiSilicon
 * form, so the entries are {@link HiGetSettingBean.CurrentValuesBean}.
 */
public class GsGetSettingBean extends HiGetSettingBean {
}
