// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): global style setting (kept, the stand-in draws plain dialogs).
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS, STYLE_MIUI }

    public static STYLE style = STYLE.STYLE_MATERIAL;
}
