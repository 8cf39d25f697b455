/*
 * Models one reply to a comment for Gson, each property bound to the JSON key in its annotation;
 * all parameters have defaults, so keys absent from the JSON keep them.
 */
package cn.com.jalnenor.community.domain.request.comment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CommentReplies(
    @SerializedName("commentReplyId")
    var commentReplyId: Int = 0,

    @SerializedName("topicId")
    var topicId: Int = 0, // 话题id

    @SerializedName("commentId")
    var commentId: Int = 0,

    @SerializedName("userId")
    var userId: Int = 0,

    @SerializedName("commentUserId")
    var commentUserId: Int = 0,

    @SerializedName("userNickname")
    var userNickname: String? = "",

    @SerializedName("commentUserNickname")
    var commentUserNickname: String? = "",

    @SerializedName("content")
    var content: String? = "",

    @SerializedName("createTime")
    var createTime: String? = "",

    @SerializedName("updateTime")
    var updateTime: String? = "",

    @SerializedName("deleted")
    var deleted: Boolean = false
) : Serializable
