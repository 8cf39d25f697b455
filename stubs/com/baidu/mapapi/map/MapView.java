// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the map view. It draws the overlays and the own location
// on a plain background, projected around the status centre (Web Mercator at the status zoom).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleControl = true;
    private boolean zoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        BitmapDescriptorFactory.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
        invalidate();
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
        invalidate();
    }

    /**
     * This and the next three lifecycle calls do nothing here, while the SDK's MapView uses them
     * to pause and resume its map rendering.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    private static double worldX(double lon, double scale) {
        return (lon + 180.0) / 360.0 * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
    }

    private PointF project(LatLng p) {
        double scale = 256.0 * Math.pow(2, map.status.zoom);
        LatLng c = map.status.target;
        float x = (float) (worldX(p.longitude, scale) - worldX(c.longitude, scale)) + getWidth() / 2f;
        float y = (float) (worldY(p.latitude, scale) - worldY(c.latitude, scale)) + getHeight() / 2f;
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A plain colour instead of the map tiles the SDK draws.
        canvas.drawColor(Color.rgb(236, 234, 226));
        List<Overlay> sorted = new ArrayList<>(map.overlays);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        for (Overlay o : sorted) {
            if (!o.visible) continue;
            if (o instanceof Polyline) drawLine(canvas, (Polyline) o);
            else if (o instanceof Marker) drawMarker(canvas, (Marker) o);
        }
        // Drawn as a fixed dot; the configuration's custom marker and the accuracy circle the SDK
        // shows are not used here.
        if (map.isMyLocationEnabled() && map.myLocation != null) {
            PointF p = project(new LatLng(map.myLocation.latitude, map.myLocation.longitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(33, 150, 243));
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
        if (scaleControl || zoomControls) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(24);
            // Only a zoom text stands in for the SDK's scale bar and zoom buttons.
            canvas.drawText("zoom " + map.status.zoom, 16, getHeight() - 16, paint);
        }
        super.onDraw(canvas);
    }

    private void drawLine(Canvas canvas, Polyline line) {
        if (line.points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < line.points.size(); i++) {
            PointF p = project(line.points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.width);
        paint.setColor(line.color);
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, Marker m) {
        if (m.position == null) return;
        PointF p = project(m.position);
        if (m.icon == null || m.icon.bitmap == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, 10, paint);
            return;
        }
        int w = m.icon.bitmap.getWidth();
        int h = m.icon.bitmap.getHeight();
        canvas.save();
        canvas.rotate(-m.rotate, p.x, p.y);
        canvas.drawBitmap(m.icon.bitmap, p.x - w * m.anchorX, p.y - h * m.anchorY, null);
        canvas.restore();
    }
}
