/*
 * Holds a response code, message and its Data payload together.
 */
package cn.com.jalnenor.community.bean

data class PositionEntity(
        val code: Int,
        val `data`: Data,
        val message: String)
