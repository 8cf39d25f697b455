/*
 * Declares the Retrofit endpoints of the capture service, and each returns an RxJava Observable
 * that sends its request only when subscribed. The paths are relative and resolve against the base
 * address that ApiRepository supplies when it creates this interface. Picture and video listing,
 * deletion and taking a picture identify the device by iccid alone. Live streaming, track and
 * position calls also send an Authorization header. Taking a picture and fetching its result are
 * separate calls, and the second is queried by the same iccid.
 */
package com.example.capture.api

import com.example.capture.entity.ActionPhoto
import com.example.capture.entity.ActionResoultEntity
import com.example.capture.entity.PhotoPageInforEntity
import com.example.capture.entity.PhotodeletEntity
import com.example.capture.entity.PositionEntity
import com.example.capture.entity.VideoPageInforEntity
import com.example.capture.entity.VideodeletEntity
import com.example.capture.entity.live.LiveResponse

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 请求结构体
 */
interface ApiService {

    /**
     * Paging is done by the server, and pageNumber and pageSize are passed into the query string
     * unchanged.
     */
    @GET("capture/picture?")
    fun getPhotoPageInformData(
        @Query("iccid") iccid: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<PhotoPageInforEntity>

    @GET("capture/video?")
    fun getVideoPageInformData(
        @Query("iccid") iccid: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<VideoPageInforEntity>

    @DELETE("capture/picture?")
    fun deletPhoto(@Query("id") id: Int): Observable<PhotodeletEntity>

    @DELETE("capture/video?")
    fun deletVideo(@Query("id") id: Int): Observable<VideodeletEntity>

    /**
     * The values go in a form-encoded body; a null iccid is left out of the form, and a null
     * Authorization omits the header.
     */
    @POST("live/start-streaming?")
    @FormUrlEncoded
    fun postStartLive(
        @Header("Authorization") Authorization: String?,
        @Field("iccid") iccid: String?,
        @Field("cameraId") cameraId: Int
    ): Observable<HttpResponse<LiveResponse>>

    @POST("live/stream-heartbeat")
    @FormUrlEncoded
    fun postHeartbeat(
        @Header("Authorization") Authorization: String?,
        @Field("iccid") iccid: String?,
        @Field("cameraId") cameraId: Int
    ): Observable<HttpResponse<String>>

    /**
     * Unlike the start and heartbeat calls, stopping also sends a watcherId field.
     */
    @POST("live/stop-streaming")
    @FormUrlEncoded
    fun postStopLive(
        @Header("Authorization") Authorization: String?,
        @Field("iccid") iccid: String?,
        @Field("cameraId") cameraId: Int,
        @Field("watcherId") watcherId: String
    ): Observable<HttpResponse<String>>

    @GET("track?")
    fun getGPSTrack(
        @Header("Authorization") Authorization: String?,
        @Query("iccid") iccid: String?,
        @Query("date") date: String?
    ): Observable<HttpResponse<String>>

    @GET("track/date-list")
    fun getTrackList(
        @Header("Authorization") Authorization: String?,
        @Query("iccid") iccid: String?
    ): Observable<HttpResponse<Array<String>>>

    /**
     * Unlike the other track calls, the header and query values here are non-null, so every
     * request carries all three.
     */
    @DELETE("track")
    fun deleGpsTrack(
        @Header("Authorization") value: String,
        @Query("iccid") iccid: String,
        @Query("date") date: String
    ): Observable<HttpResponse<Any>>

    @GET("position")
    fun getAddress(
        @Header("Authorization") Authorization: String?,
        @Query("iccid") iccid: String?
    ): Observable<PositionEntity>

    @POST("capture/picture")
    @FormUrlEncoded
    fun takePhoto(@Field("iccid") iccid: String): Observable<ActionPhoto>

    /**
     * Takes only the iccid, so a result is looked up per device, not per takePhoto call.
     */
    @GET("capture/picture-result")
    fun lunxunPhoto(@Query("iccid") iccid: String): Observable<ActionResoultEntity>
}
