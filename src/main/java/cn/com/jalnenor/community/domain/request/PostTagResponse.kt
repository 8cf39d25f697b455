/*
 * Models one tag read from JSON, with each property bound to its key through SerializedName.
 */
package cn.com.jalnenor.community.domain.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The numbers default to 0 and deleted defaults to false, but the four strings have no default and
 * must be supplied.
 */
class PostTagResponse(

    @SerializedName("tagId")
    var tagId: Int = 0,
    @SerializedName("name")
    var name: String,
    @SerializedName("describe")
    var describe: String,
    @SerializedName("createTime")
    var createTime: String,
    @SerializedName("updateTime")
    var updateTime: String,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("showOrder")
    var showOrder: Int = 0,
    @SerializedName("deleted")
    var deleted: Boolean = false

) : Serializable {
}
