/*
 * Exposes device unbinding and switching by forwarding arguments unchanged to DevManageRepository
 * and returning its Observables for the caller to subscribe.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.bean.ActionSwitchDevice
import cn.com.jalnenor.community.bean.ActionUnBindDevice
import cn.com.jalnenor.community.repository.DevManageRepository
import cn.com.privemex.basekt.BaseViewModel

import io.reactivex.Observable

class DevManageViewModel(private var repository: DevManageRepository = DevManageRepository()) :
    BaseViewModel() {
    //删除设备
    fun unBindDevice(authorization: String, userDevId: Int, online: Boolean, sumUserDev: Int): Observable<ActionUnBindDevice> {
        // online and sumUserDev pass through untouched; how they affect the unbind is decided in
        // the repository.
        return repository.unBindDevice(authorization, userDevId, online, sumUserDev)
    }

    //切换设备
    fun switchDevice(authorization: String, userDevId: Int): Observable<ActionSwitchDevice> {
        return repository.switchDevice(authorization, userDevId)
    }
}
