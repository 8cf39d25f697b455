/*
 * Holds the signed-in user's profile as a single shared object and mirrors every property write
 * into Settings so the values persist. Each setter writes to Settings.create() and then to its
 * backing field, and the init block reads those stored values back, so a new User starts from
 * whatever was last saved. login, userInfo and userId fill fields from server responses and then
 * publish this object as currentUser, while logout blanks the stored token and swaps in a fresh
 * User.
 */
package com.example.capture.entity

import com.example.capture.intfeac.LoginRegisterResponse
import com.example.capture.intfeac.UserIDResponse
import com.example.capture.intfeac.UserInfoResponse
import java.io.Serializable

class User private constructor() : Serializable {

    companion object {
        /**
         * Built when the companion is first touched, so it already holds the stored profile;
         * login, userInfo, userId and logout replace it.
         */
        var currentUser = User()
    }

    /**
     * 用户ID
     */
    var userId = 0
        set(value) {
            // Every setter in this class follows this order: persist first, then update the field,
            // so the value is picked up by the next User() that is built.
            Settings.create().userId = value
            field = value
        }

    /**
     * 用户凭证
     */
    var accessToken = ""
        set(value) {
            Settings.create().token = value
            field = value
        }

    /**
     *电话号码
     */
    var telephone = ""
        set(value) {
            Settings.create().telephone = value
            field = value
        }

    /**
     *区号地址
     */
    var zoneCode = ""
        set(value) {
            Settings.create().zoneCode = value
            field = value
        }

    /**
     * 用户账号
     */
    var account = ""
        set(value) {
            Settings.create().account = value
            field = value
        }

    /**
     * 用户昵称
     */
    var nickname = ""
        set(value) {
            Settings.create().nickname = value
            field = value
        }

    /**
     * 用户头像地址
     */
    var headImgUrl = ""
        set(value) {
            Settings.create().headImgUrl = value
            field = value
        }
    /**
     * Filled by userInfo from headImgUrl, holding only the path from "user/head-img/" onward when
     * that marker is present.
     */
    var ossImgUrl = ""
        set(value) {
            Settings.create().ossImgUrl = value
            field = value
        }

    /**
     * 用户性别
     */
    var gender = 0
        set(value) {
            Settings.create().gender = value
            field = value
        }

    /**
     * 用户个性签名
     */
    var sign = ""
        set(value) {
            Settings.create().sign = value
            field = value
        }
    /**
     * 用户所在地址
     */
    var address = ""
        set(value) {
            Settings.create().address = value
            field = value
        }
    /**
     * 用户关注
     */
    var followCount = 0
        set(value) {
            Settings.create().followCount = value
            field = value
        }
    /**
     * 用户粉丝
     */
    var fansCount = 0
        set(value) {
            Settings.create().fansCount = value
            field = value
        }

    /**
     * 生日
     */
    var birthday = ""
        set(value) {
            Settings.create().birthday = value
            field = value
        }

    /**
     * 本机唯一标识
     */
    var unionId = ""
        set(value) {
            Settings.create().unionId = value
            field = value
        }

    /**
     *车型号
     */
    var carModel: String = ""
        set(value) {
            Settings.create().carModel = value
            field = value
        }

    /**
     * Restores stored values. Blank strings are skipped, and the numeric fields are copied even
     * when zero.
     */
    init {
        // Runs after all property defaults, so a skipped blank string stays "". Assigning through
        // the setters writes the same values back to Settings.
        if (Settings.create().token.isNotBlank())
            accessToken = Settings.create().token
        if (Settings.create().telephone.isNotBlank())
            telephone = Settings.create().telephone
        if (Settings.create().zoneCode.isNotBlank())
            zoneCode = Settings.create().zoneCode
        if (Settings.create().account.isNotBlank())
            account = Settings.create().account
        if (Settings.create().nickname.isNotBlank())
            nickname = Settings.create().nickname
        if (Settings.create().headImgUrl.isNotBlank()) {
            headImgUrl = Settings.create().headImgUrl
        }
        if (Settings.create().sign.isNotBlank())
            sign = Settings.create().sign
        if (Settings.create().address.isNotBlank())
            address = Settings.create().address
        if (Settings.create().unionId.isNotBlank())
            unionId = Settings.create().unionId
        if (Settings.create().ossImgUrl.isNotBlank())
            ossImgUrl = Settings.create().ossImgUrl
        if (Settings.create().birthday.isNotBlank())
            birthday = Settings.create().birthday
        if (Settings.create().carModel.isNotBlank())
            carModel = Settings.create().carModel
        userId = Settings.create().userId
        gender = Settings.create().gender
        followCount = Settings.create().followCount
        fansCount = Settings.create().fansCount
    }

    /**
     * 用户是否登录
     */
    fun isLogin(): Boolean {
        // True for any non-empty token; after logout the stored token is "", so a fresh User
        // reports false.
        return accessToken != ""
    }

    fun isCarModel(): Boolean {
        return carModel != ""
    }

    fun login(userLogin: LoginRegisterResponse) {
        // A null token becomes "", leaving the user logged out by isLogin.
        this.accessToken = userLogin.token ?: ""
        currentUser = this
    }


    fun userInfo(user: UserInfoResponse) {
        userId = user.userId
        account = user.account ?: ""
        nickname = user.nickname ?: ""
        headImgUrl = user.headImgUrl ?: ""
        if (headImgUrl.contains("user/head-img/")) {
            val start = headImgUrl.indexOf("user/head-img/")
            val end = headImgUrl.indexOf("?").let { if (it < 0) headImgUrl.length else it }
            ossImgUrl = headImgUrl.substring(start, end)
        } else {
            // Without the marker the full URL is kept as the path.
            ossImgUrl = headImgUrl
        }
        sign = user.sign ?: ""
        gender = user.gender
        address = user.address ?: ""
        birthday = user.birthday ?: ""
        unionId = user.unionId ?: ""
        carModel = user.carModel ?: ""
        currentUser = this
    }

    /**
     * Updates only the counts, address and birthday. Every other field keeps its current and
     * stored value.
     */
    fun userId(user: UserIDResponse) {
        followCount = user.followCount
        fansCount = user.fansCount
        address = user.address ?: ""
        birthday = user.birthday ?: ""
        currentUser = this
    }

    fun logout() {
        // Only the token is cleared in Settings, so the new User reloads every other stored field
        // and differs from the old one only in being logged out.
        Settings.create().token = ""
        currentUser = User()
    }
}
