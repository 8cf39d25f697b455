/*
 * Fetches a user's ID record and delivers it to a callback supplied by the caller, rather than
 * returning an Observable.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack

class MeRepository : ApiRepository() {
    /**
     * Reads the token from Settings at call time and subscribes at once, so results and errors
     * reach only callBack.
     */
    fun getUserId(userId: Int, callBack: BaseCallBack<HttpResponse<UserIDResponse>>) {
        apiInterface.getUserId(Settings.create().token, userId)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(callBack)
    }

}
