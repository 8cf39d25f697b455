/*
 * Keeps only the first eight list entries by index; the entry itself is never inspected.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.LikeResponse

object AvatarLimitFilter : (Int, LikeResponse.ListBase) -> Boolean {
    override fun invoke(idx: Int, data: LikeResponse.ListBase): Boolean {
        return idx < 8
    }
}
