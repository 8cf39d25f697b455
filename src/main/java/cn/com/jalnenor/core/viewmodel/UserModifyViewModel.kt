/*
 * Runs user-profile network calls through UserModifyRepository and shows any failure as a toast.
 * getUserId passes a callback straight to the repository. getOSSsts stores the returned
 * credentials in lateinit fields, so it must succeed before those fields are read. Both
 * updateUserInfo overloads send the update, then fetch fresh user info and write it into
 * User.currentUser; only the second also runs a success callback.
 */
package cn.com.jalnenor.core.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import cn.com.jalnenor.core.repository.UserModifyRepository
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class UserModifyViewModel (private var repository: UserModifyRepository = UserModifyRepository()) : BaseViewModel() {

    /**
     * No code in this class sets this value.
     */
    val mLocation = MutableLiveData<String>()
    /**
     * Reading any of these three before getOSSsts has received data throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accessKeyId:String
    lateinit var accessKeySecret:String
    lateinit var securityToken:String

    fun getUserId(userId: Int, onSuccess:(it: UserIDResponse) -> Unit) {
        repository.getUserId(userId, object : BaseCallBack<HttpResponse<UserIDResponse>>() {

            override fun onNextResponse(t: HttpResponse<UserIDResponse>?) {
                // A null response gives a null code, which is not 200, so it falls to the toast
                // with a null message. A 200 response with null data neither calls onSuccess nor
                // shows a toast.
                if (t?.code == 200) {
                    t.data?.let { onSuccess(it)}
                } else {
                    ToastUtils.showToast(t?.message)
                }
            }

            override fun onErrorResponse(throwable: Throwable?) {
                ToastUtils.showToast(throwable.toString())
            }
        })
    }

    fun getOSSsts(token:String, onSuccess:()->Unit){

        repository.getOSSsts(token)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<OSSstsResponse>>() {

                override fun onNextResponse(t: HttpResponse<OSSstsResponse>?) {
                    if (t?.code == 200) {
                        t.data?.let {
                            accessKeyId = it.accessKeyId
                            accessKeySecret = it.accessKeySecret
                            securityToken = it.securityToken
                        }
                        // This runs for any 200 response, even when data is null and the
                        // credential fields were never set.
                        onSuccess()
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast(throwable.toString())
                }
            })
    }

    fun updateUserInfo(params: UpdateUserParams){
        repository.updateUserInfo(params)
            .compose(RxHelper.rxSchedulerHelper())
            .observeOn(Schedulers.io())
            .flatMap(Function<ApiResponse, ObservableSource<HttpResponse<UserInfoResponse>>?> { apiResponse ->
                if (apiResponse.code == 200) {
                    // Only code 200 leads to the user-info fetch, which uses the token from
                    // Settings.create().
                    return@Function repository.getUserInfo(Settings.create().token)
                }
                // Any other code becomes an error that reaches the error consumer. For a message
                // "x", e.toString() gives "java.lang.Throwable: x".
                Observable.error(Throwable(apiResponse.message))
            })
            .observeOn(AndroidSchedulers.mainThread()) //回调在主线程
            .subscribe(Consumer<HttpResponse<UserInfoResponse>> { userInfoResponseHttpResponse ->
                userInfoResponseHttpResponse?.data?.let {
                    User.currentUser.userInfo(it)
                }
            }, Consumer<Throwable> { e ->
                ToastUtils.showToast(e.toString())
            })
    }

    /**
     * This is the same chain as the overload above.
     */
    fun updateUserInfo(params: UpdateUserParams, onSuccess: () -> Unit){
        repository.updateUserInfo(params)
            .compose(RxHelper.rxSchedulerHelper())
            .observeOn(Schedulers.io())
            .flatMap(Function<ApiResponse, ObservableSource<HttpResponse<UserInfoResponse>>?> { apiResponse ->
                if (apiResponse.code == 200) {
                    return@Function repository.getUserInfo(Settings.create().token)
                }
                Observable.error(Throwable(apiResponse.message))
            })
            .observeOn(AndroidSchedulers.mainThread()) //回调在主线程
            .subscribe(Consumer<HttpResponse<UserInfoResponse>> { userInfoResponseHttpResponse ->
                userInfoResponseHttpResponse?.data?.let {
                    User.currentUser.userInfo(it)
                    // onSuccess runs only after currentUser is updated, so a response with null
                    // data never calls it.
                    onSuccess()
                }
            }, Consumer<Throwable> { e ->
                ToastUtils.showToast(e.toString())
            })
    }


}
