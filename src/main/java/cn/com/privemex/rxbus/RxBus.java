/*
 * Delivers coded events to annotated methods of registered objects. When called on the main
 * thread, send delivers at once; from any other thread it posts delivery to the main Handler, so
 * delivery always runs there. For each subscriber, in registration order, deliver scans its class
 * and superclasses up to Object on every send for Subscribe methods with the code. It then calls
 * those with no parameter, or with one parameter the event fits. An exception thrown by a
 * subscriber method stops the rest of that send.
 */
package cn.com.privemex.rxbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus by code: send(code, event) calls, on the main thread, every {@link Subscribe} method
 * of the registered objects that has that code and takes the event's type (or no parameter).
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Copy-on-write, so a subscriber that registers or unregisters during delivery does not
     * disturb the loop, which iterates a snapshot.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unRegister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void send(int code) {
        // With no event, only methods without a parameter or with a non-primitive one are called.
        send(code, null);
    }

    public void send(final int code, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(code, event);
        } else {
            mainHandler.post(() -> deliver(code, event));
        }
    }

    private void deliver(int code, Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : methods(subscriber.getClass(), code)) {
                Class<?>[] types = method.getParameterTypes();
                try {
                    // Methods with two or more parameters are skipped; a primitive parameter
                    // matches its boxed event, e.g. an int parameter takes an Integer 5.
                    if (types.length == 0) {
                        method.invoke(subscriber);
                    } else if (types.length == 1 && (event == null ? !types[0].isPrimitive() : box(types[0]).isInstance(event))) {
                        method.invoke(subscriber, event);
                    }
                } catch (IllegalAccessException e) {
                    Log.e("RxBus", "cannot call " + method, e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    private static List<Method> methods(Class<?> type, int code) {
        List<Method> found = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.code() == code) {
                    // Lets private subscriber methods be invoked.
                    method.setAccessible(true);
                    found.add(method);
                }
            }
        }
        return found;
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }
}
