/*
 * Keeps the two tab entries for a photo/video screen and passes each photo and video request
 * straight to CaptureRepository, returning its Observable unchanged. The tab list is filled at
 * construction and can be rebuilt with reLoadData. Callers subscribe to the returned streams
 * themselves.
 */
package com.example.capture.viewmodel

import cn.com.privemex.basekt.BaseViewModel
import com.example.capture.entity.ActionPhoto
import com.example.capture.entity.ActionResoultEntity
import com.example.capture.entity.PhotoPageInforEntity
import com.example.capture.entity.PhotodeletEntity
import com.example.capture.entity.TabEntity
import com.example.capture.entity.VideoPageInforEntity
import com.example.capture.entity.VideodeletEntity
import com.example.capture.repository.CaptureRepository
import com.flyco.tablayout.listener.CustomTabEntity
import io.reactivex.Observable

/**
 * The repository defaults to a new CaptureRepository, but another instance can be passed in, for
 * example in tests.
 */
class CaptureViewModel(private val repository: CaptureRepository = CaptureRepository()) : BaseViewModel() {
    val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * Read only by init, so reassigning it later does not change tabEntities.
     */
    var titles = mutableListOf("照片", "视频")

    init {
        for (i in titles.indices) {
            tabEntities.add(TabEntity(titles[i]));
        }
    }

    /**
     * Clears the list before adding, so repeated calls keep exactly two entries in the same order.
     * The titles come from a local list, not from titles.
     */
    fun reLoadData() {
        val list = mutableListOf("照片", "视频")
        tabEntities.clear()
        for (i in list.indices) {
            tabEntities.add(TabEntity(list[i]));
        }
    }

    /**
     * pageNumber and pageSize are forwarded as given, with no range check here.
     */
    fun getAdPicturesInfoData(iccid: String, pageNumber: Int, pageSize: Int): Observable<PhotoPageInforEntity> {
        return repository.phtotPageInfor(iccid, pageNumber, pageSize);
    }

    fun takePhoto(iccid: String): Observable<ActionPhoto> {
        return repository.takePhoto(iccid);
    }

    fun lunxunPhoto(iccid: String): Observable<ActionResoultEntity> {
        return repository.lunxunPhoto(iccid);
    }

    fun deletPhoto(id: Int): Observable<PhotodeletEntity> {
        return repository.deletPhoto(id);
    }

    fun getVideopageInforData(iccid: String, pageNumber: Int, pageSize: Int): Observable<VideoPageInforEntity> {
        return repository.videoPageInfor(iccid, pageNumber, pageSize);
    }

    fun deletVideo(id: Int): Observable<VideodeletEntity> {
        return repository.deletVideo(id);
    }


}
