/*
 * Adapts ViewPager's page-change callbacks to three optional Kotlin lambdas, so a caller sets only
 * the events it needs. Each override passes its arguments on unchanged, and it does nothing while
 * its lambda is null.
 */
package cn.com.jalnenor.community.widgets

import androidx.viewpager.widget.ViewPager

class AddOnPageChangeListenerWrapper : ViewPager.OnPageChangeListener {

    var onPageScrollStateChanged: ((Int) -> Unit)? = null

    var onPageScrolled: ((Int, Float, Int) -> Unit)? = null

    var onPageSelected: ((Int) -> Unit)? = null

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
