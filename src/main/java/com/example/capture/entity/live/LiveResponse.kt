/*
 * Gson-mapped description of a live stream for one device camera. It carries RTMP, FLV and HLS
 * playback URLs, the expected and actual resolution, and second counters for validity, elapsed and
 * remaining time. Because every parameter has a default, missing JSON keys keep "" or 0, while an
 * explicit JSON null sets the nullable strings to null.
 */
package com.example.capture.entity.live

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveResponse(
    @SerializedName("deviceId")
    var deviceId: String? = "",
    @SerializedName("cameraId")
    var cameraId: Int = 0,
    @SerializedName("expectedResolution")
    var expectedResolution: String? = "",
    @SerializedName("actualResolution")
    var actualResolution: String? = "",
    @SerializedName("rtmpUrl")
    var rtmpUrl: String? = "",
    @SerializedName("flvUrl")
    var flvUrl: String? = "",
    @SerializedName("hlsUrl")
    var hlsUrl: String? = "",
    @SerializedName("validSeconds")
    var validSeconds: Int = 0,
    @SerializedName("elapsedSeconds")
    var elapsedSeconds: Int = 0,
    @SerializedName("remainSeconds")
    var remainSeconds: Int = 0,
    @SerializedName("startTime")
    var startTime: String? = "",
    @SerializedName("watcherId")
    var watcherId: String? = "",
    @SerializedName("expireTime")
    var expireTime: String? = ""
) : Serializable {
    /**
     * Prints all thirteen fields in declaration order, including the stream URLs.
     */
    override fun toString(): String {
        return "LiveResponse(deviceId=$deviceId, cameraId=$cameraId, expectedResolution=$expectedResolution, actualResolution=$actualResolution, rtmpUrl=$rtmpUrl, flvUrl=$flvUrl, hlsUrl=$hlsUrl, validSeconds=$validSeconds, elapsedSeconds=$elapsedSeconds, remainSeconds=$remainSeconds, startTime=$startTime, watcherId=$watcherId, expireTime=$expireTime)"
    }
}
