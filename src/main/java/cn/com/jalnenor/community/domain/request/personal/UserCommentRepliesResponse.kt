package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One page of the replies to a comment. A reply row is the same as the reply rows a comment
 * carries (UserCommentResponse.ListBase).
 */
class UserCommentRepliesResponse(
    @SerializedName("isLastPage")
    var isLastPage: Boolean? = false,

    @SerializedName("total")
    var total: Int = 0,

    @SerializedName("list")
    var list: MutableList<ListBase>? = null
) : Serializable {

    class ListBase : UserCommentResponse.ListBase()
}
