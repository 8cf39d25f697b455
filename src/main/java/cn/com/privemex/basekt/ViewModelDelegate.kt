/*
 * Extension functions that give BaseActivity and BaseFragment view models, through a
 * ViewModelDelegate or, for activities, from the shared factory.
 */
package cn.com.privemex.basekt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import kotlin.reflect.KClass

/**
 * 通过对属性的委托，把ViewModel的创建交给ViewModelDelegate来处理.
 */


/**
 * Activity使用的扩展方法
 *
 * @param clazz 需要实例化的ViewModel的类
 */
fun <T : BaseViewModel> BaseActivity.viewModelDelegate(clazz: KClass<T>): ViewModelDelegate<T> {
    // An activity always passes true for the second argument.
    return ViewModelDelegate(clazz, true)
}

/**
 * Fragment使用的扩展方法
 *
 * @param clazz 需要实例化的ViewModel的类
 * @param fromActivity ViewModel创建是是否采用activity的ViewModelProviders,默认是true
 */
fun <T : BaseViewModel> BaseFragment.viewModelDelegate(clazz: KClass<T>, fromActivity: Boolean = true): ViewModelDelegate<T> {
    return ViewModelDelegate(clazz, fromActivity)
}

/**
 * 用于多个组件之间共享同一个ViewModel时, 只会创建一个ViewModel对象.
 *
 * 通过单例工厂创建ViewModel，保证所有的组件拿到同一个实例的 ViewModel。
 */
fun <T : ViewModel> BaseActivity.obtainShareViewModel(viewModelClass: Class<T>): T {
    // The provider is scoped to this activity, but the factory returns the cached instance on
    // every create.
    return ViewModelProviders.of(this, ShareViewModelFactory.instance).get(viewModelClass)
}
