package cn.com.privemex.base;

import cn.com.privemex.RxManager;

/**
 * Presenter of a view V over a model M. {@link #attachMV(Object)} takes the model from
 * {@link #getModel()}, keeps the view and calls {@link #onStart()}; {@link #detachMV()} disposes
 * what was registered in {@link #mRxManager} and drops both.
 */
public abstract class BasePresenter<M, V> {

    protected M mIModel;
    protected V mIView;
    protected RxManager mRxManager = new RxManager();

    public abstract M getModel();

    public abstract void onStart();

    public void attachMV(V view) {
        this.mIModel = getModel();
        this.mIView = view;
        onStart();
    }

    public void detachMV() {
        mRxManager.unSubscribe();
        mIView = null;
        mIModel = null;
    }
}
