package cn.com.privemex.utils;

/**
 * 功能：提供沉浸式Fragment的方法和是否设置沉浸式的开关
 */
public interface ImmersionOwner {

    /**
     * 是否可以实用沉浸式
     * Is immersion bar enabled boolean.
     *
     */
    boolean immersionBarEnabled();

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    void initImmersionBar();

}
