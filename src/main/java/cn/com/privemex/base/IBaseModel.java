package cn.com.privemex.base;

/**
 * Marker of the models behind the presenters.
 */
public interface IBaseModel {
}
