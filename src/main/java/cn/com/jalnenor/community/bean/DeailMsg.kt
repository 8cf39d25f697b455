/*
 * Immutable record of one device event, holding device name, IMEI, event text and time,
 * coordinates and owning user id.
 */
package cn.com.jalnenor.community.bean

data class DeailMsg(
    val createTime: Any,
    val deleted: Any,
    val devName: String,
    val eventContent: String,
    val eventTime: String,
    val id: Int,
    val imei: String,
    val latitude: Double,
    val longitude: Double,
    val read: Any,
    val updateTime: Any,
    val userId: Int
)
