package cn.com.jalnenor.community.domain

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of a CommonTabLayout: its title and, for icon tabs, the selected and unselected icons
 * (0 = none).
 */
class TabEntity @JvmOverloads constructor(
    private val title: String,
    private val selectedIcon: Int = 0,
    private val unSelectedIcon: Int = 0
) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
