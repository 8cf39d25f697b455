/*
 * Camera list entry with an id, a name and a mutable flag that defaults to false.
 */
package com.example.capture.entity.live

class Camera(
    var cid: Int, var name: String,
    var isclik: Boolean = false
)
