/*
 * Shows a three-column grid of devices, filtered by one category and one initial letter, with a
 * letter list and up to four category tabs as the filters. initData calls loadSelectorData, which
 * fetches the categories and initials, fills the tabs and letter list, then calls loadData for the
 * first category with an empty letter. loadData fetches devices for a letter and category and
 * replaces the contents of mDataList, which both the grid adapter and the span lookup read. Tab,
 * letter and "all" clicks update classifyId or letterStr and reload, and device clicks open a PDF
 * or route to a product page depending on the item type. A wait dialog is shown before requests
 * and dismissed in every success and error callback.
 */
package cn.com.jalnenor.community.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.DeviceAdapter
import cn.com.jalnenor.community.adapter.DeviceClassifyAdapter
import cn.com.jalnenor.community.adapter.DeviceLetterAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.DeviceEntity
import cn.com.jalnenor.community.bean.DeviceSelectorEntity
import cn.com.jalnenor.community.domain.VideoEntity
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

import kotlinx.android.synthetic.main.activity_devices_detail.*

/*
 * 设备详情页面
 */
class DevicesDetailActivity : BaseActivity(),
    DeviceAdapter.OnItemClickListener,
    DeviceClassifyAdapter.OnItemClickListener,
    DeviceLetterAdapter.OnItemClickListener,
    View.OnClickListener {

    // Backing list shared with DeviceAdapter and the span lookup; it is cleared and refilled in
    // place, so it must never be reassigned after initView.
    private var mDataList: MutableList<DeviceEntity.DataBean>? = null
    private var adapter: DeviceAdapter? = null
    // Each VideoEntity here pairs a display name with a selected flag.
    private var classifyList: MutableList<VideoEntity>? = null // 子类别列表
    private var letterList: MutableList<VideoEntity>? = null // 字母列表
    private var classifyAdapter: DeviceClassifyAdapter? = null // 子类别列表适配器
    private var letterAdapter: DeviceLetterAdapter? = null // 字母列表适配器

    private var repository: FindRepository? = null

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        // 根据RecyclerView的列表数据通过SpanSizeLookup来获得SpanSize

        val manager = GridLayoutManager(applicationContext, 3)

        // Title rows span all 3 columns and other rows take 1, so a title followed by 5 devices
        // lays out as a full-width header, then a row of 3, then a row of 2.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mDataList!![position].isTitle) 3 else 1//返回1或者3
            }
        }

        rv_devices_detail.layoutManager = manager
        // The lookup reads mDataList only when layout runs, so creating the list after the lookup
        // is assigned is fine as long as it happens before the adapter is attached.
        mDataList = ArrayList()
        // The adapter holds this same list instance, which is why loadData mutates it rather than
        // replacing it.
        adapter = DeviceAdapter(applicationContext, mDataList)
        rv_devices_detail.adapter = adapter
        adapter!!.setOnItemClickListener(this)

        classifyList = ArrayList()
        letterList = ArrayList()
        classifyAdapter = DeviceClassifyAdapter(applicationContext, classifyList)
        letterAdapter = DeviceLetterAdapter(applicationContext, letterList)
        rv_letter.adapter = letterAdapter
        rv_letter.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)

        // 点击事件
        classifyAdapter!!.setOnItemClickListener(this)
        // Both adapters report clicks through the three-argument onItemClick, which tells them
        // apart by the view id passed in.
        letterAdapter!!.setOnItemClickListener(this)


        // Back, the four category tabs, search and the "all" text all go through onClick, which
        // switches on the view id.
        ll_back_devices_detail.setOnClickListener(this)
        ll_classify_0.setOnClickListener(this)
        ll_classify_1.setOnClickListener(this)
        ll_classify_2.setOnClickListener(this)
        ll_classify_3.setOnClickListener(this)
        ll_search_devices.setOnClickListener(this)
        tv_all_devices?.setOnClickListener(this)


        repository = FindRepository()
        // This dialog stays up until a callback from the request that initData starts calls
        // WaitDialog.dismiss().
        val dialog: TipDialog = WaitDialog.show(this@DevicesDetailActivity, "")
        dialog.setCancelable(true)

    }


    // loadSelectorData returns without doing anything unless initView has already created the
    // lists and adapters.
    override fun initData() {
        loadSelectorData()
    }

    // Server categories in order; index i matches entry i of classifyList and tab ll_classify_i,
    // and onClassifyClick reads categoryId by that index.
    private var categoriesList: List<DeviceSelectorEntity.DataBean.CategoriesBean>? = null
    // classifyId and letterStr are the current filter pair, and every reload passes both so
    // changing one keeps the other.
    private var classifyId = 0
    private var letterStr: String? = null

    // The call returns early if initView has not created the list or adapter, and the repository
    // is recreated if it is null; letter must be non-null because of the !! below.
    private fun loadData(letter: String?, classifyId: Int) {
        if (null == mDataList || null == adapter) return
        if (null == repository) {
            repository = FindRepository()
        }
        // An empty letter is what this class passes for the unfiltered "all" view.
        repository!!.getProduceInfo(letter!!, classifyId)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<DeviceEntity>() {
                override fun onNextResponse(deviceEntity: DeviceEntity?) {
                    WaitDialog.dismiss()
                    // After clear() the size is 0, so addAll at index size just appends, and the
                    // result is a full replacement of the old rows.
                    mDataList!!.clear()
                    var mDataDevice = deviceEntity!!.data
                    mDataList!!.addAll(
                        mDataList!!.size,
                        mDataDevice
                    )
                    adapter!!.notifyDataSetChanged()
                }

                // On error only the dialog closes, and the grid keeps showing the previous
                // results.
                override fun onErrorResponse(throwable: Throwable) {
                    WaitDialog.dismiss()
                }
            })

    }

    private fun loadSelectorData() {
        if (letterList == null || classifyList == null || letterAdapter == null || classifyAdapter == null) return
        if (null == repository) {
            repository = FindRepository()
        }
        repository!!.getProduceCategoryInfo()
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<DeviceSelectorEntity>() {
                override fun onNextResponse(deviceSelectorEntity: DeviceSelectorEntity?) {
                    WaitDialog.dismiss()
                    classifyList!!.clear()
                    letterList!!.clear()
                    // One unselected entry per initial from the response; the !! throws if data or
                    // its initials list is null.
                    for (i in 0 until deviceSelectorEntity?.data?.productNameInitial!!.size) {
                        letterList!!.add(VideoEntity(deviceSelectorEntity.data.productNameInitial[i], false))
                    }
                    categoriesList = deviceSelectorEntity.data.categories
                    // The first category is flagged selected. Below, n categories show the first
                    // min(n, 4) tabs with their names. For example, 2 categories show tabs 0 and 1
                    // and hide tabs 2 and 3, and categories past the fourth get no tab.
                    for (i in 0 until categoriesList!!.size) {
                        classifyList!!.add(VideoEntity(categoriesList!![i].name, i == 0))
                    }

                    // 设置子类别
                    if (classifyList!!.size == 0) {
                        ll_classify_0.visibility = View.GONE
                        ll_classify_1.visibility = View.GONE
                        ll_classify_2.visibility = View.GONE
                        ll_classify_3.visibility = View.GONE
                    } else if (classifyList!!.size == 1) {
                        ll_classify_0.visibility = View.VISIBLE
                        tv_item_classify_0.text = categoriesList!![0].name
                        ll_classify_1.visibility = View.GONE
                        ll_classify_2.visibility = View.GONE
                        ll_classify_3.visibility = View.GONE
                    } else if (classifyList!!.size == 2) {
                        ll_classify_0.visibility = View.VISIBLE
                        ll_classify_1.visibility = View.VISIBLE
                        tv_item_classify_0.text = categoriesList!![0].name
                        tv_item_classify_1.text = categoriesList!![1].name
                        ll_classify_2.visibility = View.GONE
                        ll_classify_3.visibility = View.GONE
                    } else if (classifyList!!.size == 3) {
                        ll_classify_0.visibility = View.VISIBLE
                        ll_classify_1.visibility = View.VISIBLE
                        ll_classify_2.visibility = View.VISIBLE
                        tv_item_classify_0.text = categoriesList!![0].name
                        tv_item_classify_1.text = categoriesList!![1].name
                        tv_item_classify_2.text = categoriesList!![2].name
                        ll_classify_3.visibility = View.GONE
                    } else if (classifyList!!.size > 3) {
                        ll_classify_0.visibility = View.VISIBLE
                        ll_classify_1.visibility = View.VISIBLE
                        ll_classify_2.visibility = View.VISIBLE
                        ll_classify_3.visibility = View.VISIBLE
                        tv_item_classify_0.text = categoriesList!![0].name
                        tv_item_classify_1.text = categoriesList!![1].name
                        tv_item_classify_2.text = categoriesList!![2].name
                        tv_item_classify_3.text = categoriesList!![3].name
                    }

                    // 刷新数据
                    letterAdapter!!.notifyDataSetChanged()
                    classifyAdapter!!.notifyDataSetChanged()

                    // 刚进入界面，显示第一个类别的所有设备
                    if (!categoriesList!!.isEmpty()) {
                        // On the first load the grid shows the first category with no letter
                        // filter, and the filter state is then set to match.
                        loadData("", categoriesList!![0].categoryId)
                        letterStr = ""
                        classifyId = categoriesList!![0].categoryId
                    }

                }

                override fun onErrorResponse(throwable: Throwable) {
                    WaitDialog.dismiss()
                }
            })
    }

    private fun back() {
        finish() // back button
    }

    // Back and search only navigate; the others change the filter and reload.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back_devices_detail -> {
                back()
            }
            R.id.ll_search_devices -> {
                startActivity(Intent(this, DevicesSearchActivity::class.java))
            }
            R.id.tv_all_devices -> {
                // The category stays the same while the letter filter is cleared. The "all" text
                // is highlighted with its underline shown, and the selectors are fetched again so
                // the letter list is rebuilt with every entry unselected.
                loadData("", classifyId)
                letterStr = ""
                tv_all_devices!!.setTextColor(resources!!.getColor(R.color.red_bg))
                tv_line_devices!!.visibility = View.VISIBLE
                WaitDialog.show(this@DevicesDetailActivity, "")
                // Uses !!, so it relies on initView having created the repository.
                repository!!.getProduceCategoryInfo()
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<DeviceSelectorEntity>() {
                        override fun onNextResponse(deviceSelectorEntity: DeviceSelectorEntity?) {
                            WaitDialog.dismiss()
                            letterList!!.clear()
                            for (i in 0 until deviceSelectorEntity!!.data.productNameInitial.size) {
                                letterList!!.add(VideoEntity(deviceSelectorEntity.data.productNameInitial[i], false))
                            }
                            letterAdapter!!.notifyDataSetChanged()
                        }

                        override fun onErrorResponse(throwable: Throwable) {
                            WaitDialog.dismiss()
                        }
                    })
            }
            // Tab n maps to category index n, which only has a name and a visible tab when at
            // least n+1 categories were loaded.
            R.id.ll_classify_0 -> {
                onClassifyClick(0)
            }
            R.id.ll_classify_1 -> {
                onClassifyClick(1)
            }
            R.id.ll_classify_2 -> {
                onClassifyClick(2)
            }
            R.id.ll_classify_3 -> {
                onClassifyClick(3)
            }
        }
    }

    override fun getLayoutId(): Int
        = R.layout.activity_devices_detail

    // Type 0 items open PDFActivity with the name and URL as extras, or show a loading toast when
    // the URL is null or empty; other types route to the product info page with the product id and
    // name.
    override fun onItemClick(view: View, position: Int) {
        if (mDataList!![position].type == 0) {
            if (mDataList!![position].pdfUrl == null || mDataList!![position].pdfUrl.isEmpty()) {
                ToastUtils.showToast("加载中...")
            } else {
                val intent = Intent(this, PDFActivity::class.java)
                intent.putExtra("namePDF", mDataList!![position].productName)
                intent.putExtra("urlPDF", mDataList!![position].pdfUrl)
                startActivity(intent)
            }
        } else {
            val bundle = Bundle()
            bundle.putInt("ProductInfo_id", mDataList!![position].productId)
            bundle.putString("ProductName", mDataList!![position].productName)
            routerWithAnim("/storemodule/productinfo/activity").with(bundle).go(this@DevicesDetailActivity)
        }
    }

    // i is the clicked view id. A category item changes only classifyId; a letter item changes
    // only letterStr and turns off the "all" highlight and underline. Either way the grid reloads
    // with both filters.
    override fun onItemClick(view: View, i: Int, position: Int) {
        if (i == R.id.ll_classify) {
            classifyId = categoriesList!![position].categoryId
        } else if (i == R.id.ll_letter) {
            tv_all_devices!!.setTextColor(resources!!.getColor(R.color.black_text_3))
            tv_line_devices!!.visibility = View.GONE
            letterStr = letterList!![position].videoName
        }
        WaitDialog.show(this@DevicesDetailActivity, "")
        loadData(letterStr, classifyId)
    }

    // Exactly one tab underline is shown for positions 0 to 3; any other position changes no
    // underline but still indexes categoriesList.
    fun onClassifyClick(position: Int) {
        when (position) {
            0 -> {
                tv_item_line_classify_0.visibility = View.VISIBLE
                tv_item_line_classify_1.visibility = View.GONE
                tv_item_line_classify_2.visibility = View.GONE
                tv_item_line_classify_3.visibility = View.GONE
            }
            1 -> {
                tv_item_line_classify_0.visibility = View.GONE
                tv_item_line_classify_1.visibility = View.VISIBLE
                tv_item_line_classify_2.visibility = View.GONE
                tv_item_line_classify_3.visibility = View.GONE
            }
            2 -> {
                tv_item_line_classify_0.visibility = View.GONE
                tv_item_line_classify_1.visibility = View.GONE
                tv_item_line_classify_2.visibility = View.VISIBLE
                tv_item_line_classify_3.visibility = View.GONE
            }
            3 -> {
                tv_item_line_classify_0.visibility = View.GONE
                tv_item_line_classify_1.visibility = View.GONE
                tv_item_line_classify_2.visibility = View.GONE
                tv_item_line_classify_3.visibility = View.VISIBLE
            }
        }

        // Keeps the current letter, so switching tabs after choosing a letter filters the new
        // category by that same letter.
        classifyId = categoriesList!![position].categoryId
        WaitDialog.show(this@DevicesDetailActivity, "")
        loadData(letterStr, classifyId)
    }


}
