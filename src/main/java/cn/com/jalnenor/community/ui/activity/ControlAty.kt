/*
 * Drives a device control screen: it loads the user's first bound device, shows its position on a
 * Baidu map, and starts photo or video captures whose outcome is polled until the server reports a
 * final state. onResume loads the bound device through initBound and starts a Timer in getDefDev
 * that fetches the position every 2 seconds, reverse-geocodes it and redraws a single marker;
 * onPause cancels that Timer. goPic and goVideo send a capture request through ControlViewModel
 * and, on code 200, hand off to lunxun, which polls every 4 seconds and restores the menu on every
 * final result. dataBean is the shared state that the capture, navigation and position code read.
 * A broadcast receiver registered in initData and released in onDestroy reloads the device or
 * closes the screen.
 */
package cn.com.jalnenor.community.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.ActionPhoto
import cn.com.jalnenor.community.bean.ActionResoultEntity
import cn.com.jalnenor.community.bean.ActionVideo
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.bean.PositionEntity
import cn.com.jalnenor.community.bean.ScanDevEntity
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.repository.Control2Repository
import cn.com.jalnenor.community.repository.ControlRepository
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.jalnenor.community.utils.CommonUtils
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import cn.com.jalnenor.community.widgets.TextImageView
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.utils.ToastUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dueeeke.videoplayer.player.PlayerOptionSet
import com.example.capture.ui.TrackGPSActivity
import com.kongzue.dialog.v3.WaitDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.aty_control.*

class ControlAty : BaseActivity(), View.OnClickListener,OnGetGeoCoderResultListener {
    // TAG labels this screen's log lines, including the capture result logged before
    // TakePhotoActivity opens.
    companion object {
        const val TAG = "ControlAty"
    }

    private var  controlRepository: ControlRepository ?= null
    private var  control2Repository: Control2Repository ?= null


    // Created in initData and used with !! for the bound-device list, the 4G online check and the
    // position polling, so those calls need initData to have run first.
    private var  findRepository:FindRepository?=null
    // Holds the 4-second polling subscription started by lunxun; the poll callbacks dispose it to
    // stop polling, and onDestroy disposes it if it is still set.
    private var mdisposable : Disposable ?= null
    // Set to true when a capture's start request returns a non-200 code, and when lunxun reaches
    // any final state or fails.
    private var canfinsh  : Boolean = false
    // Stays null until initBound's first successful response; an empty device list leaves the
    // previous value in place. The offline checks treat online == 0 as offline, and a null bean
    // skips that check.
    private var  dataBean : BoundMngEntity.DataBean ?= null  // 选择的绑定的设备
    // Inside the dataBean?.apply blocks, the bare name iccid resolves to the bean's own field, not
    // to this property.
    lateinit  var iccid : String
    // Holds the last reverse-geocoded address, written by onGetReverseGeoCodeResult and read by
    // setMapOption. onResume sets it to an empty string before polling starts, because reading a
    // lateinit property before assignment throws.
    lateinit  var addr : String
    // Created in initView with this activity as listener and destroyed in onDestroy;
    // reverseGeoCode results come back through onGetReverseGeoCodeResult.
    lateinit var geoCoder: GeoCoder;//编码检索


    override fun  getLayoutId():Int{
        return R.layout.aty_control
    }
    private lateinit var mBaiduMap : BaiduMap;
    // Keeps the marker added by the latest setMapOption call; the map is cleared before each add,
    // so at most one position marker is shown.
    private var mMoveMarker: Marker? = null
    // getDefDev replaces it with a new Timer on each onResume, and onPause cancels it. A cancelled
    // java.util.Timer cannot accept new tasks, so a fresh one is needed each time.
    lateinit var positionTimer : Timer

    // Hides the map's scale and zoom controls, takes the BaiduMap handle used by setMapOption and
    // onResume, and creates the view model that goPic and goVideo dereference with !!.
    override fun initView(savedInstanceState: Bundle?) {

        live_map.showScaleControl(false)
        live_map.showZoomControls(false)
        mBaiduMap = live_map.map
        mviewModel = ControlViewModel();

        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(this)
    }


    // Creates the repositories and registers mMyReceiver for the three actions that MyReceiver
    // handles.
    override fun initData() {
        findRepository = FindRepository()
        controlRepository = ControlRepository()
        control2Repository = Control2Repository()

        val intentFilter = IntentFilter()
        intentFilter.addAction( "com.cn.lingdu.unBind.dev_more");
        intentFilter.addAction( "com.cn.lingdu.unBind.dev_one");
        intentFilter.addAction( "com.cn.lingdu.unBind.dev_update");
        // Registered here and unregistered in onDestroy.
        registerReceiver(mMyReceiver, intentFilter);

        if (Build.VERSION.SDK_INT >= 23) {
            // Android 6.0 及以上需要动态申请读写权限
            requestPromisseion()
        }
    }

    // Dispatches clicks by view id. cv_album_ctr opens the live page through isOnline(true), and
    // ids not listed are ignored.
    override fun onClick(v: View) {
        when(v.id){
            R.id.ll_back_ctr-> back()
            R.id.cl_dev_manage_ctr-> goManage()
            R.id.cv_pic_ctr-> goPic()
            R.id.cv_video_ctr-> goVideo()
            R.id.cv_record_ctr-> goRecord()
            R.id.cv_track_ctr-> goTrack()
            R.id.cv_album_ctr-> isOnline( true)
            R.id.cv_warn_ctr-> goWarn()
            R.id.tv_devices_ctr-> cloud()
            R.id.iv_location-> showLocation()

        }

    }


    // Configures live_video to decode url with an IjkPlayer using the Common option set, renders
    // through a SurfaceView, starts playback and applies screen scale 3. isVideoMonitor starts
    // true, so the first call turns it false and later calls leave it false.
    fun setIjkVideo(url: String) {
        //使用IjkPlayer解码
        val ijkPlayer = IjkPlayer(this)
        ijkPlayer.setPlayerOptionSet(PlayerOptionSet.Common)
        live_video.setPlayerConfig(
            PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build()
        )
        live_video.setUrl(url)
        live_video.start()
        live_video.setScreenScale(3)
        if (isVideoMonitor) {
            isVideoMonitor = !isVideoMonitor
        }
    }
    // Releases the geocoder, unregisters the receiver registered in initData, and disposes any
    // running capture poll so that no further poll ticks run after the screen is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        //释放地理编码检索实例
        geoCoder.destroy()


        unregisterReceiver(mMyReceiver);
        if(mdisposable != null){
            mdisposable!!.dispose()
        }
        mdisposable  = null
    }

    private var isVideoMonitor = true
    private fun goManage(){
        startActivity(Intent(applicationContext, DevManageAty::class.java))
    }

    private var mviewModel :ControlViewModel ?=null
    // Starts a photo capture for dataBean. With no bean, the wait dialog is shown and then
    // dismissed at once. A 200 code from takePhoto starts lunxun with "photo". Any other code
    // shows the server message and restores the menu, and a request error only dismisses the
    // dialog and restores the menu.
    private fun goPic(){
        // 设备离线的情况
        if(dataBean != null && dataBean!!.online == 0 ){
            ToastUtils.showToast("设备已离线")
            return
        }
        val mDialog = WaitDialog.show(this, "正在抓拍中...")
        mDialog.isCancelable = false
        if (dataBean == null) {
            WaitDialog.dismiss()
            return
        }



        dataBean?.apply {
            mviewModel!!.takePhoto(iccid)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<ActionPhoto>() {
                        override fun onNextResponse(actionPhoto: ActionPhoto) {
                            if(actionPhoto.code != 200){
                                canfinsh = true
                                ToastUtils.showToast(actionPhoto.message )
                                enableMenu()
                                WaitDialog.dismiss()
                            }else{
                                lunxun("photo")
                            }
                        }
                        override fun onErrorResponse(throwable: Throwable) {
                            WaitDialog.dismiss()
                            enableMenu()
                        }
                    })
        }
    }
    // 轮询
    private fun lunxun( takeType :String ) {
        // The first tick comes after 4 s, then one every 4 s, and each is handled on the main
        // thread. Each tick sends lunxunPhoto for the bean's iccid. State 202 means keep waiting.
        // 200 opens TakePhotoActivity with takeType and the result as extra "bean"; 204 stops
        // silently; 201 shows a timeout toast; any other state or a request error shows a failure
        // toast. Every final branch sets canfinsh, disposes mdisposable to end the interval,
        // dismisses the dialog and restores the photo or video menu according to takeType.
        mdisposable = Flowable.interval(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dataBean?.apply {
                        // lunxunPhoto is used for both photo and video captures; takeType only
                        // decides the extra passed on and which menu is restored.
                        mviewModel!!.lunxunPhoto(iccid)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(object : BaseCallBack<ActionResoultEntity>() {
                                    override fun onNextResponse(actionPhoto: ActionResoultEntity) {
                                        // 202 时不处理，等待下一次轮询
                                        if(actionPhoto.state != 202){
                                            if(actionPhoto.state == 200){  // 200 抓拍成功
                                                canfinsh = true
                                                mdisposable?.dispose()
                                                // 跳转到抓拍结果页面
                                                val intent = Intent(  this@ControlAty , TakePhotoActivity::class.java)
                                                Log.d(TAG, "actionPhoto -- " + actionPhoto.toString())
                                                Log.d(TAG, "actionPhoto data -- " + actionPhoto.info.toString())
                                                intent.putExtra("takeType",  takeType)
                                                // The whole result entity is passed as Serializable,
                                                // so the cast throws if ActionResoultEntity does not
                                                // implement it.
                                                intent.putExtra("bean",  actionPhoto as Serializable)
                                                Log.d("pktest", actionPhoto.iccid)
                                                startActivity(intent)
                                                WaitDialog.dismiss()
                                                if("photo".equals(takeType)){
                                                    enableMenu()
                                                }else{
                                                    enableVideoMenu()
                                                }
                                                // The return at the end of each matched branch skips
                                                // the generic failure branch below, which would
                                                // otherwise show a failure toast right after a
                                                // success.
                                                return
                                            }
                                            if(actionPhoto.state == 204){
                                                canfinsh = true
                                                mdisposable?.dispose()
                                                Log.d("test" , "204")
                                                WaitDialog.dismiss()
                                                if("photo".equals(takeType)){
                                                    enableMenu()
                                                }else{
                                                    enableVideoMenu()
                                                }
                                                return
                                            }
                                            if(actionPhoto.state == 201){  // 201 抓拍超时
                                                canfinsh = true
                                                mdisposable?.dispose()
                                                ToastUtils.showToast("抓拍超时")
                                                WaitDialog.dismiss()
                                                if("photo".equals(takeType)){
                                                    enableMenu()
                                                }else{
                                                    enableVideoMenu()
                                                }
                                                return
                                            }
                                            // Reached for any state other than 202, 200, 204 or
                                            // 201; for example, state 500 ends the poll with a
                                            // failure toast.
                                            canfinsh = true
                                            mdisposable?.dispose()
                                            WaitDialog.dismiss()
                                            ToastUtils.showToast("抓拍失败")
                                            if("photo".equals(takeType)){
                                                enableMenu()
                                            }else{
                                                enableVideoMenu()
                                            }
                                        }
                                    }
                                    override fun onErrorResponse(throwable: Throwable) {
                                        canfinsh = true
                                        mdisposable?.dispose()
                                        ToastUtils.showToast("抓拍失败")
                                        WaitDialog.dismiss()
                                        if("photo".equals(takeType)){
                                            enableMenu()
                                        }else{
                                            enableVideoMenu()
                                        }
                                    }
                                })
                    }
                }
    }

    // Follows the same flow as goPic for video. After the offline check, the video item is greyed
    // out with un_img_video_ctr, and every later early exit or failure calls enableVideoMenu to
    // undo that. Success hands off to lunxun with "video".
    private fun goVideo(){
        // 设备离线的情况
        if(dataBean != null && dataBean!!.online == 0 ){
            ToastUtils.showToast("设备已离线")
            return
        }
        val mDialog = WaitDialog.show(this, "设备正在抓拍，请耐心等待...")
        mDialog.isCancelable = false
        findViewById<TextImageView>(R.id.tv_video_ctr).setDrawableTop(tv_video_ctr,R.mipmap.un_img_video_ctr)
        findViewById<TextImageView>(R.id.tv_video_ctr).setTextColor(getColor(R.color.gray))
        if (dataBean == null) {
            WaitDialog.dismiss()
            enableVideoMenu()
            return
        }
        dataBean?.apply {
            mviewModel!!.takeVideo(iccid)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<ActionVideo>() {
                        override fun onNextResponse(actionPhoto: ActionVideo) {
                            if(actionPhoto.code != 200){
                                canfinsh = true
                                ToastUtils.showToast(actionPhoto.message )
                                enableVideoMenu()
                                WaitDialog.dismiss()
                            }else{
                                lunxun("video")
                            }
                        }
                        override fun onErrorResponse(throwable: Throwable) {
                            WaitDialog.dismiss()
                            enableVideoMenu()
                        }
                    })
        }
    }

    // Re-enables the video card and restores the icon and black_37 text color that goVideo
    // replaced.
    fun enableVideoMenu() {
        findViewById<CardView>(R.id.cv_video_ctr).setEnabled(true)
        findViewById<TextImageView>(R.id.tv_video_ctr).setDrawableTop(tv_video_ctr,R.mipmap.img_video_ctr)
        findViewById<TextImageView>(R.id.tv_video_ctr).setTextColor(getColor(R.color.black_37))
    }

    // Loads the bound devices with the stored token, keeps the first one as dataBean and shows a
    // toast when it is offline. Called from onResume and from MyReceiver. Errors are ignored,
    // which leaves dataBean unchanged.
    private fun initBound(){

        findRepository!!.getBoundDevInfo(Settings.create(applicationContext).token)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<BoundMngEntity>() {
                    override fun onNextResponse(boundMngEntity: BoundMngEntity) {
                        boundMngEntity.data?.apply {
                            if (size > 0) {
                                // Only index 0 is used; with three bound devices, the other two
                                // are never selected here.
                                dataBean = get(0)
                            }
                            dataBean?.apply {
                                LogHelper.d("goood" , "online state:${online}" )
                                if(online == 0){
                                    ToastUtils.showToast("设备已离线")
                                }
                            }
                        }
                    }

                    override fun onErrorResponse(throwable: Throwable) {

                    }
                })
    }

    // Passes the whole bean, possibly null, as extra "dataBean"; the cast to Serializable? throws
    // at runtime if DataBean does not implement Serializable.
    private fun goRecord(){
        val intent = Intent( this , CaptureMainActivity::class.java)
        intent.putExtra("dataBean", dataBean as Serializable?)
        startActivity(intent)
    }

    // Passes the bean's iccid (null when no device is loaded) and the stored token to the tracking
    // screen.
    private fun goTrack(){
        val intent = Intent(  this , TrackGPSActivity::class.java)
        intent.putExtra("iccid", dataBean?.iccid )
        intent.putExtra("token", Settings.create(applicationContext).token )
        startActivity(intent)
    }
    // Passes the same extras as goTrack, plus userId as a Serializable extra.
    private fun  goWarn(){
        val intent = Intent(this , WarnActivity::class.java)
        intent.putExtra("iccid", dataBean?.iccid )
        intent.putExtra("userid", dataBean?.userId as Serializable?)
        intent.putExtra("token", Settings.create(applicationContext).token )
        startActivity(intent)
    }

    /**
     * 跳转到推流/拉流 直播相关界面
     */
    private fun isOnline(isGoLive : Boolean ) {

        // 设备离线的情况
        if(dataBean != null && dataBean!!.online == 0 ){
            ToastUtils.showToast("设备已离线")
            return
        }

        // 跳转到直播页面
        val intent = Intent(  this ,   CyberLiveActivity::class.java)

        // iccid and cameraCount go in as nullable values, so a missing bean yields null extras
        // rather than an exception.
        intent.putExtra("iccid", dataBean?.iccid )
        intent.putExtra("token", Settings.create(applicationContext).token )
        intent.putExtra("count", dataBean?.cameraCount as Serializable? )
        startActivity(intent)
    }
    // Shows a cancellable wait dialog while get4GOnline runs; the response is used only to dismiss
    // the dialog. Then starts position polling: the task first runs 1 second after scheduling and
    // then every 2 seconds on the Timer's thread until onPause cancels it. Each run is skipped
    // while dataBean or its iccid is null, so polling begins once initBound has loaded a device.
    private fun getDefDev() {
        LogHelper.i("goood" , "goood token: ***")
        val mDialog = WaitDialog.show(this, null)
        mDialog.isCancelable = true
        findRepository!!.get4GOnline(
            Settings.create(applicationContext).token
        ).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ScanDevEntity>() {
                override fun onNextResponse(t: ScanDevEntity?) {
                    WaitDialog.dismiss()
                }

                override fun onErrorResponse(throwable: Throwable) {
                    WaitDialog.dismiss()
                }

            })

        positionTimer =  Timer()
        positionTimer.schedule(object : TimerTask() {
            override fun run() {
                if(dataBean != null && dataBean!!.iccid != null){
                    findRepository!!.getPosition(Settings.create(applicationContext).token, dataBean!!.iccid)
                            .compose(RxHelper.rxSchedulerHelper())
                            .subscribe(object : BaseCallBack<PositionEntity>() {
                                override fun onNextResponse(t: PositionEntity?) {
                                    var str :String ?= t?.data?.toString()
                                    LogHelper.d("goood"  ,str)

                                    t?.apply {
                                        data?.apply {
                                            LogHelper.d("goood"  ,"***" + latitude.toString() +"   "+ longitude.toString())
                                            // 反向地理编码
                                            var  lLng = LatLng(latitude,longitude )
                                            var  reverseGeoCodeOption = ReverseGeoCodeOption().location(lLng)
                                            // The reverse-geocode result arrives through
                                            // onGetReverseGeoCodeResult, so the setMapOption call
                                            // just below draws the address saved from an earlier
                                            // tick. On the first tick addr is still empty and the
                                            // label is hidden.
                                            geoCoder.reverseGeoCode(reverseGeoCodeOption)

                                            setMapOption(latitude,longitude)
                                            LogHelper.d("onNextResponse:${speed.toString()} ")
                                            // speed is multiplied by 3.6 for the KM/h label, as
                                            // when converting metres per second: 10 becomes 36.0
                                            // before CommonUtils.getNoMoreThanTwoDigits formats
                                            // it. The text is prefixed with date and
                                            // R.string.speed.
                                            tv_date_speed.text =date + " " + getString(R.string.speed) + CommonUtils.getNoMoreThanTwoDigits(speed * 3.6)+"KM/h"
                                        }
                                    }

                                }
                                override fun onErrorResponse(throwable: Throwable) {
                                }
                            })
                }
            }
        }, 1000, 2000)
    }

    private fun  back(){
        finish()
    }

    private fun goAlbum(){

    }
    private fun  cloud(){
    }

    // cancel stops future runs, and purge drops the cancelled tasks from the timer's queue.
    fun cancelTimer(time: Timer) {      //定时器销毁
        time.cancel()
        time.purge()
    }
    // A single receiver instance, so the object passed to unregisterReceiver in onDestroy is the
    // same one registered in initData.
    private val mMyReceiver = MyReceiver()

    // Runs on every return to the screen. It clears old markers and resets addr so setMapOption
    // has a value and shows no stale address, then restarts position polling and reloads the bound
    // device.
    override fun onResume() {
        super.onResume()
        // 清空地图中的Marker
        mBaiduMap.clear()
        addr = ""
        getDefDev()
        initBound()

        Timer().schedule(object : TimerTask() {
                    override fun run() {
                    }

                }, 500)
    }

    // Stops the position Timer started by the matching onResume, so no position requests run while
    // the screen is hidden; the capture poll in mdisposable keeps running.
    override fun onPause() {
        super.onPause()
        cancelTimer(positionTimer)
    }


    /**
     * OnGetGeoCoderResultListener接口的方法
     */
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
    }

    /**
     * 设置地图中心及位置标注
     */
    fun setMapOption(lat:Double,lon :Double){
        //设置地图中心
        //通过设置经纬度，使地图中心移动到某个位置
        Log.d("ltnq", "lat: $lat\nlon: $lon")

        //添加一个动画效果
        val ll = LatLng(lat, lon)
        // Animates the camera to the point at zoom level 16 and records the point as the map's
        // my-location data.
        val mapStatusBuilder = MapStatus.Builder()

        //地图缩放级别
        mapStatusBuilder.target(ll).zoom(16.0f)
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()))

        //设置当前位置
        val locData = MyLocationData.Builder()
                .latitude(lat)
                .longitude(lon).build()
        mBaiduMap.setMyLocationData(locData)

        //添加地址标注
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The marker icon is built from an inflated marker_layout view whose tv_address shows
        // addr.
        val view = inflater.inflate(R.layout.marker_layout, null)
        val tv_address = view.findViewById<TextView>(R.id.tv_address)
        // Both the text "null" and the empty string count as no address: addr becomes "" and the
        // label is hidden.
        if(addr.equals("null")||addr.equals("")){
            addr = ""
            tv_address.visibility = View.GONE
        }
        tv_address.text = addr


        val markerOptions = MarkerOptions()
                .position(ll)
                .icon(BitmapDescriptorFactory.fromView(view))

        // Clearing right before adding leaves exactly one marker on the map after each position
        // update.
        mBaiduMap.clear()
        mMoveMarker = mBaiduMap.addOverlay(markerOptions) as Marker
    }

    // 响应GeoCoder的方法
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        LogHelper.d("${result?.cityCode}" )
        LogHelper.d("${result?.address}" )
        // Because of the string template, a null result or address is stored as the text "null"
        // rather than a Kotlin null.
        addr = "${result?.address}"
        Log.d("test" , "地址 $addr")
    }


    //自定义广播接收器 给SendBroadcast 发送的广播
    inner class MyReceiver : BroadcastReceiver() {
        /**
         * dev_more and dev_update reload the bound device, so dataBean may change to a different
         * first device; dev_one closes the screen. Any other action is ignored.
         */
        override fun onReceive(context: Context?, intent: Intent) {
            val action: String? = intent.action
            if ( "com.cn.lingdu.unBind.dev_more".equals(action)){
                initBound()
            }else if ( "com.cn.lingdu.unBind.dev_one".equals(action)){
               finish()
                Log.d("goood" , "aaa finish");
            }else if ("com.cn.lingdu.unBind.dev_update".equals(action)) {
                initBound()
            }

        }
    }




    // Re-enables every menu item and restores the normal icons and black_37 text colors; goPic and
    // lunxun call it whenever a photo capture attempt ends.
    fun  enableMenu(){
        findViewById<ConstraintLayout>(R.id.cl_dev_manage_ctr).setEnabled(true)
        findViewById<CardView>(R.id.cv_pic_ctr).setEnabled(true)
        findViewById<CardView>(R.id.cv_video_ctr).setEnabled(true)
        findViewById<CardView>(R.id.cv_record_ctr).setEnabled(true)
        findViewById<CardView>(R.id.cv_track_ctr).setEnabled(true)
        findViewById<CardView>(R.id.cv_album_ctr).setEnabled(true)
        findViewById<CardView>(R.id.cv_warn_ctr).setEnabled(true)
        findViewById<TextImageView>(R.id.tv_devices_ctr).setEnabled(true)

        findViewById<TextImageView>(R.id.tv_pic_ctr).setDrawableTop(tv_pic_ctr,R.mipmap.img_pic_ctr)
        findViewById<TextImageView>(R.id.tv_video_ctr).setDrawableTop(tv_video_ctr,R.mipmap.img_video_ctr)
        findViewById<TextImageView>(R.id.tv_record_ctr).setDrawableTop(tv_record_ctr,R.mipmap.img_record_ctr)
        findViewById<TextImageView>(R.id.tv_track_ctr).setDrawableTop(tv_track_ctr,R.mipmap.img_track_ctr)

        findViewById<TextImageView>(R.id.tv_pic_ctr).setTextColor(getColor(R.color.black_37))
        findViewById<TextImageView>(R.id.tv_video_ctr).setTextColor(getColor(R.color.black_37))
        findViewById<TextImageView>(R.id.tv_record_ctr).setTextColor(getColor(R.color.black_37))
        findViewById<TextImageView>(R.id.tv_track_ctr).setTextColor(getColor(R.color.black_37))
        findViewById<TextImageView>(R.id.tv_album_ctr).setTextColor(getColor(R.color.black_37))
        findViewById<TextImageView>(R.id.tv_warn_ctr).setTextColor(getColor(R.color.black_37))

    }

    // Shows a cancellable wait dialog and dismisses it after 2 seconds from a one-shot Timer.
    private fun showLocation(){
        val mDialog = WaitDialog.show(this, null)
        mDialog.isCancelable = true
        val timer =  Timer()
        timer.schedule(object : TimerTask() {
                    override fun run() {
                        WaitDialog.dismiss()
                    }
                }, 2000)
    }

    /**
     * 6.0申请读写权限
     */
    private fun requestPromisseion() {
        // Requests read and write external storage together, with request code 1, when either is
        // missing; when both are already granted it only logs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.d("test", "已有读写权限了")
        } else {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

}
