/*
 * Supplies the photo and video tabs and forwards every media, capture and alarm request to
 * ControlRepository. The two tab titles and two fragments are built together; tabEntities is
 * filled from the titles in init and rebuilt by reLoadData. Each request method passes its
 * arguments unchanged and returns the repository's Observable unsubscribed, so threading, error
 * handling and disposal belong to the caller.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.bean.ActionPhoto
import cn.com.jalnenor.community.bean.ActionResoultEntity
import cn.com.jalnenor.community.bean.ActionVideo
import cn.com.jalnenor.community.bean.LatelyPicListEntity
import cn.com.jalnenor.community.bean.LatelyVideoListEntity
import cn.com.jalnenor.community.bean.PhotoPageInforEntity
import cn.com.jalnenor.community.bean.PhotodeletEntity
import cn.com.jalnenor.community.bean.VideoPageInforEntity
import cn.com.jalnenor.community.bean.VideodeletEntity
import cn.com.jalnenor.community.bean.WarnBean
import cn.com.jalnenor.community.bean.WarnDeailBean
import cn.com.jalnenor.community.domain.TabEntity
import cn.com.jalnenor.community.repository.ControlRepository
import cn.com.jalnenor.community.ui.fragment.PhotoFragment
import cn.com.jalnenor.community.ui.fragment.VideoFragment
import cn.com.privemex.basekt.BaseFragment
import cn.com.privemex.basekt.BaseViewModel

import com.flyco.tablayout.listener.CustomTabEntity

import io.reactivex.Observable

/**
 * Passing a repository replaces the default, which is otherwise constructed per view model.
 */
class ControlViewModel(
    private var repository: ControlRepository = ControlRepository()
) : BaseViewModel() {
    var titles: List<String> = mutableListOf("照片", "视频")
    var fragments: List<BaseFragment> = mutableListOf(PhotoFragment(), VideoFragment())
    private val tabEntities: ArrayList<CustomTabEntity> = ArrayList()

    init {
        // Tabs here carry only a title, with no icons, unlike the main screen's tabs.
        for (i in 0 until titles.size) {
            tabEntities.add(TabEntity(titles[i]))
        }
    }

    /**
     * Returns the same list instance that reLoadData clears and refills.
     */
    fun getTabEntities(): ArrayList<CustomTabEntity> {
        return tabEntities
    }

    /**
     * Only tabEntities is rebuilt; the local titles and fragments shadow the properties, which
     * keep their original values.
     */
    fun reLoadData() {
        val titles = mutableListOf("照片", "视频")

        val fragments = mutableListOf(
            PhotoFragment(),
            VideoFragment()
        )

        tabEntities.clear()
        for (i in 0 until titles.size) {
            tabEntities.add(TabEntity(titles[i]))
        }
    }

    //获取图片分页数据
    fun getAdPicturesInfoData(
        authorization: String,
        iccid: String,
        date: String,
        pageNumber: Int,
        pageSize: Int
    ): Observable<PhotoPageInforEntity> {
        // pageNumber and pageSize are forwarded as given; where page numbering starts is left to
        // the repository.
        return repository.phtotPageInfor(authorization, iccid, date, pageNumber, pageSize)
    }

    //拍照
    fun takePhoto(iccid: String): Observable<ActionPhoto> {
        // Like every method below, no scheduler is applied here.
        return repository.takePhoto(iccid)
    }

    //轮询
    fun lunxunPhoto(iccid: String): Observable<ActionResoultEntity> {
        return repository.lunxunPhoto(iccid)
    }

    //删除
    fun deletPhoto(id: Int): Observable<PhotodeletEntity> {
        return repository.deletPhoto(id)
    }

    //获取视频分页数据
    fun getVideopageInforData(
        authorization: String, iccid: String, date: String, pageNumber: Int, pageSize: Int
    ): Observable<VideoPageInforEntity> {
        return repository.videoPageInfor(authorization, iccid, date, pageNumber, pageSize)
    }

    //录像
    fun takeVideo(iccid: String): Observable<ActionVideo> {
        return repository.takeVideo(iccid)
    }

    //删除
    fun deletVideo(id: Int): Observable<VideodeletEntity> {
        // Photos and videos are deleted through separate repository calls keyed only by numeric
        // id.
        return repository.deletVideo(id)
    }

    //获取最新图片日期
    fun getLatelyPicDateList(
        authorization: String,
        iccid: String
    ): Observable<LatelyPicListEntity> {
        return repository.getLatelyPicDateList(authorization, iccid)
    }

    //获取最新视频日期
    fun getLatelyVideoDateList(
        authorization: String,
        iccid: String
    ): Observable<LatelyVideoListEntity> {
        return repository.getLatelyVideoDateList(authorization, iccid)
    }

    //获取报警列表
    fun getWarnData(
        userid: Int,
        pageNumber: Int, pageSize: Int
    ): Observable<WarnBean> {
        // Alarms are looked up by user id rather than by the authorization token and iccid used
        // for media.
        return repository.getWarnData(userid, pageNumber, pageSize)
    }

    //获取报警详情
    fun getWarnDataDetail(
        id: Int
    ): Observable<WarnDeailBean> {
        return repository.getWarnDetail(id)
    }
}
