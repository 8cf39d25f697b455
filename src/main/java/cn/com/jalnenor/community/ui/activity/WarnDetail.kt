/*
 * Shows one warning's device number, name, content, time and map location. initData reads the "id"
 * extra and, only when it is present, fetches the detail. The response fills the text views and
 * moves the embedded map fragment. setdata uses the fragment reference that initView looks up, so
 * initView must have run before the response arrives.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import android.util.Log

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.DeailMsg
import cn.com.jalnenor.community.bean.WarnDeailBean
import cn.com.jalnenor.community.ui.fragment.BaiduMapFragment
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack

import kotlinx.android.synthetic.main.activity_warn_detail.*

class WarnDetail : BaseActivity() {
    lateinit var addr: String

   private lateinit var model: ControlViewModel

    private lateinit var mfragment_baidu: BaiduMapFragment
    private var mjd = 0.0
    private var mwd = 0.0

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment in baidu_fm must be a BaiduMapFragment, otherwise this cast throws
        // ClassCastException.
        mfragment_baidu = supportFragmentManager.findFragmentById(R.id.baidu_fm) as BaiduMapFragment
        back.setOnClickListener { finish() }
    }

    override fun initData() {
        // Bundle.getInt returns 0 for a missing key, so id is null only when the intent carries no
        // extras at all.
        var id: Int? = intent.extras?.getInt("id")

        model = ControlViewModel()

        if (id != null) {
            model.getWarnDataDetail(id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<WarnDeailBean>() {
                    override fun onNextResponse(t: WarnDeailBean?) {
                        Log.d(TAG, "------${t!!.data.devName}")
                        setdata(t.data)
                    }

                    override fun onErrorResponse(throwable: Throwable?) {
                        Log.d(TAG, "获取详情 失败 $throwable")

                    }

                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_warn_detail
    }


    // Latitude is passed first, then longitude. The fragment ignores a point where either value is
    // zero or negative, so the map then stays where it was.
    private fun setdata(msg: DeailMsg) {
        dv_number_content.text = msg.imei
        dv_name_content.text = msg.devName
        dv_content_content.text = msg.eventContent
        dv_time_content.text = msg.eventTime
        mfragment_baidu.setMapOption(msg.latitude, msg.longitude)
        Log.d(TAG,"经纬度 ${msg.longitude}")
        Log.d(TAG,"经纬度 ${msg.latitude}")
    }


    companion object {
        const val TAG = "WarnDetail"
    }
}
