/*
 * Binds a screen's views by reflection. Starting at the target's runtime class and walking up its
 * superclasses, it loads the first NAME_ViewBinding class it finds through that class's own loader
 * and builds it with its (type, View) constructor. The walk stops at android., androidx. and java.
 * classes. When nothing is found it returns Unbinder.EMPTY, which the base activity and fragment
 * check before unbinding.
 */
package cn.com.privemex.base;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;

/**
 * Binds the view fields of a screen through its checked-in ButterKnife class NAME_ViewBinding
 * (the nearest one up the class hierarchy), whose (target, View) constructor looks the views up.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    public static Unbinder bind(Object target, View source) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) break;
            Class<?> binding;
            try {
                binding = Class.forName(name + "_ViewBinding", true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> constructor = binding.getConstructor(type, View.class);
                return (Unbinder) constructor.newInstance(target, source);
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot bind " + name, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Runtime errors thrown inside the binding, such as a missing view, reach the
                // caller unwrapped.
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException("cannot bind " + name, cause);
            }
        }
        return Unbinder.EMPTY;
    }
}
