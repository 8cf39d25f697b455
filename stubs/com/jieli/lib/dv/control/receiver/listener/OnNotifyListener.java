// Stand-in for the JieLi DV camera SDK (com.jieli.lib.dv.control): interfaces and beans only. Notifications pushed by the camera.
package com.jieli.lib.dv.control.receiver.listener;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

public interface OnNotifyListener {
    void onNotify(NotifyInfo data);
}
