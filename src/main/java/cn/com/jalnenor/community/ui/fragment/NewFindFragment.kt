/*
 * Builds a discovery screen with three parts: an ad banner, four shortcut tiles and a tabbed pager
 * of child fragments supplied by FindViewModel. initView wires the views and starts the banner
 * request, while initData and a refresh callback from the pager request the tile data. Both
 * requests go through RxHelper scheduling and BaseCallBack callbacks. Tile data is cached in
 * mutablerlist so loadImge can read each entry by index, and goToType turns a tile's type code
 * into a browser intent, an in-app route, an activity start or a further shop-URL request.
 * Status-bar styling uses ImmersionBar, with lifecycle events forwarded to an ImmersionProxy.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.BannerImageAdapter
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.bean.AdPicturesEntity
import cn.com.jalnenor.community.bean.BannerData
import cn.com.jalnenor.community.bean.GradBean
import cn.com.jalnenor.community.bean.LiveEntity
import cn.com.jalnenor.community.bean.ResultEntity
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.ui.activity.DevicesDetailActivity
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.community.utils.ImmersionProxy
import cn.com.jalnenor.community.utils.RefreshBanner
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.MyCusCircleIndicator
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_new_find.*

class NewFindFragment : BaseFragment() {
    // Supplies the pager's fragments, titles and tab entities, plus the network calls for the
    // banner, tiles and shop URL.
    private val model: FindViewModel by viewModelDelegate(FindViewModel::class)
    private lateinit var pagerAdapter: TabFragmentAdapter
    // Receives this fragment's visibility and lifecycle callbacks from the overrides at the
    // bottom, so immersion styling follows the fragment being shown or hidden.
    private val immersionProxy = ImmersionProxy(this)
    // Holds the tile entries from the latest successful grid response and is cleared and refilled
    // on each refresh; indices 0 to 3 map to the four tiles bound in fourBt.
    private var mutablerlist: MutableList<GradBean.DataEntity> = mutableListOf()
    private lateinit var mLiveUrl: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_find
    }

    override fun onStart() {
        super.onStart()

    }

    override fun initView(view: View) {
        tab_layout.setTextsize(17f)
        // Starts the banner request right away; the same request runs again whenever a
        // RefreshBanner event arrives on RxBus below.
        setAdBanner()
        // The pager's custom listener re-fetches the four tiles, so they can be refreshed without
        // reloading the fragment.
        container.setLisenler(object : cn.com.jalnenor.community.widgets.CusViewPage.CusPageViewLisenler{
            override fun refush() {
                Log.d("test","ll刷新 4个 按钮");
                fourBt()
            }
        })
        // When the app bar is fully collapsed the status bar switches to dark icons; any other
        // state turns dark icons off again.
        appbar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                ImmersionBar.with(this@NewFindFragment).apply {
                    statusBarDarkFont(state == State.COLLAPSED, 0.2f)
                    init()
                }.init()
            }
        })
        // The child fragment manager makes this fragment, not the activity, the owner of the tab
        // fragments.
        pagerAdapter = TabFragmentAdapter(childFragmentManager)
        pagerAdapter.setFragment(model.fragments)
        pagerAdapter.setTitles(model.titles)
        pagerAdapter.notifyDataSetChanged()
        container.adapter = pagerAdapter
        tab_layout.setTabData(model.tabEntities)
        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // tabs does not recreate those fragments.
        container.offscreenPageLimit = 3
        tab_layout.getTitleView(container.childCount).textSize = 18F
        // Swipe path: the selected tab title becomes 18 and the others 17, then the tab strip
        // moves to match the pager. Example: swiping to page 2 of 4 gives sizes 17, 17, 18, 17.
        container.addOnPageChangeListener{
            onPageSelected = { position ->
                for (i in 0 until tab_layout.tabCount) {
                    if (position == i) {
                        tab_layout.getTitleView(position).textSize = 18F
                    } else {
                        tab_layout.getTitleView(i).textSize = 17F
                    }
                }
                tab_layout.currentTab = position

            }

        }
        // Tap path: jumps the pager without animation and applies the same 18/17 sizing; the
        // pager's page listener above then sets currentTab to the same position.
        tab_layout.setOnTabSelectListener {
            onTabSelect = { position ->
                container.setCurrentItem(position, false)
                for (i in 0 until tab_layout.tabCount) {
                    if (position == i) {
                        tab_layout.getTitleView(position).textSize = 18F
                    } else {
                        tab_layout.getTitleView(i).textSize = 17F
                    }
                }
            }
        }

        // Keeping the subscription in compositeDisposable lets it be disposed together with the
        // fragment's other subscriptions.
        compositeDisposable.add(RxBus.get().register(RefreshBanner::class.java, Consumer<RefreshBanner> {
            setAdBanner()
        }))

    }

    // Fetches ad pictures and builds the banner. A null response or a null data list leaves the
    // current banner as it is, and errors are ignored.
    private fun setAdBanner() {
        model.getAdPicturesInfoData().compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<AdPicturesEntity?>() {
                override fun onErrorResponse(throwable: Throwable) {}
                override fun onNextResponse(t: AdPicturesEntity?) {
                    if (t == null) {
                        return
                    }
                    val bannerStringData: ArrayList<BannerData?> = ArrayList()
                    if (t.data == null) {
                        return
                    }

                    t.data?.forEach {
                        // Each ad entry becomes one BannerData built from its page URL and image
                        // URL, in response order.
                        bannerStringData.add(
                            BannerData(it.pageUrl,it.imgUrl)
                        )
                    }
                    val bannerAdapter = BannerImageAdapter(bannerStringData)
                    // requireView() throws if the fragment has no view at the moment the response
                    // arrives.
                    val banner = requireView().findViewById<Banner<BannerData, BannerImageAdapter>>(R.id.banner)
                    if (banner != null) {
                        banner.addBannerLifecycleObserver(activity) //添加生命周期观察者
                        banner.indicator = MyCusCircleIndicator(activity)
                        banner.setAdapter(bannerAdapter)
                        banner.setIndicatorSpace(BannerUtils.dp2px(5f).toInt())
                        // Indicator dots sit 5dp apart and are 6dp wide when normal and 12dp when
                        // selected; each size is converted to pixels for the current screen
                        // density.
                        banner.setIndicatorWidth(BannerUtils.dp2px(6f).toInt(), BannerUtils.dp2px(12f).toInt())
                        banner.setOnBannerListener(object: OnBannerListener<BannerData>{
                            // A click opens the slide's imageRes as a VIEW URI through a system
                            // chooser. If no installed activity can handle it, a toast is shown
                            // and nothing is started.
                            override fun OnBannerClick(data: BannerData?, position: Int) {
                                val mIntent = Intent()
                                mIntent.action = Intent.ACTION_VIEW
                                mIntent.data = Uri.parse((data as BannerData).imageRes)
                                val ret: ComponentName? = mIntent.resolveActivity(mContext.packageManager)
                                if (ret != null) {
                                    mContext.startActivity(Intent.createChooser(mIntent, "请选择浏览器"))
                                } else {
                                    ToastUtils.showToast("未选择浏览器")
                                }
                            }
                        })
                    }
                }


            })
    }

    override fun initData() {
        fourBt()
    }

    // Re-fetches the four tiles. On success the cache is replaced before loadImge runs, because
    // loadImge reads entries by index from mutablerlist, not from the response. Errors are only
    // logged, so the old tiles stay on screen.
    private fun fourBt() {
        model.getGradData().compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<GradBean?>() {
                override fun onErrorResponse(throwable: Throwable) {
                    Log.d("test", "---Throwable--" + throwable);
                }

                override fun onNextResponse(t: GradBean?) {
                    if (t != null) {
                        mutablerlist.clear()
                        Log.d("test", "--" +t.data.get(0).imgUrl);
                        Log.d("test", "--" +t.data.get(1).imgUrl);
                        Log.d("test", "--" +t.data.get(2).imgUrl);
                        Log.d("test", "--" +t.data.get(3).imgUrl);
                        mutablerlist.addAll(t.data)
                        // Views and indices pair in a fixed order: 0 is the devices-help image, 1
                        // device recommend, 2 live recommend and 3 store recommend.
                        var imageView1 = requireView().findViewById<ImageView>(R.id.cl_devices_help)
                        loadImge(imageView1, 0)
                        var imageView2 = requireView().findViewById<ImageView>(R.id.iv_device_recommend)
                        loadImge(imageView2, 1)
                        var imageView3 = requireView().findViewById<ImageView>(R.id.iv_live_recommend)
                        loadImge(imageView3, 2)
                        var imageView4 = requireView().findViewById<ImageView>(R.id.iv_store_recommend)
                        loadImge(imageView4, 3)
                    }
                }


            })
    }

    // Binds one tile. Glide center-crops the image and then circle-crops it, the caption is set
    // from description, and a click handler is attached that routes by the entry's type.
    private fun loadImge(img: ImageView, position: Int) {
        val entity = mutablerlist.get(position)
        Log.d("test", "entity = " + entity.description)
        Glide.with(mContext)
            .load(entity.imgUrl)
            .apply(RequestOptions.centerCropTransform())
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(img)
        when (position) {
            0 -> {
                requireView().findViewById<TextView>(R.id.one_tv).text = entity.description
                // Tile 0 puts its click on the image itself, while tiles 1 to 3 put it on their
                // enclosing LinearLayout, so the tappable area differs between tiles.
                requireView().findViewById<ImageView>(R.id.cl_devices_help).clickWithTrigger(){
                    // The lambda captures this entry; the next refresh attaches a new handler that
                    // holds the new entry.
                    goToType(entity)
                    Log.d("test", "entity11 = " + entity.description)
                }
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.two_tv).text = entity.description
                requireView().findViewById<LinearLayout>(R.id.cl_devices_recommend).clickWithTrigger(){
                    goToType(entity)
                }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_live_recommend).text =
                    entity.description
                requireView().findViewById<LinearLayout>(R.id.cl_live_recommend).clickWithTrigger(){
                    goToType(entity)
                }
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_four).text = entity.description
                requireView().findViewById<LinearLayout>(R.id.cl_store_recommend).clickWithTrigger(){
                    goToType(entity)
                }
            }
        }
    }

    // Dispatches on the tile's type. Types 1 and 2 open bean.url outside the app, 3 and 5 navigate
    // by route path, 4 starts DevicesDetailActivity and 6 first fetches the shop URL. Any other
    // type does nothing.
    private fun goToType(bean: GradBean.DataEntity) {
        when(bean.type){
            1 -> {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(bean.url)
                }
                // Any wait dialog still showing is dismissed before leaving for the browser.
                WaitDialog.dismiss()
                val ret: ComponentName? = intent.resolveActivity(mContext.packageManager)
                if (ret != null) {
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                }else{
                    // When no browser resolves the URI, an error tip is shown for 1000 ms; the
                    // cast requires the host activity to be an AppCompatActivity.
                    TipDialog.show(activity as AppCompatActivity, "未选择浏览器", TipDialog.TYPE.ERROR).setTipTime(1000)
                }
            }
            2 -> {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(bean.url)
                }
                WaitDialog.dismiss()
                val ret: ComponentName? = intent.resolveActivity(mContext.packageManager)
                if (ret != null) {
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                }else{
                    TipDialog.show(activity as AppCompatActivity, "未选择浏览器", TipDialog.TYPE.ERROR).setTipTime(1000)
                }
            }
            3 -> {
                routerWithAnim("/storemodule/car/activity").go(this)
            }
            4 -> {
                Log.d("test", "使用说明");
                startActivity(Intent(activity, DevicesDetailActivity::class.java))
            }
            5 -> {
                Log.d("test", "车主服务");
                routerWithAnim("/storemodule/newcar/activity").go(this)
            }
            6 -> {
                Log.d("test", "官方商城");
                goStore()
            }
        }
    }

    // Asks the server for the official shop URL and opens it with the same chooser-or-toast flow
    // the banner uses; errors are ignored.
    private fun goStore() {
        model.getOfficialShopUrlInfoData().compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ResultEntity?>(){
                override fun onErrorResponse(throwable: Throwable?) {
                }

                override fun onNextResponse(t: ResultEntity?) {
                    val mIntent = Intent()
                    mIntent.action = Intent.ACTION_VIEW
                    mIntent.data = Uri.parse(t?.data)
                    val ret: ComponentName? = mIntent.resolveActivity(mContext.packageManager)
                    if (ret != null) {
                        mContext.startActivity(Intent.createChooser(mIntent, "请选择浏览器"))
                    } else {
                        ToastUtils.showToast("未选择浏览器")
                    }
                }

            })
    }

    private fun goLive() {
        model.getLiveUrlInfo().compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<LiveEntity?>() {
                override fun onErrorResponse(throwable: Throwable) {
                }
                override fun onNextResponse(t: LiveEntity?) {
                    if (t != null && t.code == 200) {
                        mLiveUrl = t.data.url
                        tv_live_recommend.setText(t.data.description)
                    }
                }

            })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the user's liked posts on every resume, not just the first one.
        BaseUtil.loadUserLikePosts(mContext)
    }

    // Content draws under the status bar, while the layout's R.id.view reserves the status bar's
    // height. The navigation bar is white, and the library picks the icon darkness automatically.
    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            fitsSystemWindows(false)
            statusBarView(R.id.view)
            navigationBarColor(android.R.color.white)
            autoDarkModeEnable(true, 0.2f)
            init()
        }.init()
    }

    // This override and the four after it forward the matching lifecycle event to immersionProxy,
    // so it sees each visibility and configuration change.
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

    // Returning true reports that this fragment uses immersion styling.
    override fun immersionBarEnabled(): Boolean {
        return true
    }
}
