/*
 * Animates a marker along a recorded GPS track on a Baidu map. runplay stores the point list,
 * derives a progress step from its size and starts moveLooper, whose background thread walks
 * consecutive point pairs and interpolates positions along the straight line between them. Every
 * map and marker change is posted to a main-looper Handler created in init, so init must run
 * before playback. Progress goes to the SeekBarLensler every item_size points, and reaching the
 * last segment calls endPlay, which resets the indices and calls onEnd. pause sets a volatile flag
 * the thread polls, and pasIndex keeps the position a later runplay resumes from.
 */
package com.example.capture.single;

import android.content.Context;
import android.os.Handler;

import cn.com.privemex.utils.LogHelper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.example.capture.entity.GpsEntity;
import com.example.capture.intfeac.SeekBarLensler;

import java.util.ArrayList;
import java.util.List;

public class GpsMoveInstence {

    /**
     * Single shared instance; its fields carry playback state between runplay, pause and clear.
     */
    private static GpsMoveInstence instence;

    //移动距离和间隔时间
    private static final int TIME_INTERVAL = 30;
    /**
     * Step length per sleep, in the same degree units as the LatLng coordinates; TIME_INTERVAL is
     * the sleep in milliseconds between steps.
     */
    private static final double DISTANCE = 0.5;
    /**
     * Bound to the main looper in init; until init runs it is null and any playback post fails.
     */
    private static Handler mHandler;
    private List<GpsEntity> mpolylines = new ArrayList<>();
    private Context mcontext;
    /**
     * Written from the caller's thread and read by the playback thread, hence volatile.
     */
    private volatile boolean isPause = false;
    /**
     * Index of the next segment to play; it is also the resume point after a pause and is reset to
     * 0 by clear.
     */
    private volatile int pasIndex = 0;
    /**
     * Count of progress ticks already passed to onSeek.
     */
    private int mrogressIndex = 0;
    /**
     * Number of points per progress tick, set by itemSize; stays 0 until a non-empty list is
     * played.
     */
    private int item_size = 0;
    private SeekBarLensler mlensler = null;
    private float mCurrentZoom = 16f;
    private GpsMoveInstence() {
    }

    public static GpsMoveInstence getInstance() {
        if (instence == null)
            instence = new GpsMoveInstence();
        return instence;
    }

    public void init(Context context) {
        mcontext = context;
        mHandler = new Handler(mcontext.getMainLooper());
    }

    public void setBarLensler(SeekBarLensler lensler) {
        mlensler = lensler;
    }

    /**
     * Stores the caller's list itself rather than a copy, so changes to that list during playback
     * are seen by the thread.
     */
    public void runplay(List<GpsEntity> maplines, final Marker movemarker, final MapView mapView) {
        mpolylines = maplines;
        LogHelper.d("TrackGPSActivity", "--mpolylines.size = " + mpolylines.size());
        itemSize(mpolylines);
        isPause = false;
        moveLooper(movemarker, mapView);
    }

    public void moveLooper(final Marker movemarker, final MapView mapView) {
        LogHelper.d("test", "轨迹播放");
        final BaiduMap baiduMap = mapView.getMap();
        int item_temp = item_size;
        // Map recentring interval, for example 1000 points gives item_size 10 and finalMovesize 5,
        // so the camera follows every fifth point; item_size of 2 or less is used as is.
        final int finalMovesize = item_temp > 2 ? item_temp / 2 : item_temp;
        new Thread() {
            @Override
            public void run() {
                // Keeps restarting the inner loop from whatever pasIndex holds until paused;
                // endPlay running clear resets it to 0.
                while (!isPause) {
                    LogHelper.d("TrackGPSActivity", "--" + isPause);

                    // Stops before size-2 so i+1 is a valid index; the last i is size-3, the value
                    // the posted runnable treats as the end, e.g. 10 points give i from 0 to 7.
                    for (int i = pasIndex; i < mpolylines.size() - 2; i++) {
                        // Advanced before the pause check, so a resumed run starts at the
                        // following segment.
                        pasIndex++;
                        final LatLng startPoint = mpolylines.get(i).getLat();
                        final LatLng endPoint = mpolylines.get(i + 1).getLat();
                        float direction = mpolylines.get(i).getBearing();
                        if (isPause) {
                            pause();
                            return;
                        }
                        final int finalI = i;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mapView == null) {
                                    return;
                                }
                                movemarker.setPosition(startPoint);
                                if (finalI == mpolylines.size() - 3) {
                                    endPlay();
                                    LogHelper.d("TrackGPSActivity", "endPlay" + finalI);
                                    return;
                                }
                                movemarker.setRotate((float) getAngle(startPoint, endPoint));
                                // With item_size 10, onSeek fires at i = 0, 10, 20 with
                                // mrogressIndex 1, 2, 3.
                                if (finalI % item_size == 0) {
                                    mrogressIndex++;
                                    if (mlensler != null)
                                        mlensler.onSeek(mrogressIndex, finalI);
                                }
                                if (finalI % finalMovesize == 0) {
                                    locateAndZoom(startPoint, baiduMap, direction);
                                }
                            }
                        });


                        // Latitude change over longitude change; Double.MAX_VALUE marks a segment
                        // with no longitude change.
                        double slope = getSlope(startPoint, endPoint);

                        boolean isYDown = false;
                        boolean isXDown = false;

                        if (startPoint.latitude > endPoint.latitude) {
                            isYDown = true;
                        }
                        if (startPoint.longitude > endPoint.longitude) {
                            isXDown = true;
                        }

                        double intercept = getInterception(slope, startPoint);
                        // The distances are positive, and the loop subtracts them, so they are
                        // negated when moving up or right to make each step head toward endPoint.
                        double xMoveDistance = isXDown ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);

                        double yMoveDistance = isYDown ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);


                        // Continues while latitude and longitude have not passed the end in the
                        // travel direction: when moving down it needs j above the end, otherwise j
                        // at or below it, and the same for k.
                        for (double j = startPoint.latitude, k = startPoint.longitude; !((j > endPoint.latitude) ^ isYDown) && !((k > endPoint.longitude) ^ isXDown); ) {

                            LatLng temp;
                            // Vertical segments change only latitude, flat ones only longitude;
                            // others step latitude and solve lat = slope * lon + intercept for the
                            // longitude.
                            if (slope == Double.MAX_VALUE) {
                                temp = new LatLng(j, k);
                                j = j - yMoveDistance;
                            } else if (slope == 0) {
                                temp = new LatLng(j, k - xMoveDistance);
                                k = k - xMoveDistance;
                            } else {
                                temp = new LatLng(j, (j - intercept) / slope);
                                j = j - yMoveDistance;
                            }

                            // Skips a (0,0) point; j or k has already moved, so the loop still
                            // advances.
                            if (temp.latitude == 0 && temp.longitude == 0)
                                continue;

                            final LatLng finalLatLng = temp;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mapView == null) {
                                        return;
                                    }
                                    movemarker.setPosition(finalLatLng);
                                    movemarker.setPositionWithInfoWindow(finalLatLng);

                                }
                            });

                            try {
                                // Sets the animation pace: one interpolated position every 30 ms.
                                Thread.sleep(TIME_INTERVAL);   //间隔时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Appends to the current list rather than replacing it as runplay does.
     */
    private void getPoly(List<GpsEntity> polylines) {
        for (GpsEntity pllyline : polylines) {
            mpolylines.add(pllyline);
        }
    }

    private void endPlay() {
        clear();
        if (mlensler == null) {
            return;
        } else {
            mlensler.onEnd();
        }

    }

    /**
     * 清除当前位置
     */
    public void clear() {
        // Resetting both counters makes the next playback start at the first point with progress
        // counted from 1 again.
        mrogressIndex = 0;
        pasIndex = 0;
        LogHelper.d("TrackGPSActivity", "oooo");
    }

    /*
移动后 设置地图的缩放及旋转
 */
    private void locateAndZoom(LatLng latLng, BaiduMap baiduMap, float average) {
        // The point's bearing turns the location indicator, and the camera is then animated to
        // centre on the point at mCurrentZoom.
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(average).latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        baiduMap.setMyLocationData(locationData);
        MapStatus.Builder builder = new MapStatus.Builder();
        //地图放大
        builder.target(latLng).zoom(mCurrentZoom);
        //设置地图缩放动画
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void pause() {
        isPause = true;
    }


    /**
     * Gives one tick per percent of the track: 250 points give 2, 100 or fewer give 1, and an
     * empty list leaves the earlier value.
     */
    private void itemSize(List<GpsEntity> polylines) {
        if (polylines.size() <= 0)
            return;
        if (polylines.size() > 100)
            item_size = polylines.size() / 100;
        else
            item_size = 1;
        LogHelper.d("test", "item_size = " + item_size);
    }

    /*
    X移动距离   X轴上移动的距离
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // Longitude part of a DISTANCE step along a line of slope m, equal to DISTANCE / sqrt(1 +
        // m²); for m = 1 it is about 0.354.
        return Math.abs((DISTANCE / slope) / Math.sqrt(1 + 1 / (slope * slope)));
    }

    private double getYMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // Latitude part of the same step, DISTANCE * |m| / sqrt(1 + m²); for m = 1 it is also
        // about 0.354.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    private double getInterception(double slope, LatLng point) {

        // Intercept b of lat = slope * lon + b through the given point.
        double interception = point.latitude - slope * point.longitude;
        return interception;

    }


    private double getAngle(int startIndex, Polyline line) {
        if ((startIndex + 1) >= line.getPoints().size()) {
            // -1 signals that startIndex has no following point on the line.
            return -1;
        }
        LatLng startPoint = (line.getPoints().get(startIndex));
        LatLng endPoint = (line.getPoints().get(startIndex + 1));
        return getAngle(startPoint, endPoint);
    }

    /*
    起点经纬度到终点经纬度的角度
     */
    private static double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Gives north as 0, south 180, east -90 and west 90; north-east with slope 1 gives 45 - 90
        // = -45, south-west with slope 1 adds 180 for 135.
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }

        float deltAngle = 0;
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }

        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;

        // Needed because a zero slope always yields -90 from the formula, which would point
        // west-bound moves east.
        if (slope == 0.0f) {
            if (toPoint.longitude > fromPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        return angle;
    }

    /*
    斜率
     */
    private static double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Identical points also land here and are treated as vertical.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }
}
