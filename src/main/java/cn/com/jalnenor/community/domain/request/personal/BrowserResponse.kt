/*
 * A Gson-mapped page of viewers: a nullable isLastPage, a total and a list of ListBase entries.
 * Each entry holds an Int userId, unlike the String userId in LikeResponse.ListBase, and a
 * headImgUrl that defaults to an empty string.
 */
package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One page of the users who viewed a post.
 */
class BrowserResponse(
    @SerializedName("isLastPage")
    var isLastPage: Boolean? = false,

    @SerializedName("total")
    var total: Int = 0,

    @SerializedName("list")
    var list: MutableList<ListBase>? = null
) : Serializable {

    class ListBase(
        @SerializedName("userId")
        var userId: Int = 0,

        @SerializedName("headImgUrl")
        var headImgUrl: String = ""
    ) : Serializable
}
