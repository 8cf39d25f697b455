/*
 * Models a top-level comment on a topic for Gson, mapped key by key like CommentReplies; defaults
 * fill any key the JSON omits, and Serializable allows Java serialization of whole instances.
 */
package cn.com.jalnenor.community.domain.request.comment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserComment(
    @SerializedName("commentId")
    var commentId: Int = 0, // 评论id

    @SerializedName("topicId")
    var topicId: Int = 0, // 话题id

    @SerializedName("userId")
    var userId: Int = 0, // 用户id

    @SerializedName("content")
    var content: String? = "", // 内容

    @SerializedName("headImgUrl")
    var headImgUrl: String? = "",

    @SerializedName("nickname")
    var nickname: String? = "",

    @SerializedName("topValue")
    var topValue: Int = 0,

    @SerializedName("createTime")
    var createTime: String? = "", // 创建时间

    @SerializedName("updateTime")
    var updateTime: String? = "", // 修改时间

    @SerializedName("deleted")
    var deleted: Boolean = false // 是否删除
) : Serializable
