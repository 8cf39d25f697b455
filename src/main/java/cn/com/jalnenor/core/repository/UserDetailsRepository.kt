/*
 * Forwards user and post interaction requests to apiInterface from ApiRepository and returns each
 * call's Observable unchanged. These cover warnings, comments and replies, follows, favorites,
 * likes, browsing records, reports, and paged lists of fans, follows, likers and viewers. Most
 * calls that change data read the session token from Settings.create() each time they run. Most
 * list reads send no token, and getModeFans, getModeFollow and getUserId also have overloads that
 * take a token from the caller. Only sendPostComment registers its Disposable through
 * addDisposable, and only sendPostUserCommentReplied rewrites an argument before sending it.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.WarnDeailBean
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.UserMoreResponse
import cn.com.jalnenor.community.domain.request.personal.BrowserResponse
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserReporResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse

import io.reactivex.Observable

class UserDetailsRepository : ApiRepository() {

    fun getWarnDetail(id: Int): Observable<WarnDeailBean> {
        return apiInterface.getWarnDataDetail(id)
    }

    fun delIdCommnet(
        commentReplyId: Int,
        topicId: Int,
        commentId: Int,
        autid: Int
    ): Observable<ApiResponse> {
        // The values go out in the order commentReplyId, topicId, autid, commentId. autid and
        // commentId swap places compared with this method's parameter list, so keep that
        // positional order when editing.
        return apiInterface.delIdCommnet(
            Settings.create().token,
            commentReplyId,
            topicId,
            autid,
            commentId
        )
    }

    fun delCommnet(
        commentId: Int,
        topicId: Int,
        replyCount: Int,
        autid: Int
    ): Observable<ApiResponse> {
        // Here too autid goes out before replyCount, the reverse of the parameter list.
        return apiInterface.delCommnet(
            Settings.create().token,
            commentId, topicId, autid, replyCount
        )
    }

    fun postShareUrl(
        topicId: Int
    ): Observable<ApiResponse> {
        return apiInterface.postShareUrl(topicId)
    }

    /**
     * This overload and getModeFollow just below send no token. The versions further down take one
     * as a leading String. Kotlin picks the overload by its arguments: three Ints, or a String
     * plus three Ints.
     */
    fun getModeFans(
        pageNumber: Int,
        pageSize: Int,
        userId: Int
    ): Observable<HttpResponse<UserMoreResponse>> {

        return apiInterface.getModeFans(pageNumber, pageSize, userId)
    }

    fun getModeFollow(
        pageNumber: Int,
        pageSize: Int,
        userId: Int
    ): Observable<HttpResponse<UserMoreResponse>> {
        return apiInterface.getModeFollow(pageNumber, pageSize, userId)
    }

    fun getModeFans(
        token: String,
        pageNumber: Int,
        pageSize: Int,
        userId: Int
    ): Observable<HttpResponse<UserMoreResponse>> {
        return apiInterface.getModeFans(token, pageNumber, pageSize, userId)
    }

    fun getModeFollow(
        token: String,
        pageNumber: Int,
        pageSize: Int,
        userId: Int
    ): Observable<HttpResponse<UserMoreResponse>> {
        return apiInterface.getModeFollow(token, pageNumber, pageSize, userId)
    }

    fun delFollow(
        userId: Int,
        followedUserId: Int
    ): Observable<ApiResponse> {
        return apiInterface.delFollow(Settings.create().token, userId, followedUserId)
    }

    fun delFavorite(
        userId: Int,
        topicId: Int
    ): Observable<ApiResponse> {
        return apiInterface.delFavorite(Settings.create().token, userId, topicId)
    }

    fun delLiked(
        userId: Int,
        topicId: Int
    ): Observable<ApiResponse> {
        return apiInterface.delLiked(Settings.create().token, userId, topicId)
    }

    fun getMoreInfo(
        topicUserId: Int,
        topicId: Int
    ): Observable<HttpResponse<UserMoreInfoResponse>> {
        return apiInterface.getMoreInfo(Settings.create().token, topicUserId, topicId)
    }

    /**
     * sendFavorite and sendLiked take the same nine values and forward them in the same order
     * after the token. Only the apiInterface method differs.
     */
    fun sendFavorite(
        userId: Int,
        followedUserId: Int,
        headImgUrl: String,
        nickname: String,
        type: Int,
        topicId: Int,
        topicContent: String,
        coverUrl: String,
        kind: Int
    ): Observable<ApiResponse> {
        return apiInterface.sendFavorite(
            Settings.create().token,
            userId,
            followedUserId,
            headImgUrl,
            nickname,
            type,
            topicId,
            topicContent,
            coverUrl,
            kind
        )
    }

    fun sendLiked(
        userId: Int,
        followedUserId: Int,
        headImgUrl: String,
        nickname: String,
        type: Int,
        topicId: Int,
        topicContent: String,
        coverUrl: String,
        kind: Int
    ): Observable<ApiResponse> {
        return apiInterface.sendLiked(
            Settings.create().token,
            userId,
            followedUserId,
            headImgUrl,
            nickname,
            type,
            topicId,
            topicContent,
            coverUrl,
            kind
        )
    }

    fun sendFollow(
        userId: Int,
        followedUserId: Int,
        gender: Int,
        headImgUrl: String,
        nickname: String,
        followedHeadImgUrl: String,
        followedNickname: String,
        followedGender: Int
    ): Observable<ApiResponse> {
        // The last argument is always the constant 1, and no caller value reaches that position.
        return apiInterface.sendFollow(
            Settings.create().token,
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

    fun sendPostComment(
        topicId: Int,
        userId: Int,
        content: String,
        headImgUrl: String,
        nickname: String,
        topicUserId: Int,
        topicContent: String
    ): Observable<ApiResponse> {
        // This is the only method in this class that hands its Disposable to addDisposable when
        // subscribed.
        return apiInterface.sendPostComment(
            Settings.create().token, topicId,
            userId, content, headImgUrl, nickname, topicUserId, topicContent
        )
            .doOnSubscribe { disposable ->
                addDisposable(
                    disposable
                )
            }
    }


    /**
     * Each getUserId overload forwards to the apiInterface.getUserId with the same shape, with or
     * without the token.
     */
    fun getUserId(
        userId: Int
    ): Observable<HttpResponse<UserIDResponse>> {
        return apiInterface.getUserId(userId)
    }

    fun getUserId(
        token: String,
        userId: Int
    ): Observable<HttpResponse<UserIDResponse>> {
        return apiInterface.getUserId(token, userId)
    }

    fun sendPostUserCommentReplied(
        topicId: Int,
        commentId: Int,
        userId: Int,
        repliedUserId: Int,
        userNickname: String,
        repliedUserNickname: String,
        content: String,
        headImgUrl: String,
        topicUserId: Int,
        repliedContent: String
    ): Observable<ApiResponse> {
        // A URL without the user/head-img/ marker is sent unchanged.
        var heads = headImgUrl
        // Send only the avatar's storage path, without the query string
        if (headImgUrl.contains("user/head-img/")) {
            // indexOf returns -1 when there is no '?', and then the slice runs to the end of the
            // string.
            val queryIndex = headImgUrl.indexOf("?")
            // For example, "x/user/head-img/a.png?sig=1" becomes "user/head-img/a.png", and
            // "x/user/head-img/a.png" becomes the same. Everything before the marker is dropped.
            heads =
                headImgUrl.substring(headImgUrl.indexOf("user/head-img/"), if (queryIndex >= 0) queryIndex else headImgUrl.length)
        }
        return apiInterface.sendPostUserCommentReplied(
            Settings.create().token,
            topicId,
            commentId,
            userId,
            repliedUserId,
            userNickname,
            repliedUserNickname,
            content,
            heads,
            topicUserId,
            repliedContent
        )
    }

    fun getTopicInfo(
        id: Int
    ): Observable<HttpResponse<UserPostResponse>> {
        return apiInterface.getTopicInfo(id)
    }


    fun putBrowseTopic(
        topicId: Int
    ): Observable<ApiResponse> {
        return apiInterface.putBrowseTopic(topicId)
    }

    /**
     * Both this method and userComment pass arguments in their own parameter order. topicId comes
     * first here but last in userComment, so calls cannot be swapped between them by position.
     */
    fun userCommentAudit(
        topicId: Int,
        pageNumber: Int,
        pageSize: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>> {
        return apiInterface.getCommontAutidReplies(topicId, pageNumber, pageSize)
    }

    fun userComment(
        pageNumber: Int,
        pageSize: Int, topicId: Int
    ): Observable<HttpResponse<UserResponse<UserCommentResponse>>> {
        return apiInterface.getComment(pageNumber, pageSize, topicId)
    }

    fun userCommentReply(
        pageNumber: Int,
        pageSize: Int, commentId: Int
    ): Observable<HttpResponse<UserCommentRepliesResponse>> {
        return apiInterface.getCommentReply(pageNumber, pageSize, commentId)
    }

    fun getBrower(
        pageNumber: Int,
        pageSize: Int,
        topicId: Int
    ): Observable<HttpResponse<BrowserResponse>> {
        return apiInterface.getBrower(pageNumber, pageSize, topicId)
    }

    fun getLike(
        pageNumber: Int,
        pageSize: Int,
        topicId: Int
    ): Observable<HttpResponse<LikeResponse>> {
        return apiInterface.getLike(pageNumber, pageSize, topicId)
    }

    /**
     * No token is sent, so the request carries only userId and topicId.
     */
    fun delPost(
        userId: Int, topicId: Int
    ): Observable<ApiResponse> {
        return apiInterface.delPost(userId, topicId)
    }

    /**
     * The token is the only argument, with no paging parameters, unlike the other list reads.
     */
    fun getUserFollowed(): Observable<HttpResponse<List<Int>>> {
        return apiInterface.getUserFollowed(Settings.create().token)
    }

    fun getReportList(): Observable<HttpResponse<List<UserReporResponse>>> {
        return apiInterface.getReportList()
    }

    fun sendBrower(
        headImgUrl: String,
        topicId: Int
    ): Observable<ApiResponse> {
        // headImgUrl goes out as given, without the trimming that sendPostUserCommentReplied
        // applies.
        return apiInterface.sendBrower(Settings.create().token, headImgUrl, topicId)
    }

    fun sendReport(
        userId: Int,
        topicId: Int,
        reportInfoId: Int,
        reportUserId: Int
    ): Observable<ApiResponse> {
        return apiInterface.sendReport(
            Settings.create().token, userId, topicId,
            reportInfoId,
            reportUserId
        )
    }
}
