/*
 * Base view model owning a CompositeDisposable that onCleared empties through cancel.
 */
package cn.com.privemex.basekt

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    protected var compositeDisposable: CompositeDisposable
    override fun onCleared() {
        cancel()
    }

    protected fun cancel() {
        compositeDisposable.clear()
    }

    init {
        compositeDisposable = CompositeDisposable()
    }
}
