package cn.com.jalnenor.neutal.map;

import android.app.Activity;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.gps.LDGPSInvoke;
import cn.com.privemex.utils.DateUtil;
import cn.com.privemex.utils.ToastUtils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A video's GPS track on a Mapbox map (the KaCam build's map, in place of BaiduMap): reads the
 * track from the video, runs the map view's lifecycle, and follows the playback position along
 * the track. Points are kept as {latitude, longitude} in WGS-84, which Mapbox uses as they are.
 */
public class BoxMap {

    private String videoPath;
    private MapView mapView;
    private IjkVideoView videoView;
    private final List<double[]> track = new ArrayList<>();
    private double[] current;
    private Disposable loading;
    private Disposable following;

    public BoxMap(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Starts the map and reads the track of the video.
     */
    public void setBoxMap(Activity activity, MapView mapView, IjkVideoView videoView) {
        this.mapView = mapView;
        this.videoView = videoView;
        mapView.onCreate(null);
        mapView.onStart();
        mapView.onResume();
        loading = Observable.fromCallable(this::readTrack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(points -> {
                    track.clear();
                    track.addAll(points);
                    if (track.isEmpty()) {
                        ToastUtils.showToast(R.string.map_not_data);
                    } else {
                        current = track.get(0);
                    }
                }, e -> ToastUtils.showToast(R.string.map_not_data));
    }

    /**
     * Follows the playback: every second the point of the current position becomes the current
     * one.
     */
    public void setBoxMap() {
        if (following != null && !following.isDisposed()) {
            return;
        }
        following = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (videoView == null || track.isEmpty()) {
                        return;
                    }
                    try {
                        int second = Integer.parseInt(DateUtil.timeParse(videoView.getCurrentPosition()));
                        current = track.get(Math.max(0, Math.min(second, track.size() - 1)));
                    } catch (NumberFormatException ignored) {
                    }
                });
    }

    /** The point of the playback position, {latitude, longitude}, or null before the track is read. */
    public double[] getCurrentPoint() {
        return current;
    }

    public List<double[]> getTrack() {
        return track;
    }

    public void onDestroy() {
        if (loading != null && !loading.isDisposed()) {
            loading.dispose();
        }
        if (following != null && !following.isDisposed()) {
            following.dispose();
        }
        if (mapView != null) {
            mapView.onPause();
            mapView.onStop();
            mapView.onDestroy();
            mapView = null;
        }
        videoView = null;
        videoPath = null;
    }

    private List<double[]> readTrack() {
        List<double[]> points = new ArrayList<>();
        int count = LDGPSInvoke.getInstance().videoInfo(videoPath);
        for (int i = 0; i < count; i++) {
            LDGPSInvoke.getInstance().GpsInfoinvoke(i, gps -> {
                if (gps.getLatitude() != 0.0 && gps.getLongitude() != 0.0) {
                    points.add(new double[]{gps.getLatitude(), gps.getLongitude()});
                }
            });
        }
        return points;
    }
}
