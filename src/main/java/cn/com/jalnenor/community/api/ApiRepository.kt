/*
 * Builds ApiService clients through RetrofitCreateHelper and collects Rx disposables in one
 * RxManager per instance, so unSubscribe cancels them together.
 */
package cn.com.jalnenor.community.api

import cn.com.privemex.RxManager
import cn.com.privemex.helper.RetrofitCreateHelper
import io.reactivex.disposables.Disposable

open class ApiRepository {

    val apiInterface: ApiService = RetrofitCreateHelper.createByHeadersJson("https://test.community-api.example:8910/community/api/", ApiService::class.java)
    private val mRxManager = RxManager()

    fun addDisposable(disposable: Disposable) {
        mRxManager.register(disposable)
    }

    fun unSubscribe() {
        mRxManager.unSubscribe()
    }

    /**
     * Creates a fresh ApiService on each call instead of returning the apiInterface field.
     */
    fun getApi(): ApiService {
        return RetrofitCreateHelper.createByHeadersJson("https://test.community-api.example:8910/community/api/", ApiService::class.java)
    }
}
