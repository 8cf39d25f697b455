/*
 * Wraps the inherited apiInterface's photo and video endpoints for a device given by iccid,
 * returning each call as an RxJava Observable. Every method attaches
 * doOnSubscribe(::addDisposable), so the Disposable created when a subscriber attaches is handed
 * to the inherited addDisposable before any result arrives.
 */
package com.example.capture.repository

import com.example.capture.api.ApiRepository
import com.example.capture.entity.ActionPhoto
import com.example.capture.entity.ActionResoultEntity
import com.example.capture.entity.PhotoPageInforEntity
import com.example.capture.entity.PhotodeletEntity
import com.example.capture.entity.VideoPageInforEntity
import com.example.capture.entity.VideodeletEntity

import io.reactivex.Observable

class CaptureRepository : ApiRepository() {
    /**
     * Requests one page of photo records for the iccid; pageNumber and pageSize are forwarded
     * unchanged on either branch of the check.
     */
    fun phtotPageInfor(iccid:String,pageNumber:Int,pageSize:Int): Observable<PhotoPageInforEntity> {
        if (pageNumber<=0){
            return apiInterface.getPhotoPageInformData(iccid,pageNumber,pageSize)
                    .doOnSubscribe(::addDisposable)
        }else{
            return apiInterface.getPhotoPageInformData(iccid,pageNumber,pageSize)
                    .doOnSubscribe(::addDisposable)
        }
    }
    /**
     * Deletes a single photo record by its integer id.
     */
    fun deletPhoto(id:Int): Observable<PhotodeletEntity> {
        return apiInterface.deletPhoto(id)
                .doOnSubscribe(::addDisposable)
    }
    fun videoPageInfor(iccid:String,pageNumber:Int,pageSize:Int): Observable<VideoPageInforEntity> {
        return apiInterface.getVideoPageInformData(iccid,pageNumber,pageSize)
                .doOnSubscribe(::addDisposable)
    }
    /**
     * Sends the take-photo request for the iccid and returns its ActionPhoto result.
     */
    fun takePhoto(iccid:String): Observable<ActionPhoto> {
        return apiInterface.takePhoto(iccid)
                .doOnSubscribe(::addDisposable)
    }
    /**
     * Returns the ActionResoultEntity for the iccid, registered through addDisposable like the
     * other calls.
     */
    fun lunxunPhoto(iccid:String): Observable<ActionResoultEntity> {
        return apiInterface.lunxunPhoto(iccid)
                .doOnSubscribe(::addDisposable)
    }
    fun deletVideo(id:Int): Observable<VideodeletEntity> {
        return apiInterface.deletVideo(id)
                .doOnSubscribe(::addDisposable)
    }

}
