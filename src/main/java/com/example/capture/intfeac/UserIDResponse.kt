package com.example.capture.intfeac

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 非本人数据接收实体类
 */
class UserIDResponse(

    /**
     * 昵称
     */
    @SerializedName("nickname")
    var nickname: String? = "",

    /**
     * 头像图片URL
     */
    @SerializedName("headImgUrl")
    var headImgUrl: String? = "",

    /**
     * 个性签名
     */
    @SerializedName("sign")
    var sign: String? = "",

    /**
     * 地址
     */
    @SerializedName("address")
    var address: String? = "",

    /**
     * 性别
     */
    @SerializedName("gender")
    var gender: Int = 0,

    /**
     * 生日
     */
    @SerializedName("birthday")
    var birthday: String? = "",

    /**
     * 关注数
     */
    @SerializedName("followCount")
    var followCount: Int = 0,

    /**
     * 粉丝数
     */
    @SerializedName("fansCount")
    var fansCount: Int = 0,

    /**
     * 关注状态
     */
    @SerializedName("followState")
    var followState: Int = 0

) : Serializable
