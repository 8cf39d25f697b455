package viewmodel

import androidx.lifecycle.ViewModel

import com.jalnenor.storemodule.api.ApiServiceManage
import com.jalnenor.storemodule.bean.DataResult

import io.reactivex.Observable

/**
 * Mall home screen: the goods of every category from the shop server.
 */
class StoreViewMode : ViewModel() {

    fun getNetData(): Observable<DataResult> = ApiServiceManage.getService().dataresult
}
