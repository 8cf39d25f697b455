// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f;
    float rotate;
    /**
     * Never read when drawing; the SDK lays a flat marker on the map plane.
     */
    boolean flat;

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setPositionWithInfoWindow(LatLng position) {
        setPosition(position);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public float getRotate() {
        return rotate;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        changed();
    }
}
