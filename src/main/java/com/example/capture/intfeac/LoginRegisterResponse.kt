package com.example.capture.intfeac

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 登录/注册数据接收实体类
 */
class LoginRegisterResponse(
    /**
     * 服务器返回的token
     */
    @SerializedName("token")
    var token: String? = ""
) : Serializable
