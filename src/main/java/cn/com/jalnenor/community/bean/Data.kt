/*
 * Immutable record of a timestamped position and speed reading.
 */
package cn.com.jalnenor.community.bean

data class Data(
    val date: String,
    val latitude: Double,
    val longitude: Double,
    val speed: Double
)
