/*
 * RxJava 2 Observer base that forwards onNext and onError to the subclass hooks and catches any
 * Throwable they throw, printing its stack trace, so a failing handler does not escape into the
 * stream; onSubscribe and onComplete do nothing.
 */
package cn.com.privemex.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseCallBack<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onNextResponse(t);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onErrorResponse(e);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onErrorResponse(Throwable e);

    protected abstract void onNextResponse(T t);
}
