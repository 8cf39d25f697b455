package cn.com.jalnenor.community.domain.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 访问另一个用户
class UserMoreInfoResponse(

    //    "isFollowed": false,
    @SerializedName("isFollowed")
    var isFollowed: Boolean = false,

    @SerializedName("isLiked")
    var isLiked: Boolean = false,

    @SerializedName("isFavorite")
    var isFavorite: Boolean = false


): Serializable{
}
