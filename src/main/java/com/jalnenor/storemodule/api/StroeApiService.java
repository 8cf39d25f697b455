/*
 * Declares Retrofit GET calls for mall home data and for one category's data; the latter sends the
 * id as the categoryId query parameter.
 */
package com.jalnenor.storemodule.api;

import com.jalnenor.storemodule.bean.DataResult;
import com.chenenyu.router.annotation.Route;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

@Route("aaa")
public interface StroeApiService {

    /**
     *获取首页数据
     */
    @GET("mall/home-data")
    Observable<DataResult> getDataresult();

    @GET("mall/category-data")
    Observable<DataResult> getMoreDataresoult(@Query("categoryId") int id);


}
