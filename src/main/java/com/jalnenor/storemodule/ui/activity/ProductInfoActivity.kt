/*
 * Shows a product's details: a tab strip, a playable video with cover and duration, and an H5 page
 * in a WebView. On start and on each tab change, the view model is asked for that tab's data, and
 * its success callback hands the result to setData, which stores the video URL and fills the
 * cover, duration and WebView. A loading dialog is shown with a 5-second fallback dismissal on
 * mHandler, and is closed sooner once the WebView reports 100% progress. The video player is built
 * only when the play button is tapped, and is released on tab change and in onPause.
 */
package com.jalnenor.storemodule.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.basekt.viewModelDelegate
import cn.com.privemex.utils.DateUtil
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.widgets.clickWithTrigger
import cn.com.privemex.widgets.loadRectangle
import cn.com.privemex.widgets.setOnTabSelectListener
import cn.com.privemex.widgets.dialog.DialogLoading

import com.jalnenor.router.CommunityModulRouter
import com.jalnenor.storemodule.R
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.chenenyu.router.annotation.Route
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.gyf.immersionbar.ImmersionBar

import io.github.prototypez.appjoint.AppJoint

import kotlinx.android.synthetic.main.activity_product_info.*

import viewmodel.ProductInfoViewMode

/**
 * 描述： 产品详情界面
 */
@Route(
    value = ["/storemodule/productinfo/activity"]
)
class ProductInfoActivity : BaseActivity(){

    /**
     * Supplies the tab entries and fetches product info for a given id and tab number.
     */
    private val model: ProductInfoViewMode by viewModelDelegate(ProductInfoViewMode::class)

    /**
     * Set from the intent in initView and read by initData and tab changes, so initView must run
     * first.
     */
    private lateinit var bundle : Bundle

    /**
     * Assigned only in setData, so it stays uninitialised until the first fetch succeeds.
     */
    private lateinit var ijkVideoUrl : String

    override fun getLayoutId(): Int  = R.layout.activity_product_info

    override fun initData() {
        setDialog()
        // The id defaults to 0 when the extra is missing; the tab number is 1-based, so 1 is the
        // first tab, matching i+1 below.
        model.getProductInfo(bundle.getInt("ProductInfo_id",0),1, onSuccess = {setData(it)})
    }

    /**获取到传递过来的数据，绑定控件*/
    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the activity was started without extras.
        bundle = intent.extras!!
        var title : TextView = findViewById(R.id.title_tv)
        title.text = bundle.getString("ProductName")

        tab_layout.setTabData(model.tabEntities)
        // The first tab starts selected, so it gets the 19f selected size that the loop below
        // applies.
        val textView = tab_layout.getTitleView(0)
        textView.textSize = 19f
        tab_layout.setOnTabSelectListener {
            // Clearing the pending dismiss first restarts the 5-second timeout, so an older timer
            // cannot close the newly shown dialog early.
            onTabSelect = { i ->
                mHandler.removeMessages(MSG_DISMISS_DIALOG)
                dialog.show()
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 5000)
                model.getProductInfo(bundle.getInt("ProductInfo_id",0),i+1, onSuccess = {setData(it)})

                if (video_view != null){
                    // Hides the player card and shows the cover area again; releasing means the
                    // next tap rebuilds the player for the new tab's URL.
                    product_cardView.visibility = View.GONE
                    product_center.visibility = View.VISIBLE
                    //切换标签时停止播放并释放播放器资源
                    video_view.stopPlayback()
                    video_view.release()
                }

                for (index in 0  until  tab_layout.tabCount){
                    // For example, with 3 tabs and i = 1, the sizes become 16f, 19f and 16f.
                    tab_layout.getTitleView(index).textSize = if (i == index) 19f else 16f
                }
            }
        }

        //播放视频
        product_video_player.clickWithTrigger {
            // Taps before the first successful fetch are ignored.
            if (!::ijkVideoUrl.isInitialized) return@clickWithTrigger
            // Swaps the cover area for the player card, the reverse of a tab change.
            product_cardView.visibility = View.VISIBLE
            product_center.visibility = View.GONE
            //创建控制器
            val controller = StandardVideoController(this)

            //根据URL协议切换播放器
            video_view.setPlayerConfig(PlayerConfig.Builder()
                .setCustomMediaPlayer(if (ijkVideoUrl.startsWith("https")) AndroidMediaPlayer(this) else IjkPlayer(this))
                .build())

            controller.setVideoEdit(false)
            video_view.setVideoController(controller)

            video_view.setScreenScale(5)

            // Uses the URL from the most recent setData, so after a tab change it plays that tab's
            // video.
            video_view.setUrl(ijkVideoUrl)
            video_view.start()
        }

        //返回
        product_back.clickWithTrigger {
            finish()
        }

        //分享
        prodouct_sher_img.clickWithTrigger {
            val loginService = AppJoint.service(CommunityModulRouter::class.java)
            // Only a logged-out user gets feedback here.
            if (!loginService.isLogin()){
                ToastUtils.showToast("请登录")
            }
        }
    }

    /**true 指定font深色，false 指定font浅色*/
    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            statusBarColor(R.color.color_toolbar)
            init()
        }.init()
    }

    /**设置弹窗*/
    private lateinit var dialog : Dialog
    /**
     * Must run before anything touches the lateinit dialog; the delayed message is the fallback in
     * case the page never reaches 100%.
     */
    fun setDialog(){
        dialog = DialogLoading.createWeiboLoadingDialog(this, null, true)
        dialog.show()
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 5000)
    }

    /**绑定数据*/
    fun setData(it: ProductInfoResult){
        // 从后台获取视频地址
        ijkVideoUrl = it.list.videoUrl
        // The duration field is in seconds and is shown as formatted time text.
        product_video_time.text = DateUtil.convertSeconds2Time(it.list.videoDuration.toLong())
        product_coverUrl.loadRectangle(this,it.list.coverUrl,8f) // 视频封面
        setWebView(it.pageUrl) //H5:内容
    }

    /**绑定WebView数据*/
    fun setWebView(url: String) {
        // 调用loadUrl方法为WebView加入链接
        webview.loadUrl(url)
        //获取WebView设置对象
        val webSettings: WebSettings = webview.settings
        //支持JavaScript这个是有安全问题
        webSettings.javaScriptEnabled = true
        //单列布局
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //缩放至屏幕大小
        webSettings.loadWithOverviewMode = true
        //设置能够缩放
        webSettings.setSupportZoom(true)
        //自适应屏幕
        webSettings.useWideViewPort = true
        //启用内置缩放，隐藏缩放按钮
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // At 100% progress the dialog is closed without waiting for the 5-second fallback.
        webview.webChromeClient =object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d("ltnq newProgress",newProgress.toString())
                if (newProgress == 100)
                    mHandler.sendEmptyMessage(MSG_WEBVIEW_DIALOG)
            }
        }
    }

    /**
     * Both message codes lead to the same dismissal, one from the timeout and one from page load.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                MSG_DISMISS_DIALOG -> {
                    DialogLoading.dismissWeiboDialog(dialog)
                }

                MSG_WEBVIEW_DIALOG ->{
                    DialogLoading.dismissWeiboDialog(dialog)
                }
            }
        }
    }

    //当视频不在当前页面时，停掉视频的播放
    override fun onPause() {
        super.onPause()
        // Stops playback and releases the player whenever the screen leaves the foreground.
        video_view.stopPlayback()
        video_view.release()
    }

    companion object{
        /**
         * These codes match the handleMessage branches in mHandler; removeMessages cancels only
         * the timeout code.
         */
        private const val MSG_DISMISS_DIALOG = 0
        private const val MSG_WEBVIEW_DIALOG = 1
    }
}
