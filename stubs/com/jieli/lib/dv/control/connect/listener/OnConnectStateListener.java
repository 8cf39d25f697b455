// Stand-in for the JieLi DV camera SDK (com.jieli.lib.dv.control): interfaces and beans only. Connection state changes (see Constants).
package com.jieli.lib.dv.control.connect.listener;

public interface OnConnectStateListener {
    void onStateChanged(Integer state);
}
