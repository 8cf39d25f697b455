// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;
    int width = 5;

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed();
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    public int getColor() {
        return color;
    }

    public void setWidth(int width) {
        this.width = width;
        changed();
    }

    public int getWidth() {
        return width;
    }
}
