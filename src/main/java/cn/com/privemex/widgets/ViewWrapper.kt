/*
 * Kotlin extensions for views. They provide a click listener that drops repeated clicks using a
 * timestamp kept in a view tag, and a Glide load with rounded corners. They also provide
 * lambda-based builders for CommonTabLayout tab events and ViewPager page events. Each builder
 * extension creates a wrapper, runs the init block on it to fill its nullable callbacks, and then
 * registers it; a callback left null makes that event do nothing.
 */
package cn.com.privemex.widgets

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import cn.com.privemex.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * Time of the last accepted click and the minimum gap, kept in tags of the view.
 */
private var View.privemexLastClick: Long
    get() = getTag(R.id.privemex_click_time) as? Long ?: 0L
    set(value) = setTag(R.id.privemex_click_time, value)

/**
 * Click listener that ignores clicks less than time ms after the last accepted one.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // A view with no stored tag reads 0, so the first click passes. With time 600 and a last
        // accepted click at 1000 ms, a click at 1400 is dropped without updating the time, and a
        // click at 1600 is accepted.
        if (now - privemexLastClick >= time) {
            privemexLastClick = now
            block(this)
        }
    }
}

/**
 * Loads url into the image, center-cropped with corners rounded by dpValue dp.
 */
fun ImageView.loadRectangle(context: Context, url: String?, dpValue: Float) {
    // dpValue is truncated to whole dp before the transform is built, so 4.5 becomes 4.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions().transform(GlideRoundTransform(dpValue.toInt())))
        .into(this)
}

/**
 * Tab listener set up by lambdas: `onTabSelect = { }` or `setOnTabSelect { }`.
 */
class OnTabSelectListenerWrapper : OnTabSelectListener {
    var onTabSelect: ((position: Int) -> Unit)? = null
        /**
         * Without these JVM names, the property setters would have the same JVM signature as the
         * setOnTabSelect and setOnTabReselect functions and the declarations would clash.
         */
        @JvmName("onTabSelectProperty") set

    var onTabReselect: ((position: Int) -> Unit)? = null
        @JvmName("onTabReselectProperty") set

    fun setOnTabSelect(block: (position: Int) -> Unit) {
        onTabSelect = block
    }

    fun setOnTabReselect(block: (position: Int) -> Unit) {
        onTabReselect = block
    }

    override fun onTabSelect(position: Int) {
        onTabSelect?.invoke(position)
    }

    override fun onTabReselect(position: Int) {
        onTabReselect?.invoke(position)
    }
}

/**
 * Page listener set up by lambdas: `onPageSelected = { }` or `setOnPageSelected { }`.
 */
class AddOnPageChangeListenerWrapper : ViewPager.OnPageChangeListener {
    var onPageScrollStateChanged: ((Int) -> Unit)? = null
        @JvmName("onPageScrollStateChangedProperty") set

    var onPageScrolled: ((Int, Float, Int) -> Unit)? = null
        @JvmName("onPageScrolledProperty") set

    var onPageSelected: ((Int) -> Unit)? = null
        @JvmName("onPageSelectedProperty") set

    fun setOnPageScrollStateChanged(block: (Int) -> Unit) {
        onPageScrollStateChanged = block
    }

    fun setOnPageScrolled(block: (Int, Float, Int) -> Unit) {
        onPageScrolled = block
    }

    fun setOnPageSelected(block: (Int) -> Unit) {
        onPageSelected = block
    }

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged?.invoke(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }
}

fun CommonTabLayout.setOnTabSelectListener(init: OnTabSelectListenerWrapper.() -> Unit) {
    // OnTabSelectListener has two methods, so a lambda passed here resolves to this extension. The
    // inner call with the built wrapper resolves to the layout's own setter.
    setOnTabSelectListener(OnTabSelectListenerWrapper().apply(init))
}

fun ViewPager.addOnPageChangeListener(init: AddOnPageChangeListenerWrapper.() -> Unit) {
    // ViewPager keeps every added listener, so each call registers one more wrapper rather than
    // replacing the previous one.
    addOnPageChangeListener(AddOnPageChangeListenerWrapper().apply(init))
}
