/*
 * Declares GET endpoints resolved against the ApiRepository base URL; product info arrives wrapped
 * in HttpResponse, while share info is parsed directly into ShareBean.
 */
package com.jalnenor.storemodule.api

import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.bean.ShareBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    
    /**
     * Retrofit leaves out any query parameter whose value is null.
     */
    @GET("product-info?")
    fun getProductInfo(@Query("productId") productId: Int?, @Query("type") type: Int?): Observable<HttpResponse<ProductInfoResult>>
    
    @GET("product-info/get-product-share-url?")
    fun getShareInfo(@Query("productId") productId: Int?): Observable<ShareBean>
}
