package com.example.capture.entity

/**
 * The capture records API answers with the community module's beans of the same names.
 */
typealias ActionPhoto = cn.com.jalnenor.community.bean.ActionPhoto
typealias PhotoPageInforEntity = cn.com.jalnenor.community.bean.PhotoPageInforEntity
typealias PhotodeletEntity = cn.com.jalnenor.community.bean.PhotodeletEntity
typealias VideoPageInforEntity = cn.com.jalnenor.community.bean.VideoPageInforEntity
typealias VideodeletEntity = cn.com.jalnenor.community.bean.VideodeletEntity

/** A tab of the capture pages. */
typealias TabEntity = cn.com.jalnenor.community.domain.TabEntity
