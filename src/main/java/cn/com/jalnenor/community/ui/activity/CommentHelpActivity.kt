/*
 * Shows a help page bundled in the app assets inside a WebView, with a back row that closes the
 * screen using a close animation. initView wires the back row. initData starts loading the page
 * and then sets the WebView options for JavaScript, zooming and fitting the page to the screen
 * width.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.widget.LinearLayout
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.finishWithAnim
import kotlinx.android.synthetic.main.activity_comment_help.*

class CommentHelpActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        val back = findViewById<LinearLayout>(R.id.personal_user_back)
        back.clickWithTrigger {
            finishWithAnim(0,R.anim.activity_close)
        }
    }

    override fun initData() {
        webview.loadUrl("file:///android_asset/ld_help.html")
        //支持App内部JavaScript
        webview.getSettings().setJavaScriptEnabled(true)
        //支持自动适配
        webview.getSettings().layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Together with useWideViewPort below, this zooms the page out on load so that its full
        // width fits the screen.
        webview.getSettings().loadWithOverviewMode = true
        //支持缩放
        webview.getSettings().setSupportZoom(true)
        //大视图模式
        webview.getSettings().useWideViewPort = true
        //设置内置的缩放控件
        webview.getSettings().builtInZoomControls = true
        //隐藏原生的缩放控件
        webview.getSettings().displayZoomControls = false
    }

    override fun getLayoutId(): Int =R.layout.activity_comment_help
}
