/*
 * Forwards each call and its arguments unchanged to the inherited apiInterface and returns
 * Retrofit's Observable, so no request is sent until a caller subscribes; the caller can pass the
 * resulting Disposable to addDisposable.
 */
package com.jalnenor.storemodule.repository

import com.jalnenor.storemodule.api.ApiRepository
import com.jalnenor.storemodule.api.HttpResponse
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.bean.ShareBean

import io.reactivex.Observable

class ProductInfoRepository : ApiRepository() {

    fun getProductInfo(productId: Int, type: Int): Observable<HttpResponse<ProductInfoResult>> {
        return apiInterface.getProductInfo(productId, type)
    }

    fun getShareInfo(productId: Int): Observable<ShareBean> {
        return apiInterface.getShareInfo(productId)
    }
}
