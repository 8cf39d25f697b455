/*
 * Names five kinds of verification code, one per account action.
 */
package cn.com.jalnenor.community.config

enum class VerifyCodeTypeEnum {
    LOGIN,
    RESET_PASSWORD,
    REGISTER,
    BIND_PHONE,
    SET_PASSWORD
}
