/*
 * Holds one post as decoded by Gson, with each property taken from the JSON key named in its
 * annotation. Every parameter has a default, so keys missing from the JSON keep those defaults
 * instead of making decoding fail.
 */
package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike every other property, imgUrlArr defaults to null, so it stays null when the key is absent
 * and must be checked before iterating. Counters such as browseCount, likedCount and shareCount
 * default to 0, so a missing key reads the same as a real zero. Serializable lets a decoded post
 * go through Java object serialization.
 */
data class UserPostResponse(
    @SerializedName("topicId") var topicId: Int = 0,
    @SerializedName("released") var released: Int = 0,
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("kind") var kind: Int = 0,
    @SerializedName("headImgUrl") var headImgUrl: String = "",
    @SerializedName("nickname") var nickname: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("coverUrl") var coverUrl: String = "",
    @SerializedName("topValue") var topValue: Int = 0,
    @SerializedName("url") var url: String = "",
    @SerializedName("videoDuration") var videoDuration: Int = 0,
    @SerializedName("resolution") var resolution: String = "",
    @SerializedName("browseCount") var browseCount: Int = 0,
    @SerializedName("likedCount") var likedCount: Int = 0,
    @SerializedName("commentCount") var commentCount: Int = 0,
    @SerializedName("approvedCommentCount") var approvedCommentCount: Int = 0,
    @SerializedName("favoriteCount") var favoriteCount: Int = 0,
    @SerializedName("shareCount") var shareCount: Int = 0,
    @SerializedName("examine") var examine: Int = 0,
    @SerializedName("locationCode") var locationCode: Int = 0,
    @SerializedName("locationInfo") var locationInfo: String = "",
    @SerializedName("latitude") var latitude: Int = 0,
    @SerializedName("longitude") var longitude: Int = 0,
    @SerializedName("grade") var grade: Int = 0,
    @SerializedName("createTime") var createTime: String = "",
    @SerializedName("updateTime") var updateTime: String = "",
    @SerializedName("deleted") var deleted: Boolean = false,
    @SerializedName("tag") var tag: Int = 0,
    @SerializedName("imgUrlArr") var imgUrlArr: ArrayList<String>? = null,
    @SerializedName("title") var title: String = "",
    @SerializedName("linkUrl") var linkUrl: String = ""

    ) : Serializable
