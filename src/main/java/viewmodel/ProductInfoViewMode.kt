/*
 * Backs a product detail screen: four tab titles pair by position with four fragments, and product
 * and share data come from the repository. getProductInfo passes only non-null data from a 200
 * response to onSuccess, and this class clears isLoading only on request error.
 */
package viewmodel

import cn.com.privemex.basekt.BaseFragment
import cn.com.privemex.basekt.BaseViewModel
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import com.jalnenor.storemodule.adapter.TabEntity
import com.jalnenor.storemodule.api.HttpResponse
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.bean.ShareBean
import com.jalnenor.storemodule.repository.ProductInfoRepository
import com.jalnenor.storemodule.ui.fragment.FunctionFragment
import com.jalnenor.storemodule.ui.fragment.InstallFragment
import com.jalnenor.storemodule.ui.fragment.NoteFragment
import com.jalnenor.storemodule.ui.fragment.OverViewFragment
import com.flyco.tablayout.listener.CustomTabEntity

import io.reactivex.Observable

class ProductInfoViewMode(private var repository: ProductInfoRepository = ProductInfoRepository()) :
    BaseViewModel() {

    //TabLayout
    var titles = mutableListOf("概况", "安装", "功能", "注意事项")
    /**
     * Keep this in the same order as titles, since tab i shows fragment i.
     */
    var fragments =
        mutableListOf<BaseFragment>(OverViewFragment(), InstallFragment(), FunctionFragment(), NoteFragment());
    val tabEntities = ArrayList<CustomTabEntity>()//fragment tab

    var isLoading = true

    init {
        // This runs once at construction, so later edits to titles do not reach tabEntities.
        for (i in 0 until titles.size) {
            tabEntities.add(TabEntity(titles[i]))
        }
    }

    fun getProductInfo(productId: Int, type: Int, onSuccess: (ProductInfoResult) -> Unit) {
        repository.getProductInfo(productId, type)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<ProductInfoResult>>() {
                override fun onNextResponse(t: HttpResponse<ProductInfoResult>?) {
                    // A null response fails this check and goes to the toast, while a 200 with
                    // null data calls nothing.
                    if (t?.code == 200) {
                        t.data?.let { onSuccess(it) }
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }
                override fun onErrorResponse(throwable: Throwable?) {
                    isLoading = false
                }
            })
    }

    /**
     * No scheduler or callback is applied here, so the caller subscribes and handles errors.
     */
    fun getShareInfo(productid: Int): Observable<ShareBean> {
        return repository.getShareInfo(productid)
    }

}
