package cn.com.privemex;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions of one presenter or repository so they can be disposed together.
 */
public class RxManager {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void register(Disposable d) {
        mCompositeDisposable.add(d);
    }

    /**
     * Disposes every registered subscription; the manager stays usable.
     */
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }
}
