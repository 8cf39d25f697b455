/*
 * Exposes a user's topic page and its social actions to the UI by forwarding each request to
 * UserDetailsRepository. A few methods hand the repository's Observable straight back for the
 * caller to subscribe. The rest apply RxHelper.rxSchedulerHelper(), subscribe with a BaseCallBack
 * and report through an onSuccess lambda, in most cases only when the response code is 200, and
 * show the server message in a toast otherwise. getMoreInfo seeds the liked, favorite and followed
 * flags and publishes the whole result through mMoreInfo. The send and del methods for likes,
 * favorites and follows then flip those same flags on success, so they track confirmed server
 * state once getMoreInfo has returned.
 */
package cn.com.jalnenor.core.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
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
import cn.com.jalnenor.core.repository.UserDetailsRepository
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils
import io.reactivex.Observable

/**
 * The repository defaults to a new UserDetailsRepository, and the constructor parameter lets a
 * caller pass a different instance.
 */
class UserDetailsViewModel(private var repository: UserDetailsRepository = UserDetailsRepository()) :
    BaseViewModel() {

    /**
     * Whether the viewed user is followed. getMoreInfo seeds it, sendFollow sets it true and
     * delFollow sets it false, each only after a 200 response.
     */
    var isFollowed = false
    /**
     * Favorite state of the topic. getMoreInfo seeds it, and sendFavorite or delFavorite change it
     * only after a 200 response.
     */
    var isFavorite = false
    /**
     * Like state of the topic. getMoreInfo seeds it, and sendLiked or delLiked change it only
     * after a 200 response.
     */
    var isLiked = false
    var isLastPage = false
    /**
     * Receives the latest getMoreInfo payload through value. LiveData.setValue must run on the
     * main thread, so that callback has to be delivered there.
     */
    val mMoreInfo = MutableLiveData<UserMoreInfoResponse>()
    var mUserTopicId = 0
    var mUserId = 0
    val mCommentRepliesList = MutableLiveData<UserCommentRepliesResponse>()
    var mCommentId = 0
    var mReplyCount = 0
    val mCommentList = MutableLiveData<UserCommentResponse>()

    /**
     * Returns the repository Observable as it is, with no scheduler composition and no
     * subscription, so the caller chooses threading and handles results.
     */
    fun getBrower(pageNumber: Int, pageSize: Int, topicId: Int): Observable<HttpResponse<BrowserResponse>> {
        return repository.getBrower(pageNumber, pageSize, topicId)
    }

    /**
     * Unsubscribed pass-through, like getBrower, so the caller subscribes and handles paging.
     */
    fun getLike(pageNumber: Int, pageSize: Int, topicId: Int): Observable<HttpResponse<LikeResponse>> {
        return repository.getLike(pageNumber, pageSize, topicId)
    }

    /**
     * Unsubscribed pass-through. The list of ints comes back wrapped in HttpResponse, so the
     * caller must check code and data itself.
     */
    fun getUserFollowed(): Observable<HttpResponse<List<Int>>> {
        return repository.getUserFollowed()
    }

    /**
     * Calls onSuccess whether the callback reports a response or an error, and never inspects the
     * ApiResponse code. The caller's next step therefore runs regardless of how this request ends.
     */
    fun sendBrower(headImgUrl: String, topicId: Int, onSuccess: () -> Unit) {
        repository.sendBrower(headImgUrl, topicId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    onSuccess()
                }

                // Continue even when the request fails
                override fun onErrorResponse(throwable: Throwable?) {
                    onSuccess()
                }
            })
    }

    /**
     * onSuccess fires only for a 200 response with non-null data. A 200 response with null data
     * does nothing, a non-200 or null response shows the message toast, and an error calls
     * nothing.
     */
    fun getTopicInfo(id: Int, onSuccess: (UserPostResponse) -> Unit) {
        repository.getTopicInfo(id).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserPostResponse>>() {
                override fun onNextResponse(t: HttpResponse<UserPostResponse>?) {
                    if (t != null && t.code == 200) {
                        val data = t.data
                        if (data != null) {
                            onSuccess(data)
                        }
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Returns the audit comment list unsubscribed, with the same result type as userComment, so
     * both can feed the same handling.
     */
    fun userCommentAutid(pageNumber: Int, pageSize: Int, topicId: Int): Observable<HttpResponse<UserResponse<UserCommentResponse>>> {
        // The repository expects the topic id first
        return repository.userCommentAudit(topicId, pageNumber, pageSize)
    }

    /**
     * Unsubscribed pass-through whose parameters stay in the order they were received.
     */
    fun userComment(pageNumber: Int, pageSize: Int, topicId: Int): Observable<HttpResponse<UserResponse<UserCommentResponse>>> {
        return repository.userComment(pageNumber, pageSize, topicId)
    }

    /**
     * Unsubscribed pass-through for one page of replies to the comment with commentId.
     */
    fun userCommentReply(pageNumber: Int, pageSize: Int, commentId: Int): Observable<HttpResponse<UserCommentRepliesResponse>> {
        return repository.userCommentReply(pageNumber, pageSize, commentId)
    }

    /**
     * Reports through a single String: exactly "y" on a 200 response, otherwise the server message
     * as text, so callers must compare against "y". For example, a null response makes t?.message
     * null, and toString on that null gives "null", which is what onSuccess receives. Errors call
     * nothing.
     */
    fun delCommnet(commentId: Int, topicId: Int, replyCount: Int, autid: Int, onSuccess: (String) -> Unit) {
        repository.delCommnet(commentId, topicId, replyCount, autid).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        onSuccess("y")
                    } else {
                        // onSuccess runs before the toast on failure as well, so the lambda must
                        // handle non-"y" text.
                        onSuccess(t?.message.toString())
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Uses the same "y"-or-message contract as delCommnet, here for deleting the reply identified
     * by commentReplyId inside commentId.
     */
    fun delIdCommnet(commentReplyId: Int, topicId: Int, commentId: Int, autid: Int, onSuccess: (String) -> Unit) {
        repository.delIdCommnet(commentReplyId, topicId, commentId, autid).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        onSuccess("y")
                    } else {
                        onSuccess(t?.message.toString())
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Forwards all ten values to the repository in the order received. onSuccess runs only for
     * code 200.
     */
    fun sendPostUserCommentReplied(
        topicId: Int, commentId: Int, userId: Int, repliedUserId: Int,
        userNickname: String, repliedUserNickname: String, content: String, headImgUrl: String,
        topicUserId: Int, repliedContent: String, onSuccess: () -> Unit
    ) {
        repository.sendPostUserCommentReplied(
            topicId, commentId, userId, repliedUserId, userNickname,
            repliedUserNickname, content, headImgUrl, topicUserId, repliedContent
        ).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    // A null response is ignored here without a toast, whereas most other handlers
                    // pass a null message to the toast.
                    if (t != null) {
                        if (t.code == 200) {
                            onSuccess()
                        } else {
                            ToastUtils.showToast(t.message)
                        }
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    // Among the handlers here, this is the only onErrorResponse that records
                    // anything: the throwable's text goes to the error log.
                    Log.e("ltnq onErrorResponse", throwable.toString())
                }
            })
    }

    /**
     * onSuccess runs only for code 200. Otherwise the message toast is shown and the report is
     * treated as not sent.
     */
    fun sendReport(userId: Int, topicId: Int, reportInfoId: Int, reportUserId: Int, onSuccess: () -> Unit) {
        repository.sendReport(userId, topicId, reportInfoId, reportUserId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        onSuccess()
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * The list is handed over as received. Only null data is filtered out, so an empty list still
     * reaches onSuccess.
     */
    fun getReportList(onSuccess: (List<UserReporResponse>) -> Unit) {
        repository.getReportList().compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<List<UserReporResponse>>>() {
                override fun onNextResponse(t: HttpResponse<List<UserReporResponse>>?) {
                    if (t != null && t.code == 200) {
                        val data = t.data
                        if (data != null) {
                            onSuccess(data)
                        }
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * onSuccess runs only when the server confirms the deletion with code 200. Otherwise the
     * message is toasted.
     */
    fun delPost(userId: Int, topicId: Int, onSuccess: () -> Unit) {
        repository.delPost(userId, topicId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        onSuccess()
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the request's outcome is neither checked nor
     * reported.
     */
    fun putBrowseTopic(topicId: Int) {
        repository.putBrowseTopic(topicId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onErrorResponse(throwable: Throwable?) {}

                override fun onNextResponse(t: ApiResponse?) {}
            })
    }

    /**
     * Treats ApiResponse.data as the String handed to onSuccess. It is delivered only for code 200
     * with non-null data.
     */
    fun postShareUrl(topicId: Int, onSuccess: (String) -> Unit) {
        repository.postShareUrl(topicId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        val data = t.data
                        if (data != null) {
                            onSuccess(data)
                        }
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Unlike the other lookups, this one checks no response code: any response with non-null data
     * updates mMoreInfo and the three flags. A null response, null data or an error leaves all of
     * them unchanged.
     */
    fun getMoreInfo(topicUserId: Int, topicId: Int) {
        repository.getMoreInfo(topicUserId, topicId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserMoreInfoResponse>>() {
                override fun onNextResponse(t: HttpResponse<UserMoreInfoResponse>?) {
                    if (t != null) {
                        val data = t.data
                        if (data != null) {
                            mMoreInfo.value = data
                            // The flags are copied out here so that later send and del calls
                            // toggle from the server-reported state.
                            isLiked = data.isLiked
                            isFavorite = data.isFavorite
                            isFollowed = data.isFollowed
                        }
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * When the current user is logged in, the repository overload taking the token from
     * Settings.create() is used; otherwise the token-free overload is used. Both results pass
     * through the same scheduler helper and callback.
     */
    fun getModeFans(pageNumber: Int, pageSize: Int, userId: Int, onSuccess: (UserMoreResponse) -> Unit) {
        (if (!User.currentUser.isLogin()) repository.getModeFans(pageNumber, pageSize, userId)
        else repository.getModeFans(Settings.create().token, pageNumber, pageSize, userId))
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserMoreResponse>>() {
                // Only a 200 response with non-null data reaches onSuccess. Any other outcome,
                // including an error, produces no callback and no toast.
                override fun onNextResponse(t: HttpResponse<UserMoreResponse>?) {
                    if (t != null && t.code == 200) {
                        val data = t.data
                        if (data != null) {
                            onSuccess(data)
                        }
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Uses the same login-dependent choice between the token and token-free repository overloads
     * as getModeFans.
     */
    fun getUserId(userId: Int, onSuccess: (UserIDResponse) -> Unit) {
        (if (!User.currentUser.isLogin()) repository.getUserId(userId)
        else repository.getUserId(Settings.create().token, userId))
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserIDResponse>>() {
                override fun onNextResponse(t: HttpResponse<UserIDResponse>?) {
                    if (t != null && t.code == 200) {
                        val data = t.data
                        if (data != null) {
                            onSuccess(data)
                        }
                    } else {
                        // A non-200 response toasts the message text and also writes it to the
                        // debug log under tag "test" with a fixed prefix. A null response produces
                        // the text "null" in both.
                        ToastUtils.showToast(t?.message.toString())
                        Log.d("test", " \u5931\u8d25 " + t?.message.toString())
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Same login-dependent routing and silent failure handling as getModeFans, against the follow
     * list instead.
     */
    fun getModeFollow(pageNumber: Int, pageSize: Int, userId: Int, onSuccess: (UserMoreResponse) -> Unit) {
        (if (!User.currentUser.isLogin()) repository.getModeFollow(pageNumber, pageSize, userId)
        else repository.getModeFollow(Settings.create().token, pageNumber, pageSize, userId))
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserMoreResponse>>() {
                override fun onNextResponse(t: HttpResponse<UserMoreResponse>?) {
                    if (t != null && t.code == 200) {
                        val data = t.data
                        if (data != null) {
                            onSuccess(data)
                        }
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Uses the "y"-or-message contract of delCommnet. Errors call nothing, so the caller gets no
     * signal when the request fails outright.
     */
    fun sendPostComment(
        topicId: Int, userId: Int, content: String, headImgUrl: String, nickname: String,
        topicUserId: Int, topicContent: String, onSuccess: (String) -> Unit
    ) {
        repository.sendPostComment(topicId, userId, content, headImgUrl, nickname, topicUserId, topicContent)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        onSuccess("y")
                    } else {
                        onSuccess(t?.message.toString())
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * isFollowed is set before onSuccess, so the callback already sees the new state. A non-200
     * response or an error is silent and leaves the flag unchanged.
     */
    fun sendFollow(
        userId: Int, followedUserId: Int, gender: Int, headImgUrl: String, nickname: String,
        followedHeadImgUrl: String, followedNickname: String, followedGender: Int, onSuccess: () -> Unit
    ) {
        repository.sendFollow(
            userId, followedUserId, gender, headImgUrl, nickname, followedHeadImgUrl,
            followedNickname, followedGender
        ).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        isFollowed = true
                        onSuccess()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Sets isLiked to true before onSuccess, and only for code 200. Failures are silent and keep
     * the previous flag.
     */
    fun sendLiked(
        userId: Int, followedUserId: Int, headImgUrl: String, nickname: String, type: Int,
        topicId: Int, topicContent: String, coverUrl: String, kind: Int, onSuccess: () -> Unit
    ) {
        repository.sendLiked(userId, followedUserId, headImgUrl, nickname, type, topicId, topicContent, coverUrl, kind)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        isLiked = true
                        onSuccess()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Mirrors sendLiked for favorites: isFavorite becomes true only after a 200 response, before
     * onSuccess runs.
     */
    fun sendFavorite(
        userId: Int, followedUserId: Int, headImgUrl: String, nickname: String, type: Int,
        topicId: Int, topicContent: String, coverUrl: String, kind: Int, onSuccess: () -> Unit
    ) {
        repository.sendFavorite(userId, followedUserId, headImgUrl, nickname, type, topicId, topicContent, coverUrl, kind)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        isFavorite = true
                        onSuccess()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Reverses sendLiked: isLiked becomes false only on code 200. Otherwise the flag and UI stay
     * as they were.
     */
    fun delLiked(userId: Int, topicId: Int, onSuccess: () -> Unit) {
        repository.delLiked(userId, topicId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        isLiked = false
                        onSuccess()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Reverses sendFavorite: isFavorite becomes false only on code 200, before onSuccess.
     */
    fun delFavorite(userId: Int, topicId: Int, onSuccess: () -> Unit) {
        repository.delFavorite(userId, topicId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        isFavorite = false
                        onSuccess()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

    /**
     * Reverses sendFollow: isFollowed becomes false only on code 200. Failures call nothing.
     */
    fun delFollow(userId: Int, followedUserId: Int, onSuccess: () -> Unit) {
        repository.delFollow(userId, followedUserId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null && t.code == 200) {
                        isFollowed = false
                        onSuccess()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }
}
