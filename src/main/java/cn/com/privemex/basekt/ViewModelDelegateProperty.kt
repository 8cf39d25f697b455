package cn.com.privemex.basekt

import androidx.lifecycle.ViewModelProviders
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate giving the ViewModel of clazz for a BaseActivity, or for a BaseFragment from
 * its activity's store (fromActivity) or its own. Made on first read, then kept.
 */
class ViewModelDelegate<T : BaseViewModel>(private val clazz: KClass<T>, private val fromActivity: Boolean) :
    ReadOnlyProperty<Any, T> {

    private var viewModel: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        viewModel?.let { return it }
        val created = when (thisRef) {
            is BaseFragment -> if (fromActivity) {
                ViewModelProviders.of(thisRef.requireActivity()).get(clazz.java)
            } else {
                ViewModelProviders.of(thisRef).get(clazz.java)
            }
            is BaseActivity -> ViewModelProviders.of(thisRef).get(clazz.java)
            else -> throw IllegalStateException("viewModelDelegate is for BaseActivity or BaseFragment, not ${thisRef.javaClass}")
        }
        viewModel = created
        return created
    }
}
