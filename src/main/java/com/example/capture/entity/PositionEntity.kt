/*
 * Wraps a Data position with a numeric code and message.
 */
package com.example.capture.entity

data class PositionEntity(
    val code: Int,
    val `data`: Data,
    val message: String
){}
