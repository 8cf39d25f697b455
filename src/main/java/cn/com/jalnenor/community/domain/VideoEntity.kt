/*
 * Holds a video's name together with a selection flag that callers can toggle.
 */
package cn.com.jalnenor.community.domain

data class VideoEntity(
        val videoName: String,
        var selector: Boolean = false
)
