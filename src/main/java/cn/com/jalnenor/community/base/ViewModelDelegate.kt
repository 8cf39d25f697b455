/*
 * Extension helpers for getting view models. obtainShareViewModel goes through
 * ShareViewModelFactory, so when the activity's own store lacks the class, the activity receives
 * the instance shared with other activities.
 */
package cn.com.jalnenor.community.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import kotlin.reflect.KClass

fun <T : BaseViewModel> BaseActivity.viewModelDelegate(clazz: KClass<T>) =
        ViewModelDelegate(clazz, true)

/**
 * fromActivity defaults to true, matching the activity variant, which always passes true.
 */
fun <T : BaseViewModel> BaseFragment.viewModelDelegate(clazz: KClass<T>, fromActivity: Boolean = true) =
        ViewModelDelegate(clazz, fromActivity)

fun <T : ViewModel> BaseActivity.obtainShareViewModel(viewModelClass: Class<T>) =
        ViewModelProviders.of(this, ShareViewModelFactory.instance).get(viewModelClass)
