package cn.com.jalnenor.neutal.jieli.utils;

/**
 * Called once when a piece of work is done, with its result.
 */
public interface OnCompletedListener<T> {
    void onCompleted(T param);
}
