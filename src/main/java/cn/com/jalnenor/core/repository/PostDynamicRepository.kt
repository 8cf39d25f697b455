/*
 * Wraps the remote calls behind publishing a post: getting upload credentials, sending a photo or
 * video post, loading tags, reporting a share and loading one post's details. Each method forwards
 * its arguments to apiInterface, inherited from ApiRepository, and returns the resulting
 * Observable. getOSSsts and sendPost attach a doOnSubscribe step, which runs only when a caller
 * subscribes, and the other three return the call as it comes. Only sendPost reads the session
 * token itself, from Settings.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse
import cn.com.jalnenor.community.domain.request.PostParams
import cn.com.jalnenor.community.domain.request.PostTagResponse
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse

import io.reactivex.Observable

class PostDynamicRepository : ApiRepository() {

    fun getOSSsts(
        token: String
    ): Observable<HttpResponse<OSSstsResponse>> {
        // The token comes from the caller here, not from Settings. addDisposable receives a new
        // Disposable on every subscription, so subscribing twice registers two.
        return apiInterface.getOSSSts(token).doOnSubscribe { disposable -> addDisposable(disposable) }
    }

    fun sendPost(
        params: PostParams
    ): Observable<HttpResponse<PostGetTopicResponse>> {
        // kind 2 selects the photo endpoint, and any other value, e.g. 1 or 0, goes to the video
        // endpoint. The photo branch sends id, examine and userId, which the video branch omits.
        // The video branch sends coverUrl, url, videoDuration and resolution instead. Because of
        // the !!, a null imgUrlArr with kind 2 throws NullPointerException while sendPost is still
        // running, before any Observable exists.
        return if (params.kind == 2) {
            apiInterface.sendPostPhoto(
                Settings.create().token,
                params.imgUrlArr!!, params.id,
                params.examine,
                params.userId,
                params.kind,
                params.headImgUrl,
                params.nickname,
                params.gender,
                params.content,
                params.tag,
                params.locationInfo
            )
                .doOnSubscribe { disposable ->
                    addDisposable(
                        disposable
                    )
                }
        } else {
            apiInterface.sendPostVideo(
                Settings.create().token,
                params.kind,
                params.headImgUrl,
                params.nickname,
                params.gender,
                params.content,
                params.tag,
                params.coverUrl,
                params.url,
                params.videoDuration,
                params.resolution,
                params.locationInfo
            )
                .doOnSubscribe { disposable ->
                    addDisposable(
                        disposable
                    )
                }
        }
    }


    /**
     * Unlike getOSSsts and sendPost, these three calls add no token and register no Disposable.
     */
    fun getTagList(): Observable<HttpResponse<List<PostTagResponse>>> {
        return apiInterface.getTagList()
    }

    fun postShareUrl(
        topicId: Int
    ): Observable<ApiResponse> {
        return apiInterface.postShareUrl(topicId)
    }

    fun getTopicInfo(
        id: Int
    ): Observable<HttpResponse<UserPostResponse>> {
        return apiInterface.getTopicInfo(id)
    }
}
