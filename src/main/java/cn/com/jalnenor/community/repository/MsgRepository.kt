/*
 * Wraps the message-centre endpoints of the inherited apiInterface, one Observable per call, for
 * comment, follower and notification lists, post details, deleting read messages, follow state and
 * unread badge counts. The three list methods turn a page number of zero or below into page 1 and
 * always ask for 10 items. Most calls register their subscription through the inherited
 * addDisposable; the follow, unfollow, followed-users and badge calls return the Observable
 * unchanged.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.MsgBadgeBean
import cn.com.jalnenor.community.bean.MsgCommentEntity
import cn.com.jalnenor.community.bean.MsgFollowsEntity
import cn.com.jalnenor.community.bean.MsgInformEntity
import cn.com.jalnenor.community.bean.PostDetailEntity
import io.reactivex.Observable

class MsgRepository : ApiRepository() {
    /*
    * 获取社区评论列表
    * */
    fun msgCommentInfo(token: String, pageNumber: Int): Observable<MsgCommentEntity> {
        // Any page of zero or below is sent as page 1: pageNumber -3 requests page 1 with 10
        // items, while pageNumber 4 requests page 4 with 10 items.
        return if (pageNumber <= 0) {
            // doOnSubscribe passes the Disposable to addDisposable only when a caller subscribes,
            // so nothing is tracked for an Observable that is never subscribed.
            apiInterface.getMsgCommentData(token, 1, 10).doOnSubscribe(this::addDisposable)
        } else {
            apiInterface.getMsgCommentData(token, pageNumber, 10)
                .doOnSubscribe(this::addDisposable)
        }
    }

    /*
    * 获取粉丝关注列表
    * */
    fun msgFollowsInfo(token: String, pageNumber: Int): Observable<MsgFollowsEntity> {
        return if (pageNumber <= 0) {
            // Uses the same page clamp and size of 10 as the comment list, and always sends 0 as
            // the last argument.
            apiInterface.getMsgFollowsData(token, 1, 10, 0)
                .doOnSubscribe(this::addDisposable)
        } else {
            apiInterface.getMsgFollowsData(token, pageNumber, 10, 0)
                .doOnSubscribe(this::addDisposable)
        }
    }

    /*
    * 获取系统通知列表
    * */
    fun msgInformInfo(token: String, pageNumber: Int, userId: Int): Observable<MsgInformEntity> {
        return if (pageNumber <= 0) {
            // Uses the same page clamp; userId is forwarded unchanged.
            apiInterface.getMsgInformData(token, 1, 10, userId)
                .doOnSubscribe(this::addDisposable)
        } else {
            apiInterface.getMsgInformData(token, pageNumber, 10, userId)
                .doOnSubscribe(this::addDisposable)
        }
    }

    /*
    * 获取动态详情
    * */
    fun getPostDetailInfo(token: String, id: Int): Observable<PostDetailEntity> {
        return apiInterface.getPostDetailData(token, id).doOnSubscribe(this::addDisposable)
    }

    /*
    * 删除已读评论信息
    * */
    fun delReadMsgCommentInfo(token: String, id: Int): Observable<Any> {
        return apiInterface.delReadMsgComment(token, id).doOnSubscribe(this::addDisposable)
    }

    /*
    * 删除已读关注信息
    * */
    fun delReadMsgFollowsInfo(token: String, id: Int): Observable<Any> {
        return apiInterface.delReadMsgFollows(token, id).doOnSubscribe(this::addDisposable)
    }

    /*
    * 获取已关注相关用户
    * */
    fun getUserFollowedInfo(token: String): Observable<HttpResponse<MutableList<Int>>> {
        // Has no doOnSubscribe, so the caller holds the only handle to this subscription.
        return apiInterface.getUserFollowed(token)
    }

    /*
    * 关注用户
    * */
    fun setUserFollow(
        token: String, userId: Int, followedUserId: Int, gender: Int,
        headImgUrl: String, nickname: String, followedHeadImgUrl: String, followedNickname: String, followedGender: Int
    ): Observable<ApiResponse> {
        // Forwards the caller's nine arguments in order and always appends the constant 1.
        return apiInterface.setFollow(
            token,
            userId,
            followedUserId,
            gender,
            headImgUrl,
            nickname,
            followedHeadImgUrl,
            followedNickname,
            followedGender,
            1
        )
    }

    /*
    * 取消关注用户
    * */
    fun cancelFollow(token: String, userId: Int, followedUserId: Int): Observable<ApiResponse> {
        return apiInterface.cancelFollow(token, userId, followedUserId)
    }

    /*
    * 获取未读消息类型条数
    * */
    fun getMsgBadge(
        token: String,
        commentNoticeId: Int,
        followNoticeId: Int,
        systemNoticeId: Int
    ): Observable<MsgBadgeBean> {
        // Forwards the three notice ids unchanged and, like the follow calls, leaves the
        // subscription to the caller.
        return apiInterface.getMsgBadgeData(token, commentNoticeId, followNoticeId, systemNoticeId)
    }
}
