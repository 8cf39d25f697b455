/*
 * Hosts a tabbed message screen: a pager whose pages and titles come from MsgViewModel, paired
 * with a tab strip that is kept in sync in both directions. Swiping resizes the tab titles and
 * moves the tab strip, and tapping a tab jumps the pager without animation. Event-bus messages
 * show or hide markers on the first three tabs, with each subscription held in
 * compositeDisposable. Lifecycle and visibility callbacks are forwarded to an ImmersionProxy,
 * which works alongside initImmersionBar for status-bar styling.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.MessageTabFragmentAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.community.utils.HideMsgOne
import cn.com.jalnenor.community.utils.HideMsgThree
import cn.com.jalnenor.community.utils.HideMsgTwo
import cn.com.jalnenor.community.utils.ImmersionProxy
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.ShowDotOne
import cn.com.jalnenor.community.utils.ShowDotThree
import cn.com.jalnenor.community.utils.ShowDotTwo
import cn.com.jalnenor.community.viewmodel.MsgViewModel
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_messages.view.*

class MessagesFragment : BaseFragment() {

    // Supplies the page fragments, titles and tab entities; these must line up index by index,
    // because pager position and tab index are used interchangeably below.
    private val msgModel by viewModelDelegate(MsgViewModel::class)

    private lateinit var pagerAdapter: MessageTabFragmentAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_messages
    }

    override fun initView(view: View) = with(requireView()) {
        // childFragmentManager makes the page fragments children of this fragment rather than of
        // the activity.
        pagerAdapter = MessageTabFragmentAdapter(childFragmentManager)
        pagerAdapter.setFragment(msgModel.fragmentMsgModel)
        pagerAdapter.setTitles(msgModel.titleMsgModel)
        pagerAdapter.notifyDataSetChanged()
        vp_msg_fragment.adapter = pagerAdapter
        tab_msg_fragment.setTabData(msgModel.tabEntitiesMsg)
        // Keeps up to three pages on each side of the current one alive, so switching among the
        // three indexed tabs used below does not rebuild pages.
        vp_msg_fragment.offscreenPageLimit = 3
        val title = tab_msg_fragment.getTitleView(vp_msg_fragment.childCount)
        title.setTextSize(16f)

        vp_msg_fragment.addOnPageChangeListener {
            // When page it is selected, every title is resized, 16f for the selected page and 13f
            // for the rest. For example, selecting page 1 of 3 gives sizes 13, 16, 13. The tab
            // strip is then moved, and hideMsg is called for that index.
            onPageSelected = {
                for (i in 0 until tab_msg_fragment.tabCount) {
                    if (it == i) { // 选中的页面使用大号字体
                        tab_msg_fragment.getTitleView(it).setTextSize(16f)
                    } else {
                        tab_msg_fragment.getTitleView(i).setTextSize(13f)
                    }
                }
                tab_msg_fragment.currentTab = it
                tab_msg_fragment.hideMsg(it)
            }
        }

        tab_msg_fragment.setOnTabSelectListener {
            // Passing false jumps straight to the page. When the page actually changes, this also
            // fires onPageSelected above, so hideMsg runs for a tapped tab too.
            onTabSelect = { position ->
                vp_msg_fragment.setCurrentItem(position, false)
                for (i in 0 until tab_msg_fragment.tabCount) {
                    if (position == i) { // 选中的页面使用大号字体
                        tab_msg_fragment.getTitleView(position).setTextSize(16f)
                    } else {
                        tab_msg_fragment.getTitleView(i).setTextSize(13f)
                    }
                }
            }
        }

    }

    override fun initData() {
        // Each event type maps to a fixed tab: ShowDotOne, ShowDotTwo and ShowDotThree call
        // showDot on tabs 0, 1 and 2, and the HideMsg events call hideMsg on the same indices.
        // requireView throws IllegalStateException if an event is delivered while the fragment has
        // no view.
        compositeDisposable.add(RxBus.get().register(ShowDotOne::class.java, Consumer<ShowDotOne> {
            requireView().tab_msg_fragment.showDot(0)
        }))
        compositeDisposable.add(RxBus.get().register(ShowDotTwo::class.java, Consumer<ShowDotTwo> {
            requireView().tab_msg_fragment.showDot(1)
        }))
        compositeDisposable.add(RxBus.get().register(ShowDotThree::class.java, Consumer<ShowDotThree> {
            requireView().tab_msg_fragment.showDot(2)
        }))
        compositeDisposable.add(RxBus.get().register(HideMsgOne::class.java, Consumer<HideMsgOne> {
            requireView().tab_msg_fragment.hideMsg(0)
        }))
        compositeDisposable.add(RxBus.get().register(HideMsgTwo::class.java, Consumer<HideMsgTwo> {
            requireView().tab_msg_fragment.hideMsg(1)
        }))
        compositeDisposable.add(RxBus.get().register(HideMsgThree::class.java, Consumer<HideMsgThree> {
            requireView().tab_msg_fragment.hideMsg(2)
        }))
    }

    override fun onResume() {
        super.onResume()
        // Reloads the user's followed data every time the fragment resumes.
        BaseUtil.loadUserFollowed(mContext)
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        with(ImmersionBar.with(this)){
            // Both system bars take the toolbar colour with dark icons, and titleBarMarginTop
            // pushes the tab strip below the status bar.
            statusBarColor(R.color.color_toolbar)
            navigationBarColor(R.color.color_toolbar)
            statusBarDarkFont(true)
            navigationBarDarkIcon(true)
            fitsSystemWindows(true)
            titleBarMarginTop(R.id.tab_msg_fragment)
            init()
            init()
        }
    }

    // Each lifecycle override below calls super first and then forwards to this proxy.
    private val immersionProxy = ImmersionProxy(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        immersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        immersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionProxy.onDestroy()

    }
    override fun onStart() {
        super.onStart()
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
