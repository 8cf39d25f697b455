// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the map controller. It keeps the overlays, the status and
// the own location, and the MapView draws them (no tiles: there is no map service here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f, 0f, 0f);
    MyLocationData myLocation;
    MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) added.add(addOverlay(o));
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        changed();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps at once; the SDK animates.
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status;
        // Rotate and overlook come from the update, so newLatLng and zoomTo reset them to 0,
        // unlike the SDK.
        status = new MapStatus(s.target != null ? s.target : status.target,
                s.zoom >= 0 ? s.zoom : status.zoom, s.rotate, s.overlook);
        changed();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        changed();
    }

    public MyLocationData getLocationData() {
        return myLocation;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        changed();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        // Ignores the window, so nothing shows; the SDK draws it above its position.
        changed();
    }

    public void hideInfoWindow() {
        changed();
    }

    void changed() {
        view.postInvalidate();
    }
}
