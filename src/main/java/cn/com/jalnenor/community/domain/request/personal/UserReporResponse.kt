/*
 * Holds one report entry decoded by Gson, plus a selection flag.
 */
package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * selector has no annotation, so Gson matches it by its field name and leaves it false when that
 * key is absent.
 */
data class UserReporResponse(
        @SerializedName("reportInfoId") var reportInfoId: Int = 0,
        @SerializedName("name") var name: String = "",
        @SerializedName("createTime") var createTime: String = "",
        @SerializedName("updateTime") var updateTime: String = "",
        @SerializedName("deleted") var deleted: Int = 0,
        var selector: Boolean = false
) : Serializable
