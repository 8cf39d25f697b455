/*
 * Wraps the device-unbind and device-switch service calls as Observables. Each passes its
 * arguments unchanged to the inherited apiInterface and registers the subscription's Disposable
 * through addDisposable when subscribed.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.bean.ActionSwitchDevice
import cn.com.jalnenor.community.bean.ActionUnBindDevice

import io.reactivex.Observable

class DevManageRepository: ApiRepository() {
    fun unBindDevice(
        authorization:String,
        userDevId:Int,
        type: Boolean,
        sumUserDev: Int,
    ): Observable<ActionUnBindDevice>{
        // The type flag and sumUserDev reach the service exactly as given; no check on them is
        // made here.
        return apiInterface.unBindDevice(authorization,userDevId,type,sumUserDev)
            .doOnSubscribe(this::addDisposable)
    }
    fun switchDevice(
        authorization:String,
        id:Int,

        ): Observable<ActionSwitchDevice>{
        return apiInterface.switchDevice(authorization,id)
            .doOnSubscribe(this::addDisposable)
    }
}
