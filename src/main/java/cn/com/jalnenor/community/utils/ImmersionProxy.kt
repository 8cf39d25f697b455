package cn.com.jalnenor.community.utils

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Applies a fragment's status bar (ImmersionOwner.initImmersionBar) whenever the fragment becomes
 * the one the user sees: once its activity exists and it is visible (ViewPager hint) and not
 * hidden. The fragment forwards the named lifecycle calls to it.
 */
class ImmersionProxy(private val fragment: Fragment) {

    private val owner: ImmersionOwner? = fragment as? ImmersionOwner
    private var activityCreated = false

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (activityCreated && isVisibleToUser) apply()
    }

    fun onActivityCreated(savedInstanceState: Bundle?) {
        activityCreated = true
        if (fragment.userVisibleHint && !fragment.isHidden) apply()
    }

    fun onDestroy() {
        activityCreated = false
    }

    fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && activityCreated) apply()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (activityCreated && fragment.userVisibleHint && !fragment.isHidden) apply()
    }

    private fun apply() {
        owner?.takeIf { it.immersionBarEnabled() }?.initImmersionBar()
    }
}
