/*
 * Base activity that builds each screen in a fixed order: onCreate sets the layout from
 * getLayoutId, styles the status and navigation bars, then calls initView and initData. Rx
 * subscriptions added to compositeDisposable are cleared in onDestroy. getResources resets the
 * configuration to defaults on every call, and helpers cover starting activities and rejecting
 * repeated clicks.
 */
package cn.com.jalnenor.community.base

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity() {

    protected var compositeDisposable: CompositeDisposable

    private var mLastClickTimes = 0L

    init {
        compositeDisposable = CompositeDisposable()
    }

    protected abstract fun getLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    /**
     * Open so subclasses can restyle; the default gives a white status bar with dark icons and a
     * black navigation bar.
     */
    protected open fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            navigationBarColor(android.R.color.black)
            init()
        }
    }

    protected fun getViewModelProvider(): ViewModelProvider {
        return ViewModelProviders.of(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so initView can look up its views.
        setContentView(getLayoutId())
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }

    // Forces default configuration (e.g. font scale) regardless of system settings
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    fun startActivity(clazz: Class<out Activity>?) {
        val intent = Intent(this, clazz)
        startActivity(intent)
    }

    /**
     * result is passed as the request code, so the answer arrives in onActivityResult with that
     * code.
     */
    fun startActivity(clazz: Class<out Activity?>, result: Int) {
        val intent = Intent()
        intent.setClass(this, clazz)
        startActivityForResult(intent, result)
    }

    fun startActivity(clz: Class<*>, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Returns true when the previous recorded click was 1 to 1499 ms ago; otherwise it records now
     * and returns false. Example: recorded at 10000, a call at 10800 gives 800, so true and the
     * record is kept; a call at 11600 gives 1600, so false and 11600 is recorded.
     */
    protected open fun isFastClick(): Boolean {
        val currentTime: Long = System.currentTimeMillis()
        var flag = true
        val interval: Int = (currentTime - mLastClickTimes).toInt()
        if (1 > interval || 1500 - 1 < interval) {
            flag = false
            mLastClickTimes = currentTime
        }
        return flag
    }
}
