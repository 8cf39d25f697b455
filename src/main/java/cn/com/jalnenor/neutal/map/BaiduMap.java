/*
 * Shows a video's GPS track on a Baidu map next to a video player and moves the location dot as
 * playback goes on. setBaiduMap(Context, MapView, IjkVideoView) must run first: it sets mBaiduMap,
 * the finish icon and the video view, decides whether the recording is a timelapse, and starts
 * loading. Loading walks the GPS entries LDGPSInvoke reports for VideoPath and converts the
 * non-zero fixes to Baidu coordinates. It then centres the map on their mean, marks the last point
 * and draws the route. For non-timelapse videos a one-second poll then follows the player
 * position, and onDestroy stops both streams.
 */
package cn.com.jalnenor.neutal.map;

import android.content.Context;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.gps.LDGPSInvoke;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.utils.AppUtils;
import cn.com.privemex.utils.DateUtil;
import cn.com.privemex.utils.ToastUtils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dueeeke.videoplayer.player.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BaiduMap {


    private MapView mMapView;
    private com.baidu.mapapi.map.BaiduMap mBaiduMap;
    private Marker mMarkerA;
    private Marker mMarkerB;
    private Polyline mPolyline;
    private InfoWindow mInfoWindow;
    private BitmapDescriptor mCurrentMarker;
    private List<LatLng> latLngs = new ArrayList<>();//经纬集合
    private double lanSum = 0d;//纬度总合
    private double lonSum = 0d;//经度总合
    private CoordinateConverter converter;//坐标转换类
    private MapStatus.Builder builder;
    private LatLng target;
    /**
     * Subscription of the polling stream started by timer.
     */
    private Disposable disposable;
    /**
     * Subscription of the one-time loading stream in coordinateConvert.
     */
    private Disposable loadDisposable;
    private IjkVideoView videoView;
    private String VideoPath;
    /**
     * When true, the location dot is never set and polling never starts.
     */
    private boolean isTimelapse=false;
    private BitmapDescriptor finishBD;

    public BaiduMap(String videoPath){
        this.VideoPath=videoPath;
    }
    /**
     * 设置百度地图
     */
    public void setBaiduMap(Context context,MapView mapView, IjkVideoView video_view) {
        // Chooses the finish icon that matches the app language.
        if(AppUtils.isZh(context)){
            finishBD = BitmapDescriptorFactory.fromResource(R.drawable.ic_me_history_finishpoint);
        }else{
            finishBD = BitmapDescriptorFactory.fromResource(R.drawable.ic_me_history_finishpoint_en);
        }
        videoView=video_view;
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // FOLLOWING mode keeps the map on each MyLocationData the poll sets.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, false, null));
        // videoInfo gives the GPS entry count, which coordinateConvert also uses as its take()
        // count. With more than two entries per unit of the parsed duration (for example 150
        // entries against 60: 150 > 120), the video counts as a timelapse.
        int videoInfo = LDGPSInvoke.getInstance().videoInfo(VideoPath);
        // parseInt throws NumberFormatException if timeParse returns anything but a plain integer,
        // and nothing here catches it.
        int time=Integer.parseInt(DateUtil.timeParse(videoView.getDuration()));
        if(videoInfo>time*2){
            isTimelapse=true;
        }
        coordinateConvert();
    }

    /**
     * Reached from onComplete once the track has loaded; it repeats the videoInfo call, discarding
     * the result, then starts polling every 1000 ms.
     */
    public void setBaiduMap(){
        if(!isTimelapse){
            LDGPSInvoke.getInstance().videoInfo(VideoPath);
            timer(1000);
        }
    }

    private void coordinateConvert() {
        converter = new CoordinateConverter();
        // Marks input points as GPS coordinates so convert() returns them in Baidu's own system
        // and they line up with the map.
        converter.from(CoordinateConverter.CoordType.GPS);
        // Clearing lets a reload start from an empty track.
        latLngs.clear();
        // interval(1 ms) with take(n) emits indices 0 to n-1, one per millisecond, so each GPS
        // entry is requested once and in order; with n = 0 it completes at once and shows the
        // no-data toast.
        Observable.interval(1L,TimeUnit.MILLISECONDS).take(LDGPSInvoke.getInstance().videoInfo(VideoPath))
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
               // The Long index is narrowed to int through its string form. Entries with a zero
               // latitude or longitude count as no fix and are skipped, so they neither join the
               // route nor add to the sums.
               LDGPSInvoke.getInstance().GpsInfoinvoke(Integer.parseInt(String.valueOf(aLong)), gpsEntity -> {
                    if(gpsEntity.getLatitude()!=0.0&&gpsEntity.getLongitude()!=0.0){
                        LatLng startPoint = new LatLng(gpsEntity.getLatitude(), gpsEntity.getLongitude());
                        converter.coord(startPoint);
                        LatLng desLatLng = converter.convert();
                        latLngs.add(desLatLng);
                        lanSum += desLatLng.latitude;
                        lonSum += desLatLng.longitude;
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if(latLngs.size()>0){
                    setBaiduMap();
                    // The centre is the mean of the converted points; for example (30, 120) and
                    // (32, 122) give (31, 121).
                    target = new LatLng(lanSum / latLngs.size(), lonSum / latLngs.size());
                    builder = new MapStatus.Builder();
                    builder.target(target).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // Timelapse tracks get no location dot, only the finish marker and the route.
                    if(!isTimelapse){
                        MyLocationData locData = new MyLocationData.Builder()
                                .latitude(latLngs.get(0).latitude)
                                .longitude(latLngs.get(0).longitude)
                                .build();
                        mBaiduMap.setMyLocationData(locData);
                    }
                    MarkerOptions markerB = new MarkerOptions()
                            .position(latLngs.get(latLngs.size() - 1))
                            .icon(finishBD)
                            .zIndex(2);
                    mBaiduMap.addOverlay(markerB);
                    // The route is drawn only when there are more than two points; with one or
                    // two, only the finish marker appears.
                    if (latLngs.size() > 2) {
                        PolylineOptions ooPolyline = new PolylineOptions()
                                .width(13)
                                .color(0xAA169776)
                                .points(latLngs);
                        mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                        mPolyline.setZIndex(3);
                    }
                }else{
                    ToastUtils.showToast(R.string.map_not_data);
                }
            }
        });
    }
    /**
     * Every `time` ms on the main thread, maps the player's current position through
     * DateUtil.timeParse to a GPS entry index and moves the location dot to that fix, skipping
     * zero fixes. It relies on converter from coordinateConvert and runs until onDestroy disposes
     * it.
     */
    public void timer(long time){
        // 按给定间隔开始轮询
        Observable.interval(time,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
            @Override
            public void onNext(Long aLong) {
                try {
                    LDGPSInvoke.getInstance().GpsInfoinvoke(Integer.parseInt(DateUtil.timeParse(videoView.getCurrentPosition())), gpsEntity -> {
                        if(gpsEntity.getLatitude()!=0.0&&gpsEntity.getLongitude()!=0.0){
                            LatLng startPoint = new LatLng(gpsEntity.getLatitude(), gpsEntity.getLongitude());
                            converter.coord(startPoint);
                            LatLng   desLatLng = converter.convert();
                            if(!isTimelapse){
                                MyLocationData locData = new MyLocationData.Builder()
                                        .latitude(desLatLng.latitude)
                                        .longitude(desLatLng.longitude)
                                        .build();
                                mBaiduMap.setMyLocationData(locData);
                            }
                        }
                    });
                } catch (NumberFormatException e) {
                    // A position that fails to parse skips only this tick; the poll keeps running.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 定时器关闭
     */
    public void onDestroy(){
        // Loading and polling stop first so nothing touches the map after it is torn down.
        if(loadDisposable!=null&&!loadDisposable.isDisposed()){
            loadDisposable.dispose();
        }
        if(disposable!=null){
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        // Assumes setBaiduMap(Context, ...) has already set mBaiduMap and finishBD; otherwise
        // these calls throw NullPointerException.
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.getMap().clear();
            mMapView.onDestroy();
            mMapView = null;
        }
        // Recycling frees the finish icon's bitmap, so this object cannot draw the marker again
        // after onDestroy.
        finishBD.recycle();
        VideoPath=null;
    }
}
