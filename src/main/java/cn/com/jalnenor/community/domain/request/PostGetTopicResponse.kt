/*
 * Carries a single topicId read from JSON by Gson, defaulting to 0.
 */
package cn.com.jalnenor.community.domain.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PostGetTopicResponse(
    @SerializedName("topicId")
    var topicId: Int = 0

): Serializable {
}
