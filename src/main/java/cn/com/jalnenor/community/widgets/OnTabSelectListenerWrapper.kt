/*
 * Adapts the tab layout's OnTabSelectListener to two optional Kotlin lambdas, passing each
 * selected or reselected position to its lambda only when that lambda is set.
 */
package cn.com.jalnenor.community.widgets

import com.flyco.tablayout.listener.OnTabSelectListener

class OnTabSelectListenerWrapper: OnTabSelectListener {
    var onTabSelect:((position: Int)->Unit)? = null

    var onTabReselect:((position: Int)->Unit)? = null

    override fun onTabSelect(position: Int) {
        onTabSelect?.invoke(position)
    }

    override fun onTabReselect(position: Int) {
        onTabReselect?.invoke(position)
    }

}
