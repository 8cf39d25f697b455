/*
 * Base activity that fixes the startup order for subclasses: onCreate sets the layout, applies the
 * default bar styling, then calls initView and initData. It also holds a CompositeDisposable
 * cleared in onDestroy, pins the font scale in getResources, wraps common startActivity calls and
 * offers a 1.5 s click check.
 */
package cn.com.privemex.basekt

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
    private var mLastClickTimes: Long = 0
    protected var compositeDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initView runs, so subclasses can find their views there.
        setContentView(getLayoutId())
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }

    open protected fun initImmersionBar() {
        //在BaseActivity里初始化,全局约定状态栏和底部导航栏的默认颜色
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white) //状态栏颜色为白色
            fitsSystemWindows(true) //适配系统窗口
            statusBarDarkFont(true) //状态栏字体是深色
            navigationBarColor(android.R.color.black) //导航栏颜色为黑色
        }.init();
    }

    protected abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    protected val viewModelProvider: ViewModelProvider
        get() = ViewModelProviders.of(this)


    override fun getResources(): Resources {
        val resources = super.getResources()  //解决app内字体大小不随系统变化而变化
        val configuration = Configuration()
        configuration.setToDefaults()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * startactivity封装
     */
    open fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(this, clazz))
    }

    open fun startActivity(clazz: Class<out Activity>, result: Int) {
        val intent = Intent()
        intent.setClass(this, clazz)
        // The result argument is the request code, so the reply reaches onActivityResult with that
        // code.
        startActivityForResult(intent, result)
    }

    open fun startActivity(clz: Class<*>, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every subscription but leaves the container usable.
        compositeDisposable.clear()
    }


    /**
     * 判断是否快速点击
     */
    protected open fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeInterval = (currentTime - mLastClickTimes).toInt()
        // Example: last accepted click at 10000, now 11200 gives a gap of 1200, inside 1..1499, so
        // true and the stored time stays 10000. At 11600 the gap is 1600, so the click is accepted
        // and recorded. A gap of 0 is also accepted.
        return if (timeInterval !in 1 until 1500) { //点击间隔时间为1.5s
            mLastClickTimes = currentTime;
            false
        } else {
            true
        }
    }


}
