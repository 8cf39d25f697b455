/*
 * Displays a bundled HTML document from the app's assets in a WebView, choosing the title and file
 * from the integer "click" extra. initView only wires the back button. initData reads the extra,
 * loads the chosen URL and then configures the WebView settings.
 */
package cn.com.jalnenor.core.activity.about

import android.os.Bundle
import android.webkit.WebSettings
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.finishWithAnim
import cn.com.jalnenor.core.R
import com.chenenyu.router.annotation.Route
import kotlinx.android.synthetic.main.activity_about_protocol.*

@Route(value = ["/me/protocol/activity"])
class AboutProtocolActivity : BaseActivity() {

    private lateinit var bundle: Bundle

    // Default page, used when there are no extras or when click is neither 1 nor 2. In that case
    // the title keeps its layout value.
    private var url = "file:///android_asset/sample.html"

    override fun initView(savedInstanceState: Bundle?) {

        personal_user_back.clickWithTrigger {
            finishWithAnim(0, R.anim.activity_close)
        }
    }

    override fun initData() {
        val intent = intent
        if (intent.extras != null) {
            // extras was checked for null just above, so the !! does not throw here.
            bundle = intent.extras!!
            if (bundle.getInt("click", 0) == 1) {
                tv_title_protocol.setText("用户服务协议")
                url = "file:///android_asset/sample.html"
            } else if (bundle.getInt("click", 0) == 2) {
                tv_title_protocol.setText("用户隐私政策")
                url = "file:///android_asset/privacy_policy.html"
            }
        }

        webview.loadUrl(url)
        val webSettings = webview.settings

        //如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        webSettings.javaScriptEnabled = true

        // SINGLE_COLUMN fits content into one column of the view's width, together with the
        // overview and wide viewport settings below.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // 设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.loadWithOverviewMode = true

        webSettings.setSupportZoom(true)

        webSettings.useWideViewPort = true

        // Pinch zoom works through the built-in controls, while the next line keeps the on-screen
        // zoom buttons hidden.
        webSettings.builtInZoomControls = true

        webSettings.displayZoomControls = false

    }

    override fun getLayoutId(): Int = R.layout.activity_about_protocol
}
