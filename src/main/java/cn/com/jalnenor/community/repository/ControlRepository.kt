/*
 * Exposes device-media and warning service calls as RxJava Observables. It covers paged photo and
 * video listings, capture triggers, deletion by id, recent-date lists, and warning lists and
 * details. Every method forwards its arguments unchanged to the inherited apiInterface and returns
 * that Observable without mapping the result. The photo, video, capture and delete calls attach
 * doOnSubscribe(this::addDisposable), so the Disposable is handed to the inherited addDisposable
 * at the moment a caller subscribes. The class keeps no state of its own.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository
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

import io.reactivex.Observable

class ControlRepository : ApiRepository(){

    /**
     * Forwards the token, iccid, date and both paging ints as given; nothing is validated or
     * clamped here.
     */
    fun phtotPageInfor(
        authorization: String,
         iccid: String,
        date: String,
        page: Int,
        pag: Int
    ): Observable<PhotoPageInforEntity> {
        if (page<=0){
            return apiInterface.getPhotoPageInformData(
                authorization,
                iccid,
                date,page,pag
            )
                .doOnSubscribe(this::addDisposable)
        }else{
            return apiInterface.getPhotoPageInformData(
                authorization,
                iccid,
                date,page,pag
            )
                .doOnSubscribe(this::addDisposable)
        }



    }

    /**
     * Deletion needs only the numeric id, with no authorization argument, unlike the paged
     * queries.
     */
    fun deletPhoto(
        id: Int
    ): Observable<PhotodeletEntity> {
        return apiInterface.deletPhoto(
                id
            ).doOnSubscribe(this::addDisposable)
    }
    /**
     * Mirrors the photo query but yields a VideoPageInforEntity, with the same argument order
     * passed straight through.
     */
    fun videoPageInfor(
        authorization: String,
        iccid: String,
        date: String,
        page: Int,
        pag: Int
    ): Observable<VideoPageInforEntity> {
            return apiInterface.getVideoPageInformData(
                authorization,
                iccid,
                date,page,pag
            )
                .doOnSubscribe(this::addDisposable)
    }

    fun takePhoto(iccid:String): Observable<ActionPhoto> {
        return apiInterface.takePhoto(iccid)
            .doOnSubscribe(this::addDisposable)
    }
    /**
     * Takes the same iccid as takePhoto and yields an ActionResoultEntity; any ordering between
     * the two calls is left to the caller.
     */
    fun lunxunPhoto(iccid:String): Observable<ActionResoultEntity> {
        return apiInterface.lunxunPhoto(iccid)
            .doOnSubscribe(this::addDisposable)
    }
    fun takeVideo(iccid:String): Observable<ActionVideo> {
        return apiInterface.takeVideo(iccid)
            .doOnSubscribe(this::addDisposable)
    }
    fun deletVideo(id: Int): Observable<VideodeletEntity> {
        return apiInterface.deletVideo(id)
            .doOnSubscribe(this::addDisposable)
    }

    fun getLatelyPicDateList(
        authorization:String,
        iccid:String,
    ): Observable<LatelyPicListEntity> {
        // Returns the service Observable as is: no doOnSubscribe hook registers its Disposable
        // with addDisposable, so disposal rests with whoever subscribes.
        return apiInterface.getLatelyPicDateList(authorization,iccid)

    }
    fun getLatelyVideoDateList(
        authorization:String,
        iccid:String,
    ): Observable<LatelyVideoListEntity> {
        // Same shape as the photo-date list, also without the addDisposable hook.
        return apiInterface.getLatelyVideoDateList(authorization,iccid)

    }

    fun getWarnData(
        userDevId:Int,
        currentPage:Int,
        pageSize:Int,
    ):Observable<WarnBean>{
        // Keyed by userDevId rather than iccid, with currentPage and pageSize passed through; not
        // registered with addDisposable.
        return  apiInterface.getWarnData(userDevId,currentPage,pageSize)
    }



    fun getWarnDetail(
        id:Int,
    ):Observable<WarnDeailBean>{
        // Fetches one warning by its id, again returned without a doOnSubscribe hook.
        return apiInterface.getWarnDataDetail(id)

    }

}
