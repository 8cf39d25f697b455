package com.jalnenor.storemodule.api

/**
 * The product-info server answers in the community server's envelope.
 */
typealias HttpResponse<T> = cn.com.jalnenor.community.api.HttpResponse<T>
