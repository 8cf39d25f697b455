/*
 * ViewModel base whose Rx subscriptions go into compositeDisposable and are cleared when the
 * ViewModel is cleared or a subclass calls cancel().
 */
package cn.com.jalnenor.community.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    protected var compositeDisposable: CompositeDisposable

    init {
        compositeDisposable = CompositeDisposable()
    }

    override fun onCleared() {
        cancel()
    }

    protected fun cancel() {
        compositeDisposable.clear()
    }
}
