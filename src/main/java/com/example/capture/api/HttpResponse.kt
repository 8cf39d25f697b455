package com.example.capture.api

/**
 * The capture server answers in the same envelope as the community server.
 */
typealias HttpResponse<T> = cn.com.jalnenor.community.api.HttpResponse<T>
