/*
 * Holds a user's profile as Gson reads it: nickname, avatar, sign text, address, gender, birthday,
 * follow and fan counts, and a follow state. Keys absent from the JSON keep their defaults.
 */
package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserIDResponse(
    @SerializedName("nickname")
    var nickname: String? = "", // 名称

    @SerializedName("headImgUrl")
    var headImgUrl: String? = "", // 头像

    @SerializedName("sign")
    var sign: String? = "",

    @SerializedName("address")
    var address: String? = "",

    @SerializedName("gender") // 性别0保密，1男，2女
    var gender: Int = 0,

    @SerializedName("birthday")
    var birthday: String? = "",

    @SerializedName("followCount")
    var followCount: Int = 0,

    @SerializedName("fansCount")
    var fansCount: Int = 0,

    @SerializedName("followState") // 关注状态 0 未关注 1 相互关注 2 关注
    var followState: Int = 0
) : Serializable
