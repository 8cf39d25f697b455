/*
 * Mutable holder for one event message with the same field names as DeailMsg, but with nullable
 * fields apart from id and read.
 */
package cn.com.jalnenor.community.bean

class Message {
    var createTime: Any? = null
    var deleted: Any? = null
    var devName: String? = null
    var eventContent: String? = null
    var eventTime: String? = null
    var id = 0
    var imei: String? = null
    /**
     * Coordinates are Any? here rather than Double, so callers must check their type before use.
     */
    var latitude: Any? = null
    var longitude: Any? = null
    var read = 0
    var updateTime: Any? = null
    var userId: Any? = null
}
