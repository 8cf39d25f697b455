package com.example.capture.intfeac

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 个人信息接收实体类
 */
class UserInfoResponse(

    /**
     * 用户ID
     */
    @SerializedName("userId")
    var userId: Int = 0,

    /**
     * 用户账号
     */
    @SerializedName("account")
    var account: String? = "",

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
     * 性别
     */
    @SerializedName("gender")
    var gender: Int = 0,

    /**
     * 地址
     */
    @SerializedName("address")
    var address: String? = "",

    /**
     * 微信平台unionID
     */
    @SerializedName("unionId")
    var unionId: String? = "",

    /**
     * 生日
     */
    @SerializedName("birthday")
    var birthday: String? = "",

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    var createTime: String? = "",

    /**
     * 更新时间
     */
    @SerializedName("updateTime")
    var updateTime: String? = "",

    /**
     * 是否删除
     */
    @SerializedName("deleted")
    var deleted: Boolean = false,

    /**
     * 是否激活
     */
    @SerializedName("enabled")
    var enabled: Boolean = false,

    /**
     * 车型
     */
    @SerializedName("carModel")
    var carModel: String? = "",

    /**
     * 备注
     */
    @SerializedName("remark")
    var remark: String? = ""

) : Serializable
