/*
 * Builds a discovery screen: a view pager whose pages and titles come from FindViewModel, with a
 * tab strip whose tab data also comes from the model. Both widgets are used index for index.
 * Swiping the pager and tapping a tab each set the chosen title to 16 and every other title to 13,
 * and each moves the other widget to the same index. The fragment forwards immersion-bar lifecycle
 * callbacks to ImmersionProxy.
 */
package cn.com.jalnenor.community.ui.fragment

import android.os.Bundle
import android.view.View

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.community.utils.ImmersionProxy
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.setOnTabSelectListener

import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.fragment_find.*

import android.content.res.Configuration

class FindFragment : BaseFragment() {

    private val model by viewModelDelegate(FindViewModel::class)
    /**
     * Assigned only in initView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: TabFragmentAdapter

    private val immersionProxy = ImmersionProxy(this)

    override fun getLayoutId(): Int = R.layout.fragment_find

    override fun initView(view: View) {
        // Passing childFragmentManager makes the pages nested fragments owned by this fragment, so
        // they follow its lifecycle.
        pagerAdapter = TabFragmentAdapter(childFragmentManager)
        pagerAdapter.setFragment(model.fragments)
        pagerAdapter.setTitles(model.titles)
        pagerAdapter.notifyDataSetChanged()
        container.adapter = pagerAdapter
        tab_layout.setTabData(model.tabEntities)
        // Keeps one page on each side of the current page alive.
        container.offscreenPageLimit = 1
        val tv = tab_layout.getTitleView(container.childCount)
        tv.setTextSize(16F)
        // Enlarge the selected tab title and shrink the others
        container.addOnPageChangeListener {
            // Example with three tabs: when index 1 is selected, tab 1 gets 16 and tabs 0 and 2
            // get 13. Then currentTab is set so the tab indicator follows the swipe.
            onPageSelected = { index ->
                var tv = tab_layout.tabCount
                for (i in 0 until tv) {
                    if (index == i) {
                        tab_layout.getTitleView(index).setTextSize(16F)
                    } else {
                        tab_layout.getTitleView(i).setTextSize(13F)
                    }
                }
                tab_layout.currentTab = index
            }
        }

        tab_layout.setOnTabSelectListener {
            onTabSelect = { position ->
                container.setCurrentItem(position, false)
                var tv = tab_layout.tabCount
                for (i in 0 until tv) {
                    if (position == i) {
                        tab_layout.getTitleView(position).setTextSize(16F)
                    } else {
                        tab_layout.getTitleView(i).setTextSize(13F)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display, so the liked posts are loaded again
        // each time the screen returns to the front.
        BaseUtil.loadUserLikePosts(mContext)
    }

    override fun initData() {

    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    /**
     * Used because immersionBarEnabled returns true: dark status-bar icons, content fitted below
     * the system bars, and the toolbar color behind the status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            statusBarColor(R.color.color_toolbar)
            init()
        }.init()
    }

    /**
     * This override and the four below it call super first and then pass the same argument to
     * immersionProxy, which needs every one of these lifecycle events.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        immersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        immersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionProxy.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        immersionProxy.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        immersionProxy.onConfigurationChanged(newConfig)
    }

}
