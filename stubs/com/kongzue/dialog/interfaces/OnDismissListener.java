// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): dismiss callback.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
