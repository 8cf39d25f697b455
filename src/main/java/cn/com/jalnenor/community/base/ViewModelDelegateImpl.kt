package cn.com.jalnenor.community.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate that hands a screen its ViewModel of class clazz on first read. An activity
 * gets its own; a fragment gets its activity's when fromActivity, else its own.
 */
class ViewModelDelegate<T : BaseViewModel>(
    private val clazz: KClass<T>,
    private val fromActivity: Boolean
) : ReadOnlyProperty<Any, T> {

    private var viewModel: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        viewModel?.let { return it }
        val created = when (thisRef) {
            is FragmentActivity -> ViewModelProviders.of(thisRef).get(clazz.java)
            is Fragment ->
                if (fromActivity) ViewModelProviders.of(thisRef.requireActivity()).get(clazz.java)
                else ViewModelProviders.of(thisRef).get(clazz.java)
            else -> throw IllegalStateException("ViewModelDelegate is for activities and fragments, not $thisRef")
        }
        viewModel = created
        return created
    }
}
