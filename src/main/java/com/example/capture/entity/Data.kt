/*
 * Plain value holder for a timestamp string, coordinates and speed.
 */
package com.example.capture.entity

data class Data(
    val date: String,
    val latitude: Double,
    val longitude: Double,
    val speed: Double
){}
