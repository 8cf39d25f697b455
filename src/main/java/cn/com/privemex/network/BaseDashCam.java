/*
 * Declares four no-argument callbacks, paired on and off: registration, recording.
 */
package cn.com.privemex.network;

public interface BaseDashCam {

    void registered();

    void unregistered();

    void recording();

    void unrecording();
}
