/*
 * Fetches, lists and deletes GPS track data for a device keyed by iccid, passing the authorization
 * string through to apiInterface unchanged.
 */
package com.example.capture.repository

import com.example.capture.api.ApiRepository
import com.example.capture.api.HttpResponse

import io.reactivex.Observable

class TrackGPSRepository : ApiRepository() {

    fun getGPSTrack(authorization: String, iccid: String, date: String): Observable<HttpResponse<String>> {
        return apiInterface.getGPSTrack(authorization, iccid, date)

    }

    /**
     * Calls getTrackList; its payload is an Array<String> rather than a single string.
     */
    fun getTrackCalendarDate(authorization: String, iccid: String): Observable<HttpResponse<Array<String>>> {
        return apiInterface.getTrackList(authorization, iccid)
    }

    /**
     * The response payload is typed Any, so its body is left untyped.
     */
    fun deleGpsTrack(authorization: String, iccid: String, date: String): Observable<HttpResponse<Any>> {
        return apiInterface.deleGpsTrack(authorization, iccid, date)
    }
}
