package cn.com.jalnenor.community.bean

/**
 * 报警消息详情
 */
data class WarnDeailBean(
    val code: Int,
    val `data`: DeailMsg,
    val message: String
)
