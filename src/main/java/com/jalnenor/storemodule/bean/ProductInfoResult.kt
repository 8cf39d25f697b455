/*
 * Gson model for the product-info response, holding a page URL plus one video record; both classes
 * are Serializable, so the whole result can travel in an Intent or Bundle.
 */
package com.jalnenor.storemodule.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ProductInfoResult(
    @SerializedName("pageUrl") var pageUrl: String,
    @SerializedName("devShowVideo") var list: ListBean,
) : Serializable {

    class ListBean(
        @SerializedName("devShowVideoId") var devShowVideoId: Int = 0,
        @SerializedName("productId") var productId: Int = 0,
        @SerializedName("videoUrl") var videoUrl: String,
        @SerializedName("type") var type: Int = 0,
        @SerializedName("coverUrl") var coverUrl: String,
        @SerializedName("videoDuration") var videoDuration: Int = 0,
        @SerializedName("createTime") var createTime: String,
        @SerializedName("updateTime") var updateTime: String,
        @SerializedName("deleted") var deleted: Boolean = false,
    ) : Serializable

}
