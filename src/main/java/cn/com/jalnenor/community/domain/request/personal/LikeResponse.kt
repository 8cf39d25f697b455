package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One page of the users who liked a post.
 */
class LikeResponse(
    @SerializedName("isLastPage")
    var isLastPage: Boolean? = false,

    @SerializedName("total")
    var total: Int = 0,

    @SerializedName("list")
    var list: MutableList<ListBase>? = null
) : Serializable {

    /**
     * userId comes as a string; gender 0 undisclosed, 1 male, 2 female.
     */
    class ListBase(
        @SerializedName("likeHeadVOId")
        var likeHeadVOId: Int = 0,

        @SerializedName("userId")
        var userId: String = "",

        @SerializedName("headImgUrl")
        var headImgUrl: String = "",

        @SerializedName("nickname")
        var nickname: String = "",

        @SerializedName("gender")
        var gender: Int = 0
    ) : Serializable
}
