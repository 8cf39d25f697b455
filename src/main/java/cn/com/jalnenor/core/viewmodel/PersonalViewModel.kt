/*
 * Backs a personal profile screen with two tabs, share and collect, plus the paging and follow
 * requests behind them. The init block fills titles, fragments and tabEntities in the same order,
 * so index i of each list refers to the same tab. userPostList and userFavoriteList read the
 * userId field, so it must be set before paging. sendFollow and delFollow keep the follow state in
 * isFollowed and call back only on a code 200 reply.
 */
package cn.com.jalnenor.core.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.TabEntity
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.jalnenor.core.fragment.PersonalCollectFragment
import cn.com.jalnenor.core.fragment.PersonalShareFragment
import cn.com.jalnenor.core.repository.PersonalRepository
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import com.flyco.tablayout.listener.CustomTabEntity

import io.reactivex.Observable

class PersonalViewModel(private var repository: PersonalRepository = PersonalRepository()) : BaseViewModel() {

    /**
     * Defaults to 0. The userId parameters of sendFollow, getUserId and delFollow shadow this
     * field and never read or change it.
     */
    var userId: Int = 0
    /**
     * Only a reply with code 200 flips it; failed or rejected requests leave the previous value.
     */
    var isFollowed: Boolean = false
    var titles: List<String>
    var fragments: MutableList<BaseFragment>
    val tabEntities = ArrayList<CustomTabEntity>()
    val mMoreInfo = MutableLiveData<UserMoreInfoResponse>()

    init {
        titles = mutableListOf(
            App.getInstance().getString(R.string.frgament_me_share),
            App.getInstance().getString(R.string.frgament_me_collect)
        )
        fragments = mutableListOf(
            PersonalShareFragment(),
            PersonalCollectFragment()
        )
        for (title in titles) {
            tabEntities.add(
                TabEntity(title)
            )
        }
    }

    /**
     * Uses the userId field, not a parameter; exmine is forwarded unchanged as the fourth
     * argument.
     */
    fun userPostList(pageNumber: Int, pageSize: Int, exmine: Int): Observable<HttpResponse<UserResponse<UserPostResponse>>> =
        repository.userPostList(pageNumber, pageSize, userId, exmine)

    fun userFavoriteList(pageNumber: Int, pageSize: Int): Observable<HttpResponse<UserResponse<UserPostResponse>>> =
        repository.userFavoriteList(pageNumber, pageSize, userId)

    fun sendFollow(userId:Int,followedUserId:Int,gender:Int,headImgUrl:String,nickname:String,followedHeadImgUrl:String,followedNickname:String,followedGender:Int,onSuccess: () -> Unit) {
        repository.sendFollow(userId,followedUserId,gender,headImgUrl,nickname,followedHeadImgUrl,followedNickname,followedGender)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                // A reply whose code is not 200 is dropped silently, with no toast and no
                // callback, unlike the transport errors below.
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // isFollowed is updated before onSuccess runs, so the callback already
                            // sees the new state.
                            isFollowed = true
                            onSuccess.invoke()
                        }
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast(throwable?.message)
                }
            })
    }

    fun getUserId(userId: Int, onSuccess: (UserIDResponse) -> Unit) {
        repository.getUserId(userId,object : BaseCallBack<HttpResponse<UserIDResponse>>() {
            override fun onNextResponse(t: HttpResponse<UserIDResponse>?) {
                // There are three outcomes: code 200 with data calls onSuccess, code 200 without
                // data does nothing, and a null reply or any other code shows the server message.
                if (t != null && t.code == 200) {
                    if (t.data != null) {
                        onSuccess.invoke(t.data!!)
                    }
                } else {
                    ToastUtils.showToast(t?.message)
                }
            }

            // A transport or parse failure here logs the current user out instead of showing a
            // toast.
            override fun onErrorResponse(throwable: Throwable?) {
                User.currentUser.logout()
            }
        })
    }

    fun delFollow(userId:Int,followedUserId:Int,onSuccess: () -> Unit) {
        repository.delFollow(userId,followedUserId).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                // Same rules as sendFollow, except that isFollowed is cleared instead of set.
                override fun onNextResponse(t: ApiResponse?) {
                    if (t != null) {
                        if (t.code == 200) {
                            isFollowed = false
                            onSuccess.invoke()
                        }
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast(throwable?.message)
                }
            })
    }
}
