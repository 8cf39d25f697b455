/*
 * Represents one entry in a user's comment list together with its nested replies, which are held
 * as ListBase objects in commentReplies. With no annotations or constructor, Gson matches JSON
 * keys to the property names exactly, including the capitalised Tag. When keys are absent, numbers
 * stay at 0, autid stays false, and strings and the list stay null. Both toString overrides print
 * every property, and the outer one prints the reply list through each element's own toString.
 */
package cn.com.jalnenor.community.domain.request.personal

import java.io.Serializable
import java.util.ArrayList

class UserCommentResponse : Serializable {
    /**
     * commentId : 审批中的主评论id 。已经审批通过的回复是把他直接上传到这里
     * topicId : 话题 阅读id
     * userId : 用户id
     * content : 内容。审批通过后的回复内容也和普通评论统一放进来
     * headImgUrl : 头像。用户评论一级评论就是这个用户头像，用户直接回复的话，这个就改成被回复的人（知道他回复了谁，可以直接跳他详情页面）
     * nickname : 用户名称。一级评论就是这个昵称，直接回复也是这个是被回复的人
     * topValue : 点赞
     * replyCount : 回复数
     * createTime : 创建时间
     * userNickname : 如果是回复他应该是用户回复的人 直接取他就行了。
     * repliedUserNickname : 当前登录人的用户名称。这个是多对多的人
     */
    var commentId = 0

    var topicId = 0

    var userId = 0

    var content: String? = null

    var headImgUrl: String? = null

    var nickname: String? = null

    var topValue = 0

    var replyCount = 0

    var createTime: String? = null

    var autid = false

    /**
     * Null, not empty, when the JSON lacks the key, so iterating it needs a null check first.
     */
    var commentReplies: ArrayList<ListBase>? = null

    //被回复的
    var userNickname: String? = null

    //当前用户
    var repliedUserNickname: String? = null

    var commentReplyId: Int = 0 // 多级回复

    var Tag = 0

    /**
     * A nested, not inner, class, so each reply carries no reference to its parent and serializes
     * on its own; being open, it can be subclassed.
     */
    open class ListBase : Serializable {
        /**
         * commentReplyId : 回复的评论id
         * topicId : 话题id
         * commentId : 内容的回复id
         * userId : 用户id
         * userNickname : 用户昵称
         * content : 内容
         * headImgUrl : 头像
         * createTime : 创建时间
         * updateTime : 修改时间
         */

        var commentReplyId: Int = 0

        var topicId: Int = 0

        var commentId: Int = 0

        var userId: Int = 0

        var repliedUserId: Int = 0

        var userNickname: String? = null

        var repliedUserNickname: String? = null

        var content: String? = null

        var headImgUrl: String? = null

        var createTime: String? = null

        var updateTime: String? = null

        // 是否删除
        var deleted: String? = null

        override fun toString(): String {
            return "ListBase(commentReplyId=$commentReplyId, topicId=$topicId, commentId=$commentId, userId=$userId, repliedUserId=$repliedUserId, userNickname=$userNickname, repliedUserNickname=$repliedUserNickname, content=$content, headImgUrl=$headImgUrl, createTime=$createTime, updateTime=$updateTime, deleted=$deleted)"
        }


    }

    override fun toString(): String {
        return "UserCommentResponse(commentId=$commentId, topicId=$topicId, userId=$userId, content=$content, headImgUrl=$headImgUrl, nickname=$nickname, topValue=$topValue, replyCount=$replyCount, createTime=$createTime, autid=$autid, Tag=$Tag, commentReplies=$commentReplies, userNickname=$userNickname, repliedUserNickname=$repliedUserNickname, commentReplyId=$commentReplyId)"
    }


}
