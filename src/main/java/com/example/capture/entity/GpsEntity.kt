package com.example.capture.entity

import com.baidu.mapapi.model.LatLng

/**
 * One point of a GPS track: its time, position, speed (m/s) and heading (degrees); lat is the
 * position as a map point.
 */
class GpsEntity {
    var date: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var speed: Float = 0f
    var bearing: Float = 0f
    var lat: LatLng? = null
}
