/*
 * Shows a recorded vehicle track for one day on a Baidu map and replays it with a moving car
 * marker. The day's records arrive from TrackGPSViewModel as one delimited string, which
 * getGPSTrackData parses into mgpsentitys. drwgps and setMapOption then draw a red polyline with
 * start, end and car markers. The list and the car marker go to the GpsMoveInstence singleton,
 * which reports progress back through SeekBarLensler callbacks that move the seek bar and show
 * date and speed. The flags isPlaying, ispus and isReplay decide whether the play button starts,
 * pauses or redraws for a replay. Choosing a day in the calendar dialog, or deleting the current
 * day, clears this state before anything is reloaded.
 */
package com.example.capture.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast

import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.basekt.viewModelDelegate
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.DateUtil
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.widgets.dialog.calendar.CalendarDialogUtil
import cn.com.privemex.widgets.dialog.calendar.CalendarListener

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.example.capture.R
import com.example.capture.api.HttpResponse
import com.example.capture.entity.GpsEntity
import com.example.capture.intfeac.SeekBarLensler
import com.example.capture.single.GpsMoveInstence
import com.example.capture.utils.Bitmaputls
import com.example.capture.utils.DataUtil
import com.example.capture.utils.clickWithTrigger
import com.example.capture.viewmodel.TrackGPSViewModel
import com.haibin.calendarview.Calendar

import kotlinx.android.synthetic.main.activity_track_gps.*

/**
 * 行车轨迹回放
 *
 * */
class TrackGPSActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener {

    private val TAG = "TrackGPSActivity"
    // Points of the day currently shown, in server order. The same list is handed to
    // GpsMoveInstence by runplay, and onSeek reads it by index. Points are only appended while
    // parsing, so dataClear must empty it before another day is loaded.
    private val mgpsentitys = mutableListOf<GpsEntity>()
    private lateinit var mBaiduMap: BaiduMap

    private var lonSum = 0.0
    private var lanSum = 0.0
    private var isPlaying = false// 播放状态
    private var isReplay: Boolean = false// 【重新播放】按钮状态
    // Set by pause() and cleared by playGps, end and onResume. playingManage reads it to tell a
    // paused run from a finished one.
    private var ispus: Boolean = false
    override fun getLayoutId(): Int = R.layout.activity_track_gps
    private var miccid: String? = null
    private val ICCID_KEY = "iccid"
    // Day being shown, as yyyy-MM-dd. It is used as the query and delete parameter, as the idle
    // text of speed_text, and as the preselected day of the calendar dialog.
    private var mdefutdata: String? = null

    /**
     * 马克绘制点
     *  */
    private var mMoveMarker: Marker? = null
    // Map centre computed by drwgps; end() zooms back out around it.
    private var mtarget: LatLng? = null

    // 地图上的绘制图层
    private var mPolyline: Polyline? = null
    // Shared animator that moves the car marker. It is initialised with this activity and fed
    // mgpsentitys and the car marker by playGps.
    private var mgpsInstence: GpsMoveInstence? = null
    // Taken from the intent and passed to every view model request. getDateCalendar skips its
    // request when it is null.
    private var token: String? = null
    private val model by viewModelDelegate(TrackGPSViewModel::class)

    // onPause always calls pause(), which sets ispus. Clearing it here means that after a finished
    // run (isReplay true) the next play press redraws and restarts instead of taking the resume
    // path.
    override fun onResume() {
        super.onResume()
        //导航播放状态重置
        ispus = false
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun initView(savedInstanceState: Bundle?) {
        title_tv.text = "行车轨迹"
        right_img.visibility = View.GONE
        right_text.visibility = View.GONE
        // The current time, formatted with yyyy-MM-dd, is the default day for the first query and
        // the idle text under the seek bar.
        mdefutdata = DateUtil.convertSecondsToFormat(System.currentTimeMillis(), "yyyy-MM-dd")
        speed_text.text = mdefutdata
        LogHelper.d(TAG, "mdefutdata = $mdefutdata")
        // 轨迹播放
        track_player.clickWithTrigger(1000) {
            playingManage()
        }
        // 日历
        track_calendar.clickWithTrigger(1000) {
            showCalendar()
        }
        // 删除
        track_del.clickWithTrigger(1000) {
            deletGps()
        }
        id_back_img.clickWithTrigger(500) {
            destroyGps()
        }
        seek_bar.setOnSeekBarChangeListener(this)
        seek_bar.setTouch(false)
        // 隐藏比例放大点
        live_map.showScaleControl(false)
        // 隐藏地图上放大缩小
        live_map.showZoomControls(false)
        //获取地图控制器
        mBaiduMap = live_map.map
        // 返回
        id_back_img.setOnClickListener {
            // Finishing the activity leads to onDestroy, which calls destroyGps.
            this@TrackGPSActivity.finish()
        }
        // init must run before setBarLensler and runplay use the singleton.
        mgpsInstence = GpsMoveInstence.getInstance()
        if (mgpsInstence != null) {
            mgpsInstence!!.init(this@TrackGPSActivity)
        }
        mgpsInstence?.setBarLensler(object : SeekBarLensler {
            // Progress goes to the seek bar, and index picks the point whose date and speed are
            // shown. An index past the end of mgpsentitys, for example after the list was cleared,
            // is ignored.
            override fun onSeek(progress: Int, index: Int) {
                // Ui 线程
                if (index <= mgpsentitys.size - 1) {
                    seek_bar.setProgress(progress)
                    val speed = mgpsentitys[index].speed
                    val dateg = mgpsentitys[index].date
                    // Stored speed is in m/s, so multiplying by 3.6 gives km/h: 10 m/s shows as 36
                    // km/h after DataUtil.fomant.
                    speed_text.text = "$dateg 速度：" + DataUtil.fomant(speed * 3.6) + "km/h"
                }
            }

            override fun onEnd() {
                // UI线程
                Toast.makeText(this@TrackGPSActivity, "播放完成", Toast.LENGTH_LONG).show()
                // A finished run goes through end(), which arms isReplay so the next press replays
                // from the first point.
                end()
            }
        })
    }

    override fun initData() {
        //常亮不熄灭
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without an iccid nothing can be queried, so the activity closes at once.
        miccid = intent.getStringExtra(ICCID_KEY)
        token = intent.getStringExtra("token")
        if (miccid == null) {
            Toast.makeText(this, "iccid 不能为 null", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // mdefutdata was set in initView, so this relies on initView running before initData.
        getGPSTrackData(miccid!!, mdefutdata!!)
    }

    /**
     * 数据清除
     *  */
    private fun dataClear() {
        // Pauses the animator, resets the play icon and seek bar, removes every map overlay and
        // empties both the local and the singleton's data. It runs before loading another day and
        // after a deletion.
        speed_text.text = mdefutdata
        //恢复
        mgpsInstence?.pause()
        stopStatus()
        seek_bar.setProgress(0)
        mBaiduMap.clear()
        LogHelper.d(TAG, "  mgpsentitys.clear()")
        mgpsentitys.clear()
        mgpsInstence?.clear()
    }

    // 日历日期
    val calendarList = mutableListOf<Calendar>()

    /**
     * 有轨迹数据的日期
     * */
    private fun getDateCalendar(onResult: () -> Unit) {
        // When token is null no request is made and onResult is never invoked, so no dialog
        // appears.
        token?.let {
            model.getTrackCalendarDate(it, miccid!!).compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<HttpResponse<Array<String>>>() {
                        override fun onErrorResponse(throwable: Throwable?) {
                            Log.d("goood", "onErrorResponse: ")
                            Toast.makeText(this@TrackGPSActivity, "获取日期失败", Toast.LENGTH_LONG).show()
                        }

                        // A null data field leaves calendarList untouched and never calls
                        // onResult. On an empty array the list is cleared and onResult still runs,
                        // so showCalendarDialog shows the no-data toast.
                        override fun onNextResponse(t: HttpResponse<Array<String>>?) {
                            t?.data?.let { dates ->
                                calendarList.clear()
                                if (dates.isEmpty()) {
                                    onResult.invoke()
                                    return
                                }
                                dates.forEach { date ->
                                    val split = date.split("-")
                                    val calendar = Calendar()
                                    // Each date is split on '-' into year, month and day integers.
                                    // A string with fewer than three parts or a non-numeric part
                                    // throws here.
                                    calendar.year = split[0].toInt()
                                    calendar.month = split[1].toInt()
                                    calendar.day = split[2].toInt()
                                    calendarList.add(calendar)
                                }
                                LogHelper.d(TAG, "calendarList size = " + calendarList.size)
                                onResult.invoke()
                            }
                        }

                    })
        }
    }

    /**
     * 请求服务数据
     * */
    private fun getGPSTrackData(iccid: String, data: String) {
        LogHelper.d(TAG, "iccid = $iccid")
        LogHelper.d(TAG, "data = $data")
        // The response data is a single string holding every point of the requested day.
        model.getGPSTrack(token!!, iccid, data).compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<HttpResponse<String>>() {
                    override fun onErrorResponse(throwable: Throwable?) {
                        Log.e(TAG, "gps轨迹有问题$throwable")
                        Toast.makeText(this@TrackGPSActivity, "获取轨迹失败", Toast.LENGTH_LONG).show()
                    }

                    override fun onNextResponse(t: HttpResponse<String>?) {
                        // Null and empty data both mean no track for that day, and mgpsentitys
                        // stays as it was.
                        if (t?.data == null || t?.data == "") {
                            noDataToast()
                            return
                        }
                        t?.data?.let {
                            // Records are separated by ';' and fields within a record by ','.
                            val gpsresultlist = it.split(";")
                            LogHelper.d(TAG, "it = $it")
                            gpsresultlist.forEach gps@{ ito ->
                                if (ito.split(",").size > 5) {//排除无效数据
                                    val gpsEntity = GpsEntity()
                                    // Field 0 is the date text, 1 latitude, 2 longitude, 4 speed
                                    // in m/s and 5 bearing; field 3 is not read. Records with six
                                    // or fewer than six fields are skipped by the check above.
                                    gpsEntity.date = ito.split(",")[0]
                                    gpsEntity.latitude = ito.split(",")[1].toDouble()
                                    gpsEntity.longitude = ito.split(",")[2].toDouble()
                                    gpsEntity.speed = ito.split(",")[4].toFloat()//m/s
                                    gpsEntity.bearing = ito.split(",")[5].toFloat()
                                    gpsEntity.lat = LatLng(gpsEntity.latitude, gpsEntity.longitude)
                                    // Appends to the existing list, so a load is only correct
                                    // after mgpsentitys has been emptied.
                                    mgpsentitys.add(gpsEntity)
                                }
                            }
                            if (mgpsentitys.isEmpty()) {
                                noDataToast()
                                return
                            }
                            //首次进入页面视图比例为12
                            isReplay = false
                            // First display uses zoom 12, while a replay redraws at 16 in
                            // playingManage.
                            drwgps(12.0f)
                        }
                    }
                })
    }

    /**
     *绘制gps 图 视图比例
     *  */
    private fun drwgps(zoom: Float) {
        // Requires a non-empty mgpsentitys. It clears all overlays first, so repeated calls do not
        // stack lines or markers.
        mBaiduMap.clear()
        // Integer division twice gives the point a quarter of the way along: with 10 points, 10/2
        // = 5 and 5/2 = 2, so index 2 is the centre. With a single point it is index 0.
        mtarget = LatLng(mgpsentitys[mgpsentitys.size / 2 / 2].latitude, mgpsentitys[mgpsentitys.size / 2 / 2].longitude)

        val lonLngs = mutableListOf<LatLng>()
        mgpsentitys.forEach {
            lonLngs.add(LatLng(it.latitude, it.longitude))
        }
        val polyline = PolylineOptions()
                .width(8)
                .color(Color.RED)
                .points(lonLngs)
        // The polyline joins the points in list order, 8 pixels wide.
        mPolyline = mBaiduMap.addOverlay(polyline) as Polyline

        val builder = MapStatus.Builder()
        builder.target(mtarget).zoom(zoom)
        LogHelper.d(TAG, "视图大小 zoom = $zoom")
        // Animates the camera to mtarget at the requested zoom.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        //游标设置
        setMapOption()
    }

    // 马达车
    private fun setMapOption() {
        // 第一个点
        val mbitmap0_green = BitmapDescriptorFactory
                .fromResource(R.drawable.marker_gree)
        // Green marker on the first point. position(mtarget) is set first, but the later
        // position(lat) call replaces it.
        val lat = LatLng(mgpsentitys[0].latitude, mgpsentitys[0].longitude)
        val option = MarkerOptions()
                .position(mtarget).flat(true).anchor(0.5f, 0.5f)
                .icon(mbitmap0_green)
                .position(lat)
        // mMoveMarker is overwritten by each addOverlay below.
        mMoveMarker = mBaiduMap!!.addOverlay(option) as Marker
        // 第二个点位
        val i = mgpsentitys.size - 1
        val mbitmap_red = BitmapDescriptorFactory
                .fromResource(R.drawable.marker_red)
        // Red marker on the last point; with one point it overlaps the green marker.
        val lat_red = LatLng(mgpsentitys[i].latitude, mgpsentitys[i].longitude)
        val option_red = MarkerOptions()
                .position(mtarget).flat(true).anchor(0.5f, 0.5f)
                .icon(mbitmap_red)
                .position(lat_red)
        mMoveMarker = mBaiduMap!!.addOverlay(option_red) as Marker
        //****************移动小车*******************
        val mBitmap = BitmapDescriptorFactory
                .fromBitmap(Bitmaputls.zoomImg(BitmapFactory.decodeResource(resources, R.drawable.ic_car), 80, 80))
        // The car starts on the second point, index 1 when there is one, not on the green start point.
        val moveIndex = minOf(1, mgpsentitys.size - 1)
        val lat_move = LatLng(mgpsentitys[moveIndex].latitude, mgpsentitys[moveIndex].longitude)
        val options = MarkerOptions()
                .position(mtarget).flat(true).anchor(0.5f, 0.5f)
                .icon(mBitmap)
                .position(lat_move)
        // Only this car marker stays in mMoveMarker, and it is the marker playGps gives to the
        // animator.
        mMoveMarker = mBaiduMap!!.addOverlay(options) as Marker
    }

    /**
     * 查询对否存在数据
     *  */
    private fun hasDate(data: String): Boolean {
        // Linear scan that returns true at the first entry whose toString() equals data, and false
        // for an empty calendarList.
        LogHelper.d(TAG, "对比Calendar = $data")
        calendarList.forEach {
            if (it.toString() == data) return true
        }
        return false
    }

    /**
     * 播放结束
     *  */
    private fun end() {
        // Resets state after the animator reports completion and after a deletion: the run is
        // stopped, flags are cleared, progress goes back to 0 and the view zooms out.
        LogHelper.d(TAG, "end")
        //便遍历已经完成   可点击从新播放
        isReplay = true
        //恢复
        mgpsInstence?.pause()
        stopStatus()
        ispus = false
        //第一个点
        seek_bar.setProgress(0)
        //视图缩小
        val builder = MapStatus.Builder()
        // Back to the first-display zoom of 12 around mtarget.
        builder.target(mtarget).zoom(12.0f)
        LogHelper.d(TAG, "视图缩小")
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    /**
     * 播放
     *  */
    private fun playGps() {
        // Hands the current list and car marker to the singleton, then marks the state as playing
        // and shows the record icon.
        mgpsInstence?.runplay(mgpsentitys, mMoveMarker, live_map)
        isPlaying = true
        ispus = false
        isReplay = false
        track_player?.setImageResource(R.drawable.ic_live_record)
    }

    /**
     * 暂停
     *  */
    private fun pause() {
        // Stops the animator, restores the play icon and marks the run as paused. Both the play
        // button and onPause use it.
        mgpsInstence?.pause()
        stopStatus()
        ispus = true
    }

    //停止状态
    private fun stopStatus() {
        // Resets only the flag and the icon; the animator itself is paused by the callers.
        isPlaying = false
        track_player?.setImageResource(R.drawable.ic_gps_play)
    }

    /**
     *
     * 日历回调Dialog
     * */
    private fun showCalendar() {
        // Dates are fetched again on every open, so the dialog reflects the server's current list.
        getDateCalendar {
            LogHelper.d(TAG, "lambda")
            showCalendarDialog(calendarList)
        }
    }

    /***
     * 无轨迹数据提示
     * */
    private fun noDataToast() {
        Toast.makeText(this, "没有轨迹数据", Toast.LENGTH_LONG).show()
    }

    /**
     *
     * 删除gps数据
     * */
    fun deletGps() {
        // With no loaded points there is nothing to delete, so no dialog is shown.
        if (mgpsentitys.size <= 0) {
            noDataToast()
            return
        }
        LDDialog.Builder(this@TrackGPSActivity)
                .setTitle("提示")
                .setContent("确定删除?")
                .setRightButton("确认") {
                    delet()
                    it.dismiss()
                }
                .setLeftButton("取消") {
                    it.dismiss()
                }
                .show()


    }

    /**
     * 删除功能
     *  */
    private fun delet() {
        // Deletes the day held in mdefutdata on the server for this iccid and token.
        model.deleGpsTrack(token!!, miccid!!, mdefutdata.toString()).compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<HttpResponse<Any>>() {
                    override fun onErrorResponse(throwable: Throwable?) {
                        Toast.makeText(this@TrackGPSActivity, "删除失败", Toast.LENGTH_LONG).show()
                    }

                    override fun onNextResponse(t: HttpResponse<Any>?) {
                        Toast.makeText(this@TrackGPSActivity, "删除成功", Toast.LENGTH_LONG).show()
                        // end() runs before dataClear, so the camera zooms out just before
                        // dataClear removes every overlay and point.
                        end()
                        dataClear()
                        // Emptied so stale dates are not offered, though showCalendar fetches them
                        // again anyway.
                        calendarList.clear()
                    }
                })

    }

    /**
     *  播放按钮状态切换
     *  */
    private fun playingManage() {
        // Without points there is nothing to draw or animate.
        if (mgpsentitys.size <= 0) {
            noDataToast()
            return
        }
        // This branch is only true after a finished run that was not paused since: isReplay true,
        // isPlaying false, ispus false. The track is then redrawn at zoom 16 and playback starts
        // from the beginning.
        if (isReplay && !isPlaying && !ispus) {
            seek_bar.setProgress(0)
            drwgps(16.0f)
        }
        // While playing, a press pauses. Otherwise it calls runplay again, both for a first start
        // and after a pause.
        if (!isPlaying) {
            playGps()
        } else {
            pause()
        }

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     *  销毁
     *  */
    private fun destroyGps() {
        // Called from the back button and from onDestroy. It stops playback, drops all data and
        // overlays, turns off the location layer and destroys the map view.
        pause()
        mgpsentitys.clear()
        mgpsInstence?.clear()
        mBaiduMap.isMyLocationEnabled = false
        mBaiduMap.clear()
        live_map.onDestroy()
    }

    override fun onStop() {
        LogHelper.d(TAG, "onStop")
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyGps()
        LogHelper.d(TAG, "onDestroy")
    }

    /**
     * 省略Toast
     *  */
    fun Any.toast(context: Context, duration: Int = Toast.LENGTH_SHORT): Toast {
        // Member extension that shows the receiver's toString() text. It is usable only inside
        // this class.
        val toast = Toast.makeText(context, this.toString(), duration)
        toast.show()
        return toast
    }

    /**
     *  显示日历比例
     *  */
    private fun showCalendarDialog(calendarList: MutableList<Calendar>) {
        // Also reached when the server returned no dates, because calendarList was cleared.
        if (calendarList.size <= 0) {
            noDataToast()
            return
        }
        CalendarDialogUtil.showCalendar(this@TrackGPSActivity, calendarList, mdefutdata, object : CalendarListener {
            override fun getValue(calendar: Calendar?) {
                LogHelper.d(TAG, "calendar.month = " + calendar)
                // Zero-pads to yyyy-MM-dd, so month 3 and day 7 become 03 and 07. Locale.US keeps
                // the digits ASCII, as the server query expects.
                mdefutdata = String.format(java.util.Locale.US, "%04d-%02d-%02d", calendar!!.year, calendar.month, calendar.day)
                // Clearing first is required because parsing only appends to mgpsentitys.
                dataClear()
                getGPSTrackData(miccid!!, mdefutdata!!)
            }
        })
    }
}
