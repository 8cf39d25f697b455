/*
 * Fetches one user's profile through MeRepository and hands it to the caller through the onSuccess
 * lambda. Only a response with code 200 and non-null data reaches onSuccess; any other response
 * shows the server's message as a toast. A request error shows the throwable as a toast and logs
 * the current user out.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.repository.MeRepository
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

class MeViewModel constructor(private val repository: MeRepository = MeRepository()) : BaseViewModel() {

    //获取用户信息
    fun getUserId(userId: Int, onSuccess: (UserIDResponse) -> Unit) {
        repository.getUserId(userId,
            object : BaseCallBack<HttpResponse<UserIDResponse>>() {

                override fun onNextResponse(t: HttpResponse<UserIDResponse>?) {
                    // A code of 200 with null data neither calls onSuccess nor shows a toast, so
                    // the caller gets no signal in that case.
                    if (t != null && t.code == 200) {
                        t.data?.let {
                            onSuccess(it)
                        }
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast(throwable.toString())
                    // Any error from this request ends the session, not only an authentication
                    // failure.
                    User.currentUser.logout()
                }
            })
    }
}
