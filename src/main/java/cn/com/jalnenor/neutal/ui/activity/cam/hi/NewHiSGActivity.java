package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import cn.com.jalnenor.neutal.ui.activity.cam.mstar.NewMstarSGActivity;

/**
 * The card storage and GPS page of the HiSilicon and Novatek settings (extra NEW_HI_SG: which of
 * the two). NewMstarSGActivity already is that page (it reads NEW_HI_SG and the Hi values); this
 * is it under the name the settings screens start.
 */
public class NewHiSGActivity extends NewMstarSGActivity {
}
