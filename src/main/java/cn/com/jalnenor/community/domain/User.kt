/*
 * Keeps the signed-in user's profile in memory and mirrors each property into the store returned
 * by Settings.create(), so the values can be read back later. A new instance loads the stored
 * values in init. The login, userInfo and userId methods copy server responses into the properties
 * and publish the instance as currentUser. logout clears the stored token and replaces currentUser
 * with a fresh instance, and isLogin reports whether an access token is held.
 */
package cn.com.jalnenor.community.domain

import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import java.io.Serializable

/**
 * The private constructor means instances are only created inside this class, by the currentUser
 * initializer and by logout.
 */
class User private constructor(): Serializable {

    /**
     * Each setter writes the stored copy first and then the backing field, so every assignment to
     * a property also persists it.
     */
    var userId: Int = 0
        set(value) {
            Settings.create().userId = value
            field = value
        }
    var accessToken: String = ""
        set(value) {
            Settings.create().token = value
            field = value
        }
    var telephone: String = ""
        set(value) {
            Settings.create().telephone = value
            field = value
        }
    var zoneCode: String = ""
        set(value) {
            Settings.create().zoneCode = value
            field = value
        }
    var account: String = ""
        set(value) {
            Settings.create().account = value
            field = value
        }
    var nickname: String = ""
        set(value) {
            Settings.create().nickname = value
            field = value
        }
    var headImgUrl: String = ""
        set(value) {
            Settings.create().headImgUrl = value
            field = value
        }
    var ossImgUrl: String = ""
        set(value) {
            Settings.create().ossImgUrl = value
            field = value
        }
    var sign: String = ""
        set(value) {
            Settings.create().sign = value
            field = value
        }
    var gender: Int = 0
        set(value) {
            Settings.create().gender = value
            field = value
        }
    var address: String = ""
        set(value) {
            Settings.create().address = value
            field = value
        }

    var birthday: String = ""
        set(value) {
            Settings.create().birthday = value
            field = value
        }

    var followCount: Int = 0
        set(value) {
            Settings.create().followCount = value
            field = value }

    var fansCount: Int = 0
        set(value) {
            Settings.create().fansCount = value
            field = value
        }

    var unionId: String = ""
        set(value) {
            Settings.create().unionId = value
            field = value
        }

    var carModel: String = ""
        set(value) {
            Settings.create().carModel = value
            field = value
        }

    /**
     * These assignments go through the setters, so each restored value is written back to the
     * store unchanged.
     */
    init {
        // Restore the persisted values
        if (Settings.create().token.isNotBlank()){
            accessToken = Settings.create().token
        }
        if (Settings.create().telephone.isNotBlank()){
            telephone = Settings.create().telephone
        }
        if (Settings.create().zoneCode.isNotBlank()){
            zoneCode = Settings.create().zoneCode
        }
        if (Settings.create().account.isNotBlank()){
            account = Settings.create().account
        }
        if (Settings.create().nickname.isNotBlank()){
            nickname = Settings.create().nickname
        }
        if (Settings.create().headImgUrl.isNotBlank()){
            headImgUrl = Settings.create().headImgUrl
        }
        if (Settings.create().sign.isNotBlank()){
            sign = Settings.create().sign
        }
        if (Settings.create().address.isNotBlank()){
            address = Settings.create().address
        }
        if (Settings.create().unionId.isNotBlank()){
            unionId = Settings.create().unionId
        }
        if (Settings.create().ossImgUrl.isNotBlank()){
            ossImgUrl = Settings.create().ossImgUrl
        }
        if (Settings.create().birthday.isNotBlank()){
            birthday = Settings.create().birthday
        }
        if (Settings.create().carModel.isNotBlank()){
            carModel = Settings.create().carModel
        }
        // The numeric values have no blank check and are always copied from the store.
        userId = Settings.create().userId
        gender = Settings.create().gender
        followCount = Settings.create().followCount
        fansCount = Settings.create().fansCount
    }

    /**
     * A user counts as logged in whenever the token is non-empty; the token itself is not checked
     * here.
     */
    fun isLogin() = accessToken != ""

    fun isCarModel() = carModel != ""

    fun login(userLogin: LoginRegisterResponse){
        // A null token in the response becomes an empty string, which leaves isLogin false.
        accessToken = userLogin.token ?: ""
        currentUser = this
    }

    fun userInfo(user: UserInfoResponse){
        val header = user.headImgUrl ?: ""
        userId = user.userId
        account = user.account ?: ""
        nickname = user.nickname ?: ""
        headImgUrl = header
        // Keep only the object key part of the URL, without the query string
        ossImgUrl = if (header.contains("user/head-img/")){
            val indexOf = header.indexOf("user/head-img/")
            val indexOf2 = header.indexOf("?")
            header.substring(indexOf, if (indexOf2 < indexOf) header.length else indexOf2)
        }else{
            header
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
     * Updates only the counts, address and birthday, and leaves the other profile fields as they
     * are.
     */
    fun userId(user: UserIDResponse){
        followCount = user.followCount
        fansCount = user.fansCount
        address = user.address ?: ""
        birthday = user.birthday ?: ""
        currentUser = this
    }

    /**
     * The new instance's init finds the cleared token and stays logged out, but it still restores
     * the other non-blank stored fields such as nickname and telephone.
     */
    fun logout() {
        Settings.create().token = ""
        currentUser = User()
    }

    companion object {

        /**
         * Built when the companion is first initialized, so it starts from whatever the store
         * holds at that moment.
         */
        var currentUser = User()

    }

}
