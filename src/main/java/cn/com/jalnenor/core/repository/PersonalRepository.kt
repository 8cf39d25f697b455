package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import io.reactivex.Observable

/**
 * Sends profile requests: paged article and favorite lists, follow and unfollow, and user id
 * lookup. The list calls pass their Disposable to addDisposable when subscribed. The follow calls
 * read the token from Settings.create() on each call. getUserId subscribes at once through
 * RxHelper.rxSchedulerHelper.
 */
class PersonalRepository:ApiRepository(){

    /**
     * 用户文章列表获取
     */
    fun userPostList(pageNumber:Int, pageSize:Int, userId:Int,examine :Int):
            Observable<HttpResponse<UserResponse<UserPostResponse>>>  {
        // Arguments go in the order pageNumber, pageSize, userId, examine; swapping page values
        // changes which page comes back.
        return apiInterface.getUserPost(pageNumber,pageSize,userId,examine)
            .doOnSubscribe(this::addDisposable)
    }

    /**
     * 用户收藏列表获取
     */
    fun userFavoriteList(pageNumber:Int, pageSize:Int, userId:Int):
            Observable<HttpResponse<UserResponse<UserPostResponse>>>  {
        return apiInterface.getUserFavorite(pageNumber,pageSize,userId)
            .doOnSubscribe(this::addDisposable)
    }


    /**
     * 用户关注
     */
    fun sendFollow(userId:Int, followedUserId:Int, gender:Int, headImgUrl:String, nickname:String,
                   followedHeadImgUrl:String, followedNickname:String,followedGender:Int):
            Observable<ApiResponse> {
        // Follower fields come before followed fields, as in the parameter list, and a fixed 1 is
        // added as the last argument.
        return apiInterface.sendFollow(Settings.create().token,userId,followedUserId,gender,headImgUrl,nickname,followedHeadImgUrl,followedNickname,followedGender,1)
  }

    /**
     * 用户取消关注
     */
    fun delFollow(userId:Int, followedUserId:Int):
            Observable<ApiResponse> {
        // Returned cold without addDisposable, so the caller owns the subscription.
        return apiInterface.delFollow(Settings.create().token,userId,followedUserId)
    }


    /**
     * 获取用户id
     */
    fun getUserId(userId:Int, callBack: BaseCallBack<HttpResponse<UserIDResponse>>) {
        // Same request as LoginRepository.getUserId, but sent as soon as this method is called and
        // delivered to callBack.
        return apiInterface.getUserId(Settings.create().token,userId)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(callBack)
    }




}
