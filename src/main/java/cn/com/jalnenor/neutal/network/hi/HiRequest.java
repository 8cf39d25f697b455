/*
 * Implements BaseDashCam with all four callbacks left empty, so registering, unregistering and
 * recording calls do nothing here.
 */
package cn.com.jalnenor.neutal.network.hi;

import cn.com.privemex.network.BaseDashCam;

public class HiRequest implements BaseDashCam {

    @Override
    public void registered() {

    }

    @Override
    public void unregistered() {

    }

    @Override
    public void recording() {

    }

    @Override
    public void unrecording() {

    }
}
