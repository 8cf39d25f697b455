/*
 * Keeps the user's session and profile fields in one SharedPreferences store, exposing each as a
 * property whose reads and writes go through an encrypted delegate. Construction first registers
 * an encryption key with the store, then Kotlin builds the delegates in declaration order.
 * create() returns one lazily built, process-wide instance over the application's default file.
 * Key strings sit in the companion so other code can refer to them.
 */
package com.example.capture.entity

import android.content.Context
import android.content.SharedPreferences
import com.example.capture.App
import com.norvetra.delegate.prefs.initKey
import com.norvetra.delegate.prefs.int
import com.norvetra.delegate.prefs.string

/**
 * With no argument the store is the app-wide file named by SP_KEY_DEFAULT, which is the path
 * create() always takes; passing another SharedPreferences gives an instance separate from the
 * singleton.
 */
class Settings(
    prefs: SharedPreferences = App.instance.getSharedPreferences(
        SP_KEY_DEFAULT,
        preferenceMode
    )
) {
    companion object {

        private const val SP_KEY_DEFAULT = "persistent_data"
        const val SP_LOGTIME = "sp_logtime"
        const val SP_TOKEN = "sp_token" //token
        const val SP_USER_ID = "sp_user_id" // 用户id
        const val SP_TELEPHONE = "sp_telephone" //手机号
        const val SP_ZONECODE = "sp_zone_code" //国家区域号
        const val SP_ACCOUNT = "sp_account_telephone" //手机号或账号
        const val SP_HEADIMGURL = "sp_headImgUrl" //用户头像
        const val SP_OSSIMGURL = "sp_ossImgUrlImgUrl" //用户头像
        const val SP_NICKNAME = "sp_nickname" // 用户昵称
        const val SP_SIGN = "sp_sign" //个人介绍
        const val SP_GENDER = "sp_gender" //用户性别
        const val SP_BIRTHDAY = "sp_birthday" //用户生日
        const val SP_ADDRESS = "sp_address" //用户地址
        const val SP_UNION_ID = "sp_union_id" //用户unionID
        const val SP_CAR_MODEL = "sp_car_model" //车型
        const val SP_FOLLOW_COUNT = "sp_followCount" //关注-用户数量
        const val SP_FANS_COUNT = "sp_fansCount" //粉丝-用户数量
        /**
         * Mode handed to getSharedPreferences when the default constructor argument is evaluated;
         * nothing here changes it.
         */
        private var preferenceMode: Int = 0
        /**
         * Volatile lets the unlocked null check in create() see a reference published by another
         * thread.
         */
        @Volatile
        private var defaultInstance: Settings? = null

        // Lazily creates the shared singleton; the context is only checked, the default preferences are used
        fun create(context: Context = App.instance): Settings {
            // Double-checked locking: the outer check skips the lock once built, and the inner one
            // stops two threads that both saw null from each building an instance.
            if (defaultInstance == null) {
                synchronized(Settings::class.java) {
                    if (defaultInstance == null) {
                        defaultInstance = Settings()
                    }
                }
            }
            return defaultInstance!!
        }
    }

    // The encryption key must be set before the encrypted delegates are created
    init {
        // Init blocks and property initializers run in declaration order, so this block must stay
        // above the delegated properties.
        initKey(prefs, "YOUR_16_CHAR_KEY")
    }

    //登录ID
    var token: String by prefs.string(SP_TOKEN, isEncrypted = true)
    var loginTime: String by prefs.string(SP_LOGTIME, isEncrypted = true)

    /**
     * Numeric fields use the int delegate, the rest use string, each under its own companion key.
     */
    var userId: Int by prefs.int(SP_USER_ID, isEncrypted = true)
    var telephone: String by prefs.string(SP_TELEPHONE, isEncrypted = true)
    var zoneCode: String by prefs.string(SP_ZONECODE, isEncrypted = true)
    var account: String by prefs.string(SP_ACCOUNT, isEncrypted = true)
    var nickname: String by prefs.string(SP_NICKNAME, isEncrypted = true)
    var headImgUrl: String by prefs.string(SP_HEADIMGURL, isEncrypted = true)
    var ossImgUrl: String by prefs.string(SP_OSSIMGURL, isEncrypted = true)
    var sign: String by prefs.string(SP_SIGN, isEncrypted = true)
    var gender: Int by prefs.int(SP_GENDER, isEncrypted = true)
    var birthday: String by prefs.string(SP_BIRTHDAY, isEncrypted = true)
    var address: String by prefs.string(SP_ADDRESS, isEncrypted = true)
    var unionId: String by prefs.string(SP_UNION_ID, isEncrypted = true)
    var carModel: String by prefs.string(SP_CAR_MODEL, isEncrypted = true)
    var followCount: Int by prefs.int(SP_FOLLOW_COUNT, isEncrypted = true)
    var fansCount: Int by prefs.int(SP_FANS_COUNT, isEncrypted = true)

}
