/*
 * Forwards live-stream start, stop and heartbeat requests and a position lookup to
 * CyberLiveRepository, returning each Observable unchanged. The caller passes the token and iccid
 * on every call, and this class keeps no session state between calls.
 */
package com.example.capture.viewmodel

import cn.com.privemex.basekt.BaseViewModel
import com.example.capture.api.HttpResponse
import com.example.capture.entity.PositionEntity
import com.example.capture.entity.live.LiveResponse
import com.example.capture.repository.CyberLiveRepository
import io.reactivex.Observable

class CyberLiveViewModel(private val repository: CyberLiveRepository = CyberLiveRepository()) : BaseViewModel() {
    fun postStartLive(token: String, iccid: String, cmid: Int): Observable<HttpResponse<LiveResponse>> {
        return repository.postStartLive(token, iccid, cmid)
    }

    /**
     * The caller supplies wach_id, and nothing here keeps it between calls.
     */
    fun postStopLive(token: String, iccid: String, cmid: Int, wach_id: String): Observable<HttpResponse<String>> {
        return repository.postStopLive(token, iccid, cmid, wach_id)
    }

    /**
     * Sends one heartbeat per call; any repeat timing is left to the caller.
     */
    fun heartBeatLive(token: String, iccid: String, cmid: Int): Observable<HttpResponse<String>> {
        return repository.heartBeatLive(token, iccid, cmid)
    }

    fun getAddress(token: String, iccid: String): Observable<PositionEntity> {
        return repository.getAddress(token, iccid);
    }

}
