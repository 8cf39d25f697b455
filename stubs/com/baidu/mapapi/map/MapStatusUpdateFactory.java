// Stand-in for the Baidu Map SDK (com.baidu.mapapi): makes status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        // Stub stores zoom -1; the SDK's newLatLng changes only the centre.
        return new MapStatusUpdate(new MapStatus(latLng, -1f, 0f, 0f));
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(new MapStatus(latLng, zoom, 0f, 0f));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(new MapStatus(null, zoom, 0f, 0f));
    }
}
