package cn.com.jalnenor.community.api

import java.io.Serializable

/**
 * Envelope of the community server's replies: code (200 = ok), a message and the payload.
 */
class HttpResponse<out T>(val code: Int, val message: String?, val data: T) : Serializable
