// Stand-in for the JieLi DV camera SDK (com.jieli.lib.dv.control): interfaces and beans only. Result of a command sent to the camera (1 = success).
package com.jieli.lib.dv.control.connect.response;

public interface SendResponse {
    void onResponse(Integer result);
}
