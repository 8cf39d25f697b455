/*
 * Wraps apiInterface calls for user lookup, upload credentials and profile edits. getUserId
 * applies RxHelper's scheduler transformer and subscribes the given callback at once. The other
 * methods return Observables that do nothing until the caller subscribes. At that moment getOSSsts
 * and updateUserInfo hand their Disposable to addDisposable, while getUserInfo does not.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack

import io.reactivex.Observable

class UserModifyRepository : ApiRepository() {

    fun getUserId(userId:Int, callBack: BaseCallBack<HttpResponse<UserIDResponse>>) {
        apiInterface.getUserId(userId)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(callBack)
    }

    fun getOSSsts(token:String): Observable<HttpResponse<OSSstsResponse>> = apiInterface.getOSSSts(token).doOnSubscribe {
            addDisposable(it)
        }

    /**
     * The token comes from Settings.create() on each call rather than from params; every other
     * argument is a field of params, passed in order.
     */
    fun updateUserInfo(params: UpdateUserParams): Observable<ApiResponse> =
        apiInterface.updateUserInfo(Settings.create().token,
            params.nickname,
            params.headImgUrl,
            params.sign,
            params.gender,
            params.birthday,
            params.address,
            params.carModel)
            .doOnSubscribe {
                addDisposable(it)
            }

    fun getUserInfo(token:String): Observable<HttpResponse<UserInfoResponse>> =
        apiInterface.getUserInfo(token)
}
