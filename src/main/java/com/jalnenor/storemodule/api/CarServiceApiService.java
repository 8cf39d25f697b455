/*
 * Declares one Retrofit GET call that emits car-service data as an RxJava Observable.
 */
package com.jalnenor.storemodule.api;

import com.jalnenor.storemodule.bean.CarServiceBean;
import com.chenenyu.router.annotation.Route;

import io.reactivex.Observable;

import retrofit2.http.GET;

@Route("bbb")
public interface CarServiceApiService {

    @GET("car-service")
    Observable<CarServiceBean> getCarServiceresult();


}
