/*
 * Builds a two-page capture screen: a ViewPager holding a photo fragment and a video fragment,
 * kept in step with a CommonTabLayout whose titles and tab entities come from ControlViewModel.
 * The DataBean read from the arguments is handed to both child fragments through one shared
 * Bundle. The right-hand icon later tags the fragment's own dataBean and posts it on RxBus. Page
 * swipes and tab taps each update the other widget and resize the tab titles, and currentPosion
 * records the last selected page for the icon handler.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.TabCaptureFragmentAdapter
import cn.com.jalnenor.community.bean.BoundMngEntity.DataBean
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import cn.com.privemex.basekt.BaseFragment
import cn.com.privemex.basekt.viewModelDelegate
import cn.com.privemex.rxbus.RxBus
import cn.com.privemex.widgets.addOnPageChangeListener
import cn.com.privemex.widgets.setOnTabSelectListener
import com.flyco.tablayout.CommonTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar

class CaptureMainFragment : BaseFragment() {
    /**
     * titles indexes both the adapter's pages and the icon handler's lookup, so its order has to
     * match the order in which the pages are added below.
     */
    private val model by viewModelDelegate(ControlViewModel::class)
    private lateinit var pagerAdapter: TabCaptureFragmentAdapter
    private val calendarList = mutableListOf<Calendar>()
    private var dataBean: DataBean? = null
    /**
     * Starts at 0, so before any page change the icon handler reads titles[0]; tab taps update it
     * too, because setCurrentItem to a different page fires the pager's page-selected callback.
     */
    var currentPosion = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            statusBarColor(R.color.color_toolbar)
            init()
        }.init()
    }

    override fun initView(view: View) {
        // When the argument is absent, dataBean stays null, and that null is still put into the
        // children's bundle and later posted on RxBus.
        arguments?.getSerializable("dataBean")?.let {
            dataBean = it as DataBean
        }
        pagerAdapter =
            TabCaptureFragmentAdapter(
                childFragmentManager
            )
        val photoFragment = PhotoFragment()
        val videoFragment = VideoFragment()
        // The same Bundle object becomes the arguments of both fragments, so both read the same
        // "dataBean" entry.
        val bundle = Bundle()
        bundle.putSerializable("dataBean", dataBean)
        photoFragment.arguments = bundle
        videoFragment.arguments = bundle
        pagerAdapter.addFragment(photoFragment)
        pagerAdapter.addFragment(videoFragment)
        pagerAdapter.setTitles(model.titles)
        pagerAdapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.container).adapter = pagerAdapter
        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).setTabData(model.getTabEntities())
        // A limit of 3 exceeds the two pages, so neither child is torn down when switching between
        // them.
        requireView().findViewById<ViewPager>(R.id.container).offscreenPageLimit = 3
        val textView = requireView()
            .findViewById<CommonTabLayout>(R.id.tab_layout)
            .getTitleView(requireView().findViewById<ViewPager>(R.id.container).childCount)
        textView.textSize = 16f
        requireView().findViewById<ImageView>(R.id.id_back_img).setOnClickListener {
            Log.d("test", "返回")
            activity!!.finish()
        }
        requireView().findViewById<ViewPager>(R.id.container)
            .addOnPageChangeListener {
                // Sizes every tab title: the selected index gets 16sp and all others 13sp, e.g.
                // selecting page 1 of two sets tab 0 to 13sp and tab 1 to 16sp. Setting currentTab
                // afterwards moves the tab indicator to follow a swipe.
                setOnPageSelected {
                    currentPosion = it
                    for (i in 0 until requireView().findViewById<CommonTabLayout>(R.id.tab_layout).tabCount) {
                        if (it == i) {
                            val textView =
                                requireView().findViewById<CommonTabLayout>(R.id.tab_layout)
                                    .getTitleView(it)
                            textView.textSize = 16f
                        } else {
                            val textView =
                                requireView().findViewById<CommonTabLayout>(R.id.tab_layout)
                                    .getTitleView(i)
                            textView.textSize = 13f
                        }
                    }
                    requireView().findViewById<CommonTabLayout>(R.id.tab_layout)
                        .currentTab = it
                }
            }
        // Tap path: switches the pager without animation and repeats the title sizing; the page
        // change also triggers the page-selected callback above, which sets currentPosion and
        // currentTab.
        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).setOnTabSelectListener {
            setOnTabSelect {
                requireView().findViewById<ViewPager>(R.id.container).setCurrentItem(it, false)
                for (i in 0 until requireView().findViewById<CommonTabLayout>(R.id.tab_layout).tabCount) {
                    if (it == i) {
                        val textView =
                            requireView().findViewById<CommonTabLayout>(R.id.tab_layout).getTitleView(
                                it
                            )
                        textView.textSize = 16f
                    } else {
                        val textView =
                            requireView().findViewById<CommonTabLayout>(R.id.tab_layout).getTitleView(
                                i
                            )
                        textView.textSize = 13f
                    }
                }
            }
        }

        val list: MutableList<Calendar> = ArrayList()
        val calendar4 = Calendar()
        calendar4.year = 2020
        calendar4.month = 12
        calendar4.day = 23
        val calendar3 = Calendar()
        calendar3.year = 2020
        calendar3.month = 12
        calendar3.day = 24
        list.add(calendar4)
        list.add(calendar3)

        // Compares the title at currentPosion with two fixed titles, writes the matching frgType
        // into dataBean and posts it under code 9527. A title matching neither sends nothing. A
        // null dataBean is still sent, since ?. only skips the assignment.
        requireView().findViewById<ImageView>(R.id.right_img).setOnClickListener {
            if ("照片" == model.titles[currentPosion]) {
                dataBean?.frgType = "photo"
                RxBus.get().send(9527, dataBean)
            } else if ("视频" == model.titles[currentPosion]) {
                dataBean?.frgType = "video"
                RxBus.get().send(9527, dataBean)
            }
        }

    }

    /**
     * Calls BaseUtil.loadUserLikePosts with the base class's mContext on every resume, not only on
     * first creation.
     */
    override fun onResume() {
        super.onResume()
        BaseUtil.loadUserLikePosts(mContext)
    }

    override fun initData() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

}
