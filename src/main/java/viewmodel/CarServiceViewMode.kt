package viewmodel

import androidx.lifecycle.ViewModel

import com.jalnenor.storemodule.api.ApiServiceManage
import com.jalnenor.storemodule.bean.CarServiceBean

import io.reactivex.Observable

/**
 * Car services screen: the list of services from the shop server.
 */
class CarServiceViewMode : ViewModel() {

    fun getCarServiceData(): Observable<CarServiceBean> = ApiServiceManage.getCarService().carServiceresult
}
