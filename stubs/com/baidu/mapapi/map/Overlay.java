// Stand-in for the Baidu Map SDK (com.baidu.mapapi): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    boolean visible = true;

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    void changed() {
        if (map != null) map.changed();
    }
}
