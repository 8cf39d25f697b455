package cn.com.privemex.base;

/**
 * Superclass of the models; the data calls are in the subclasses.
 */
public class BaseModel implements IBaseModel {
}
