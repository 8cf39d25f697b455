/*
 * Shows a live stream from one of a vehicle's cameras together with the vehicle's position on a
 * Baidu map. initData reads iccid, token and the camera count from the intent, and builds a
 * horizontal camera list when there is more than one camera. Each onResume selects camera 1 and
 * calls initMyData, which asks for a stream URL, plays it, starts a heartbeat timer and polls the
 * position every five seconds. Each position result moves the map marker and requests a reverse
 * geocode, whose address goes on the next marker. onPause cancels both timers, and stopLvie
 * releases the player and asks the server to stop the current camera, identified by molderID and
 * mWachid.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.basekt.viewModelDelegate
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.utils.ToolUtil

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.example.capture.adpter.LiveAdpter
import com.example.capture.api.HttpResponse
import com.example.capture.custom.DividerItemDecoration
import com.example.capture.entity.PositionEntity
import com.example.capture.entity.live.Camera
import com.example.capture.entity.live.LiveResponse
import com.example.capture.utils.RtmpRecordUtils
import com.example.capture.viewmodel.CyberLiveViewModel
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialog.v3.WaitDialog

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_cyber_live.*

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

/**
 * 车机远程直播
 */

class CyberLiveActivity :BaseActivity(), View.OnClickListener,OnVideoViewStateChangeListener,
    OnGetGeoCoderResultListener,LiveAdpter.ItemOnclickLisenler {
    private var disposable: Disposable? = null
    lateinit var geoCoder:GeoCoder
    var addr:String = ""
    /**
     * Created anew by each liveBata call and cancelled in onPause, in onItemClik and when a
     * heartbeat returns code 500.
     */
    internal var heartBeatTimer: Timer?=null
    /**
     * Created anew by each initMyData call, so the previous one must be cancelled first; onPause
     * and onItemClik do this.
     */
    private var positionTimer: Timer?=null
    private var isVideoMonitor=true
    private val model by viewModelDelegate(CyberLiveViewModel::class)
    private lateinit var mBaiduMap: BaiduMap
    private var controller: StandardVideoController? = null
    internal var iccid = ""
    internal var token = ""
    /**
     * Watcher id from the start-live response. stopLvie cannot send a stop request without it, and
     * onDestroy checks it to tell whether a session was ever started.
     */
    private var mWachid: String? = null
    /**
     * URL of the stream now playing. Empty means there is no usable stream, and screenshot and
     * record then return at once.
     */
    private var rtmpString = ""
    private var mMoveMarker: Marker? = null
    /**
     * Stays true until the player first enters full-screen mode; until then a return-to-normal
     * event does not rebuild the video.
     */
    private var isFirstSetIjk = true
    private var isMute = false
    /**
     * Camera labels, indexed by camera position, so the list can name at most six cameras.
     */
    private val arrays: ArrayList<String> = arrayListOf("前路","后路","左路","右路","左盲","右盲")
    private lateinit var mliveadpter: LiveAdpter
    private val mdata: MutableList<Camera> =ArrayList()
    /**
     * One-based id of the camera that is live now, equal to its list position plus one; for
     * example, position 2 gives camera 3.
     */
    private var molderID=1
    /**
     * Camera count from the intent. Zero or one hides the camera list.
     */
    private var cmcount=0
    override fun getLayoutId(): Int {
        return R.layout.activity_cyber_live
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarColor(android.R.color.white).fitsSystemWindows(false).statusBarDarkFont(true).navigationBarColor(android.R.color.black).init()
        // The status-bar height is looked up so the layout can be pushed below the bar, because
        // the bar is set not to fit system windows.
        val resourceId = resources?.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = resourceId?.let { resources?.getDimensionPixelSize(it) } //获取状态栏高度
        val layoutParams =FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)
        if (statusHeight != null) {
            layoutParams.setMargins(0,statusHeight,0,0)
        }
        cl_total.layoutParams  = layoutParams
        live_video.addOnVideoViewStateChangeListener(this)
        title_tv.setText("远程直播")
        right_img.visibility=View.GONE
        right_text.visibility=View.VISIBLE
        right_text.setText("本地相册")
        right_text.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                routerWithAnim("/main/me/localVideo/activity").go(this@CyberLiveActivity)
                Log.d("test","进入相册关闭通道--$molderID")
                // The current camera is stopped before leaving for the album. onResume starts
                // camera 1 again on return.
                stopLvie(molderID)
            }
        })
    }

    override fun initData() {
        iccid = intent?.getStringExtra("iccid") ?: ""
        token = intent?.getStringExtra("token") ?: ""
        cmcount = intent.getIntExtra("count",0)
        if (cmcount>1){
            for (i in 0 until cmcount) {
                // The first camera starts selected, matching the camera 1 that onResume plays.
                if (i == 0) {
                    mdata.add(Camera(i, arrays[i], true))
                } else {
                    mdata.add(Camera(i, arrays[i]))
                }
            }
            mliveadpter= LiveAdpter(this,mdata)
            mliveadpter.setLisenler(this)
            live_recyc.setAdapter(mliveadpter)
            val linearLayoutManager=LinearLayoutManager(this)
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            live_recyc.addItemDecoration(DividerItemDecoration(this,LinearLayoutManager.VERTICAL))
            live_recyc.setLayoutManager(linearLayoutManager)
        }else{
            live_recyc.visibility=View.GONE
        }
        id_back_img.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        live_map.showScaleControl(false)
        live_map.showZoomControls(false)
        mBaiduMap = live_map.map
        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(this)
        // The recorder is shared through a getter, and this callback receives the results of both
        // getScreenShot and recordRtmp and dismisses their wait dialog.
        RtmpRecordUtils.getRtmpRecordUtils()
            .setOnRxFFmpegCallback(object : RtmpRecordUtils.OnRxFFmpegCallback {
                override fun onComplete(filePath: String) {
                    Log.d("goood", "x onComplete: $filePath")
                    WaitDialog.dismiss()
                    // Both branches show the same toast, so images and videos are reported alike.
                    if (filePath.endsWith(".png")){
                        ToastUtils.showToast("已保存到本地相册")
                    }else{
                        ToastUtils.showToast("已保存到本地相册")
                    }
                }

                // Cancellation leaves any wait dialog open; only completion and error dismiss it.
                override fun onCancel() {
                    Log.d("goood", "onCancel: ")
                }

                override fun onError(message: String) {
                    Log.d("goood", "onError: ")
                    WaitDialog.dismiss()
                }

                override fun onProgressTime(progressTime: Long) {
                    Log.d("goood", "progressTime: $progressTime")
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Every resume moves the selection back to the first camera, matching molderID being reset
        // to 1 below.
        if (mdata.size > 1) {
            initList()
            mdata[0].isclik = true
        }
        molderID=1
        if (::mliveadpter.isInitialized) {
            mliveadpter.notifyDataSetChanged()
        }
        initMyData(1)
    }
    /**
     * Starts one camera: it requests a stream for cmid, and on code 200 with an rtmpUrl it stores
     * the URL, starts the heartbeat and plays at scale 5. It also starts the five-second position
     * poll, whatever the start request returns.
     */
    fun initMyData(cmid:Int){
        WaitDialog.show(this, "直播正在加载中...");
        model.postStartLive(
            token,
            iccid,cmid
        ).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<LiveResponse?>>() {
                override fun onErrorResponse(throwable: Throwable?) {
                    Log.e("ltnq", throwable.toString())
                    WaitDialog.dismiss()
                    ToastUtils.showToast("请求出错")
                }

                override fun onNextResponse(t: HttpResponse<LiveResponse?>?) {
                    when (t!!.code) {
                        // The heartbeat and playback start only when the response carries an
                        // rtmpUrl; code 500 shows the server's message instead.
                        200 -> {
                            mWachid = t.data?.watcherId
                            Log.d("test","iiiiii-----------"+t.data.toString())
                            t.data?.let {
                                it.rtmpUrl?.let {
                                    rtmpString = it
                                    liveBata(cmid)
                                    WaitDialog.dismiss()
                                    setIjkVideo(it,5)
                                }
                            }
                        }
                        500 -> {
                            WaitDialog.dismiss()
                            ToastUtils.showToast(t.message.toString())
                        }
                    }
                }
            })

        positionTimer = Timer()
        // The first position request is sent at once, then one every 5000 ms, until the timer is
        // cancelled.
        positionTimer!!.schedule(object : TimerTask() {
            override fun run() {
                model.getAddress(token, iccid).compose(
                    RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<PositionEntity?>() {
                        override fun onNextResponse(t: PositionEntity?) {
                            if (t !=null){
                                val positionData = t.data
                                if (positionData !=null){
                                    val latLng = LatLng(positionData.latitude, positionData.longitude)
                                    // The address arrives later through onGetReverseGeoCodeResult,
                                    // so the marker drawn just below shows the address from an
                                    // earlier result.
                                    geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latLng))
                                    //定位逻辑更新
                                    setMapOption(positionData.latitude,
                                        positionData.longitude)
                                    LogHelper.d("onNextResponse:${positionData.speed} ")
                                    // The factor 3.6 turns metres per second into km/h; a speed of
                                    // 3.4567 gives 12.44412, which is shown as 12.44KM/h.
                                    tv_date_speed.text="${positionData.date} ".plus(getString(R.string.speed))
                                        .plus(getNoMoreThanTwoDigits(positionData.speed*3.6)).plus("KM/h")
                                }
                            }
                        }

                        override fun onErrorResponse(throwable: Throwable?) {
                            Log.e("goood", "onErrorResponse:$throwable")
                        }

                    })
            }

        }, 0, 5000)
    }

    /**
     * Keeps the session for cmid alive: the first heartbeat is sent after 10 s and then one every
     * 10 s.
     */
    fun liveBata(cmid:Int){
        heartBeatTimer = Timer()
        heartBeatTimer!!.schedule(object : TimerTask() {
            override fun run() {
                model.heartBeatLive(token, iccid,cmid)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<HttpResponse<String?>?>() {
                        override fun onNextResponse(t: HttpResponse<String?>?) {
                            LogHelper.d("goood", t?.toString())
                            // Code 500 means the session is gone: the user is told, and the
                            // heartbeat stops so the dialog is not shown again.
                            if (t?.code == 500) {
                                showConfirmDialog()
                                cancelTimer(heartBeatTimer!!)
                            }
                        }

                        override fun onErrorResponse(throwable: Throwable) {
                        }
                    })
            }
        }, 10000, 10000)
    }


    /**
     * Confirming the dialog closes the activity, which ends the live view.
     */
    fun showConfirmDialog(){
        LDDialog.Builder(this)
            .setTitle("提示")
            .setContent("直播已结束")
            .setRightButton("确认") { dialog -> dialog.dismiss()
                finish()
            }.show()
    }



    /**
     * 切换视频源
     */
    fun setIjkVideo(url: String, scale: Int){
        val player = IjkPlayer(this)
        controller = StandardVideoController(this)
        controller?.setVideoEdit(false)
        controller?.setVideoDownload(false)
        controller?.setLive()
        live_video.setVideoController(controller)
        // https URLs play with the platform media player; any other URL, such as rtmp, plays with
        // IjkPlayer.
        val mAndroidPlayer = if (url.startsWith("https")) AndroidMediaPlayer(this) else IjkPlayer(this)
        live_video.setPlayerConfig(
            PlayerConfig.Builder()
                .setCustomMediaPlayer(mAndroidPlayer)
                .build()
        )
        live_video.setScreenScale(scale)
        live_video.setPlayerConfig(
            PlayerConfig.Builder()
                .setCustomMediaPlayer(mAndroidPlayer)
                .build()
        )
        Log.d("test","拉流地址 + $url")
        live_video.setUrl(url)
        //开始播放
        live_video.start()
    }

    /**
     * Centres the map on the position at zoom 16, sets the location dot, and draws a single custom
     * marker with the last known address.
     */
    fun setMapOption(lat: Double, lon: Double) {
        Log.d("ltnq", "lat: $lat\nlon: $lon")
        val ll = LatLng(lat, lon)
        val mMapStatus = MapStatus.Builder()
        mMapStatus.target(ll).zoom(16f)
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus.build()))
        val position = MyLocationData.Builder()
            .latitude(lat)
            .longitude(lon)
            .build()
        mBaiduMap.setMyLocationData(position)

        //绘制车的覆盖物
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val locationView = layoutInflater.inflate(R.layout.marker_layout, null)
        val position_tv = locationView.findViewById<TextView>(R.id.tv_address)
        // Empty text, or the literal "null" produced when the geocode result is null, hides the
        // address label.
        if (addr == "null" || addr == "") position_tv.visibility = View.GONE
        position_tv.text = addr
        var options: OverlayOptions? = null
        options = MarkerOptions()
            .position(ll)
            .icon(BitmapDescriptorFactory.fromView(locationView))
        if (options != null) {
            // Clearing first removes the previous marker, so only one vehicle marker is ever on
            // the map.
            mBaiduMap.clear()
            mMoveMarker = mBaiduMap.addOverlay(options) as Marker
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        when (playerState) {
            // 普通模式
            10 -> {
                LogHelper.d("goood", "PLAYER_NORMAL")
                // Rebuilds at scale 5 only after a full-screen switch has happened, so the first
                // normal-mode event does not restart the stream already started.
                if (!isFirstSetIjk) {
                    setIjkVideo(rtmpString, 5)
                }
            }
            // 全屏模式
            11 -> {
                LogHelper.d("goood", "PLAYER_FULL_SCREEN")
                // Entering full screen rebuilds the video at scale 0 and allows later returns to
                // normal mode to rebuild at scale 5.
                setIjkVideo(rtmpString, 0)
                isFirstSetIjk = false
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        Log.d("goood", "playState:$playState")
        when (playState) {
            //播放中，按静音状态设置音量
            3 ->{
                // The volume is applied again each time playback starts, because setIjkVideo
                // creates a new player that does not carry over the mute choice.
                if (isMute){
                    Log.d("test","静音")
                    live_video.setVolume(0f,0f)
                }else{
                    Log.d("test","音")
                    live_video.setVolume(1f,1f)
                }

            }
            5 ->{
                // Any play state of 5 triggers a refresh of the video view.
                live_video.refresh()
            }
            //播放错误
            -1 ->{
                Log.d("test","播放错误---")
                // Clearing the URL blocks screenshot and record, and a later rebuild through
                // onPlayerStateChanged.
                rtmpString = ""
                showConfirmDialog()
            }
        }
    }

    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {

    }

    override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
        LogHelper.d(reverseGeoCodeResult?.cityCode.toString())
        LogHelper.d(reverseGeoCodeResult?.address.toString())
        // A null result gives addr the text "null" via toString; the marker then hides its
        // address label.
        addr = reverseGeoCodeResult?.address.toString()
    }

    /**
     * The FLOOR rounding mode cuts off rather than rounds, and "0.##" drops trailing zeros; 12.449
     * gives "12.44", and 36.0 gives "36".
     */
    fun getNoMoreThanTwoDigits(number: Double): String {
        val df = DecimalFormat("0.##")
        df.roundingMode = RoundingMode.FLOOR
        return df.format(number)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A stop is sent only when a session was started, because stopLvie needs mWachid.
        geoCoder.destroy()
        // A stop is sent only when a session was started, because stopLvie needs mWachid.
        if (mWachid != null) {
            stopLvie(molderID)
        }
    }

    /**
     * Each timer that exists is cancelled here.
     */
    override fun onPause() {
        super.onPause()
        // Each timer that exists is cancelled here.
        heartBeatTimer?.let { cancelTimer(it) }
        positionTimer?.let { cancelTimer(it) }
    }
    /**
     * cancel stops further runs of the timer, and purge removes its cancelled tasks from the
     * queue. A cancelled Timer cannot be scheduled again, which is why initMyData and liveBata
     * create new ones.
     */
    fun cancelTimer(time: Timer){
        time.cancel()
        time.purge()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_record -> {
                recordRtmp()
            }
            R.id.ll_screen_shot -> {
                getScreenShot()
            }

            R.id.ll_set_mute -> {
                setVoice()
            }
        }
    }

    /**
     * 截屏
     */
    private fun getScreenShot() {
        // Without a stream URL nothing is captured, and the wait dialog is not shown, so it cannot
        // be left open.
        if (rtmpString == "")return
        WaitDialog.show(this, null).setCancelable(false)
        LogHelper.d("goood", ToolUtil.root_path+"/lingdu/Photo/")
        RtmpRecordUtils.getRtmpRecordUtils()
            .rtmpScreenShot(ToolUtil.root_path+"/lingdu/Photo/", rtmpString)
    }

    /**
     * 录像
     */
    private fun recordRtmp() {
        // The recorder gets the Movie folder, the current stream URL and the fixed argument "10".
        // The wait dialog stays until the shared callback reports completion or an error.
        if (rtmpString == "")return
        WaitDialog.show(this, null).setCancelable(false)
        RtmpRecordUtils.getRtmpRecordUtils()
            .rtmpRecord(ToolUtil.root_path+"/lingdu/Movie/", rtmpString, "10")
    }

    /**
     * 静音播放
     * */
    private fun setVoice() {
        // Toggles mute and updates the icon and label. onPlayStateChanged reads isMute again
        // whenever a new player starts playing.
        if (!isMute) {
            live_video.setVolume(0f,0f)
             //当前点击之后在静音
            isMute = true
            iv_volume.setBackgroundResource(R.drawable.ic_live_sound)
            tv_sound_desc.text="静音"
        } else {
            live_video.setVolume(1f,1f)
            //当前点击之后播放音频
            isMute = false
            iv_volume.setBackgroundResource(R.drawable.volume_icon)
            tv_sound_desc.text="音量"
        }
    }

    /*
    *关闭
    * */
    private fun stopLvie(cmid:Int) {
        if (live_video !=null){
            live_video.release()
        }
        Log.d("test","mWachid -- $mWachid")
        Log.d("test","cmid -- $cmid")
        val wachid = mWachid ?: return
        model.postStopLive(
            token,
            iccid,cmid,wachid
        ).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<String?>?>() {
                override fun onErrorResponse(throwable: Throwable) {
                }

                override fun onNextResponse(t: HttpResponse<String?>?) {
                    LogHelper.d("goood", t?.toString())
                    Log.d("test","stop = "+t+"?.toString()")
                }
            })
    }

    /**
     * Clears every selection flag so that exactly one camera can be marked afterwards.
     */
    private fun initList(){
        for (i in 0 until mdata.size){
            mdata[i].isclik = false
        }
    }

    /**
     * Switches cameras. The timers are cancelled and the old camera is stopped while molderID
     * still holds its id, and only then is molderID moved to the new camera and initMyData called
     * with it.
     */
    override fun onItemClik(itemview: LiveAdpter.ItemViewHodler, position: Int) {
        Log.d("test","position = "+position)
        heartBeatTimer?.let { cancelTimer(it) }
        positionTimer?.let { cancelTimer(it) }
        Log.d("test","关闭通道--$molderID")
        stopLvie(molderID)
        molderID=position+1
        initList()
        Log.d("test","开始通道--$molderID")
        mdata[position].isclik = true
        initMyData(molderID)
        mliveadpter.notifyDataSetChanged()
    }
}
