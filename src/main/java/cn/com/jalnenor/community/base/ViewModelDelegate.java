/*
 * Resolves the ViewModel through the lifecycle ViewModelProviders on the first read, then caches
 * it in the delegate, so every later read returns that same instance without another lookup.
 */
package cn.com.jalnenor.community.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

/**
 * Property delegate that hands a screen its ViewModel of class clazz on first read. An activity
 * gets its own; a fragment gets its activity's when fromActivity, else its own.
 */
public class ViewModelDelegate<T extends BaseViewModel> implements ReadOnlyProperty<Object, T> {

    private final KClass<T> clazz;
    private final boolean fromActivity;
    private T viewModel;

    public ViewModelDelegate(KClass<T> clazz, boolean fromActivity) {
        this.clazz = clazz;
        this.fromActivity = fromActivity;
    }

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        // Null only before the first successful read; after that the cached instance is returned
        // even if a later call passes a different thisRef.
        if (viewModel == null) {
            Class<T> type = JvmClassMappingKt.getJavaClass(clazz);
            if (thisRef instanceof Fragment) {
                Fragment fragment = (Fragment) thisRef;
                // requireActivity throws when the fragment is not attached, so the first read must
                // come after attachment; the activity-scoped instance is shared by every fragment
                // of that activity that asks for the same class.
                viewModel = fromActivity
                        ? ViewModelProviders.of(fragment.requireActivity()).get(type)
                        : ViewModelProviders.of(fragment).get(type);
            } else if (thisRef instanceof FragmentActivity) {
                viewModel = ViewModelProviders.of((FragmentActivity) thisRef).get(type);
            } else {
                // The throw leaves viewModel null, so each later read retries and fails again.
                throw new IllegalStateException("ViewModelDelegate is for activities and fragments, not " + thisRef);
            }
        }
        return viewModel;
    }
}
