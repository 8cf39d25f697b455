/*
 * Builds JSON Retrofit clients for the store and car-service APIs through
 * RetrofitCreateHelper.createByJson, both against the same base address.
 */
package com.jalnenor.storemodule.api;

import cn.com.privemex.helper.RetrofitCreateHelper;

/**
 * 创建Apiservice的工具类
 */
public class ApiServiceManage {


    public static StroeApiService getService() {
        return RetrofitCreateHelper.createByJson("https://test.shop-backend.example:8910/community/api/",StroeApiService.class);

    }

    public static CarServiceApiService getCarService() {
        return RetrofitCreateHelper.createByJson("https://test.shop-backend.example:8910/community/api/",CarServiceApiService.class);
    }
}
