/*
 * Holds the Discover screen's tab titles, tab fragments and tab-strip entities, and forwards its
 * data requests to FindRepository. The titles and fragments lists are in the same order, and the
 * init block builds one TabEntity per title in that order, so entity i and fragments[i] belong to
 * the same tab. reLoadData re-reads the title strings and rebuilds the entities in place. Each
 * getter returns the repository's Observable unchanged, so subscribing, threading and error
 * handling are left to the caller.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.bean.AdPicturesEntity
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.bean.GradBean
import cn.com.jalnenor.community.bean.LiveEntity
import cn.com.jalnenor.community.bean.MorePostEntity
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.bean.ResultEntity
import cn.com.jalnenor.community.domain.TabEntity
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.jalnenor.community.ui.fragment.find.DynamicFragment
import cn.com.jalnenor.community.ui.fragment.find.LatestFragment
import cn.com.jalnenor.community.ui.fragment.find.RecommendFrag

import com.flyco.tablayout.listener.CustomTabEntity

import io.reactivex.Observable

/**
 * @Describe 发现 逻辑处理
 */
class FindViewModel constructor(private val repository: FindRepository = FindRepository()) :
    BaseViewModel() {
    //发现页面模块TAB 标题
    var titles =
        mutableListOf<String>(
            App.instance.getString(R.string.frgament_find_recommend),
            App.instance.getString(R.string.frgament_find_dynamic),
            App.instance.getString(R.string.frgament_find_latest))

    //发现页面模块TAB 内容片段
    var fragments: MutableList<BaseFragment> =
        mutableListOf<BaseFragment>(RecommendFrag(), DynamicFragment(), LatestFragment())

    //发现页面模块TAB 数据
    val tabEntities: ArrayList<CustomTabEntity> = ArrayList()

    /**
     * Kotlin runs initializers and init blocks in declaration order, so titles and tabEntities
     * already exist here; with three titles this adds three entities, index 0 being the recommend
     * tab.
     */
    init {
        var size: Int = titles.size
        for (i in 0 until size) {
            tabEntities.add(TabEntity(titles[i]))
        }
    }

    // Rebuilds only the tab entities; the titles and fragments properties are left unchanged
    fun reLoadData() {
        // The strings are read again from resources, so the rebuilt entities carry the text the
        // resources give at call time; this local list shadows the titles property.
        val titles =
            mutableListOf<String>(App.instance.getString(R.string.frgament_find_recommend), App.instance.getString(R.string.frgament_find_dynamic), App.instance.getString(R.string.frgament_find_latest))
        mutableListOf<BaseFragment>(RecommendFrag(), DynamicFragment(), LatestFragment())
        // Clearing first keeps the list at one entry per title instead of growing by three on
        // every call.
        tabEntities.clear()
        val size: Int = titles.size
        for (i in 0 until size) {
            tabEntities.add(TabEntity(titles[i]))
        }
    }

    //轮播图TOP数据
    fun getRecommendInfoData(): Observable<RecommendsEntity> {
        return repository.recommendInfo()
    }

    //广告图数据
    fun getAdPicturesInfoData(): Observable<AdPicturesEntity> {
        return repository.adPicturesInfo()
    }

    //获取官方商城链接
    fun getOfficialShopUrlInfoData(): Observable<ResultEntity> {
        return repository.getOfficialShopUrlInfo()
    }

    //帖子列表数据
    fun getMorePostInfoData(tabId: Int, pageNum: Int, type: Int): Observable<MorePostEntity> {
        // tabId, pageNum and type go to the repository unchanged; this view model keeps no paging
        // state between calls.
        return repository.morePostInfo(tabId, pageNum, type)
    }

    //我的关注板块接口
    fun getFollowsInfoData(pageNum: Int): Observable<FollowsEntity> {
        return repository.followsInfo(pageNum)
    }

    //我最近浏览板块
    fun getRecentInfoData(pageNum: Int): Observable<RecentEntity> {
        return repository.recentInfo(pageNum)
    }

    //获取 live 链接
    fun getLiveUrlInfo(): Observable<LiveEntity> {
        return repository.getLiveUrlData()
    }
    //获取等级数据
    fun getGradData(): Observable<GradBean> {
        return repository.getGradData()
    }
}
