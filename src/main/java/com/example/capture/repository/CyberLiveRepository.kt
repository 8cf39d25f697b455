/*
 * Forwards live-stream start, stop and heartbeat requests and an address lookup to the inherited
 * apiInterface, each keyed by a token and an iccid. Unlike CaptureRepository, these Observables
 * are returned as built, without doOnSubscribe(::addDisposable).
 */
package com.example.capture.repository

import com.example.capture.api.ApiRepository
import com.example.capture.api.HttpResponse
import com.example.capture.entity.PositionEntity
import com.example.capture.entity.live.LiveResponse

import io.reactivex.Observable

class CyberLiveRepository : ApiRepository() {

    fun postStartLive(token: String, iccid: String, cmid: Int): Observable<HttpResponse<LiveResponse>> {
        return apiInterface.postStartLive(token, iccid, cmid)
    }

    /**
     * watcherId is passed through unchanged alongside token, iccid and cmid.
     */
    fun postStopLive(token: String, iccid: String, cmid: Int, watcherId: String): Observable<HttpResponse<String>> {
        return apiInterface.postStopLive(token, iccid, cmid, watcherId)
    }

    // 直播心跳接口
    fun heartBeatLive(token: String, iccid: String, cmid: Int): Observable<HttpResponse<String>> {
        return apiInterface.postHeartbeat(token, iccid, cmid)
    }
    fun getAddress(token: String, iccid: String): Observable<PositionEntity> {

        return apiInterface.getAddress(token,iccid)
    }
}
