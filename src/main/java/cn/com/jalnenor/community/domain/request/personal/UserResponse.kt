package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One page of a list reply (posts, favorites, comments): the rows, whether this page is the last
 * and the row count over all pages.
 */
class UserResponse<T>(
    @SerializedName("list")
    var list: MutableList<T>? = null,

    @SerializedName("isLastPage")
    var isLastPage: Boolean = false,

    @SerializedName("total")
    var total: Int = 0
) : Serializable
