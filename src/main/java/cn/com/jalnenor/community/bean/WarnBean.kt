package cn.com.jalnenor.community.bean

/**
 * 报警消息列表
 */
data class WarnBean(
    val code: Int,
    val `data`: MData,
    val message: String
)
