/*
 * Builds one Retrofit ApiService per instance from a fixed base URL with JSON headers, and keeps
 * an RxManager that collects subscriptions so that unSubscribe can dispose of them together.
 */
package com.jalnenor.storemodule.api

import cn.com.privemex.RxManager
import cn.com.privemex.helper.RetrofitCreateHelper

import io.reactivex.disposables.Disposable

open class ApiRepository {

    val apiInterface = RetrofitCreateHelper.createByHeadersJson(
        "https://test.community-api.example:8910/community/api/",
        ApiService::class.java
    ) as ApiService

    private val mRxManager: RxManager = RxManager()

    fun addDisposable(disposable: Disposable) {
        mRxManager.register(disposable)
    }

    fun unSubscribe() {
        mRxManager.unSubscribe()
    }

}
