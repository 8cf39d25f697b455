/*
 * Maps each like entry to its head image URL, turned into text with toString.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.LikeResponse

object AvatarUrlSelector : (LikeResponse.ListBase) -> String {
    override fun invoke(data: LikeResponse.ListBase): String {
        return data.headImgUrl.toString()
    }
}
