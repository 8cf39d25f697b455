/*
 * Creates the ApiService through RetrofitCreateHelper against a fixed base address, registers
 * request disposables with one shared RxManager, and forwards unSubscribe to that manager.
 */
package com.example.capture.api

import cn.com.privemex.RxManager
import cn.com.privemex.helper.RetrofitCreateHelper

import io.reactivex.disposables.Disposable

/**
 * 请求管理类
 */
open class ApiRepository constructor() {
    private val mRxManager: RxManager
    val apiInterface: ApiService
    fun addDisposable(disposable: Disposable) {
        mRxManager.register(disposable)
    }

    fun unSubscribe() {
        mRxManager.unSubscribe()
    }

    /**
     * Both vals are assigned only here, once per instance, because their declarations have no
     * initializers.
     */
    init {
        apiInterface = RetrofitCreateHelper.createByJson(
            "https://test.capture.example:8910/community/api/",
            ApiService::class.java
        )
        mRxManager = RxManager()
    }
}
