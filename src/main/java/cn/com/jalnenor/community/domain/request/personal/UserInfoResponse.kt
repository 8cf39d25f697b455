/*
 * Holds one user's profile as decoded by Gson: each property is filled from the JSON key named in
 * its annotation, and because every constructor parameter has a default, Kotlin emits a
 * no-argument constructor, so keys missing from the JSON keep those defaults.
 */
package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so a decoded profile can go through Java object serialization, and every
 * property is var, so callers can change it after decoding.
 */
data class UserInfoResponse(
        @SerializedName("userId") var userId: Int = 0,
        @SerializedName("account") var account: String = "",
        @SerializedName("nickname") var nickname: String = "",
        @SerializedName("headImgUrl") var headImgUrl: String = "",
        @SerializedName("sign") var sign: String = "",
        @SerializedName("gender") var gender: Int = 0,
        @SerializedName("address") var address: String = "",
        @SerializedName("unionId") var unionId: String = "",
        @SerializedName("birthday") var birthday: String = "",
        @SerializedName("createTime") var createTime: String = "",
        @SerializedName("updateTime") var updateTime: String = "",
        @SerializedName("deleted") var deleted: Boolean = false,
        @SerializedName("enabled") var enabled: Boolean = false,
        @SerializedName("carModel") var carModel: String = "",
        @SerializedName("remark") var remark: String = ""

) : Serializable
