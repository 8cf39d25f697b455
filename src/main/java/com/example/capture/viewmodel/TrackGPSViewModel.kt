/*
 * Forwards GPS track requests to TrackGPSRepository, returning each Observable unchanged: one
 * day's track, the track calendar dates as a string array, and deleting a day's track.
 */
package com.example.capture.viewmodel

import cn.com.privemex.basekt.BaseViewModel
import com.example.capture.api.HttpResponse
import com.example.capture.repository.TrackGPSRepository
import io.reactivex.Observable

class TrackGPSViewModel(private val repository: TrackGPSRepository = TrackGPSRepository()) : BaseViewModel() {
    /**
     * date is passed as a string with no format check here, and the track comes back as a String
     * inside HttpResponse.
     */
    fun getGPSTrack(authorization: String, iccid: String, date: String): Observable<HttpResponse<String>> {
        return repository.getGPSTrack(authorization, iccid, date)
    }

    fun getTrackCalendarDate(authorization: String, iccid: String): Observable<HttpResponse<Array<String>>> {
        return repository.getTrackCalendarDate(authorization, iccid)
    }

    fun deleGpsTrack(authorization: String, iccid: String, date: String): Observable<HttpResponse<Any>> {
        return repository.deleGpsTrack(authorization, iccid, date)
    }

}
