package cn.com.jalnenor.community.utils

/**
 * The community fragments own their status bar the same way as the base library's fragments.
 */
typealias ImmersionOwner = cn.com.privemex.utils.ImmersionOwner
