/*
 * Exposes user session and profile values as Kotlin properties, each delegated to a prefs.string
 * or prefs.int delegate under a key constant from the companion object. Construction first calls
 * initKey on the preferences, and create returns one shared instance backed by the default file.
 */
package com.norvetra.delegate.prefs

import android.content.Context
import android.content.SharedPreferences

import cn.com.privemex.global.GlobalApplication

/**
 * 通过属性委托的方式操作SharePreferences
 */
class Settings(prefs: SharedPreferences = GlobalApplication.getContext().getSharedPreferences(SP_KEY_DEFAULT, preferenceMode)) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so initKey runs
     * before any delegate below is created.
     */
    init {
        initKey(prefs, "<PREFS_ENCRYPTION_KEY>")
    }

    companion object {

        /**
         * Read when the default constructor argument is evaluated, setting the mode used to open
         * the default file.
         */
        private var preferenceMode: Int = Context.MODE_PRIVATE

        private const val SP_KEY_DEFAULT = "persistent_data"

        /**
         * These strings are the stored key names; renaming one makes its property read a new key
         * and miss values saved under the old one.
         */
        const val SP_TOKEN = "sp_token"

        const val SP_LOGTIME = "sp_logtime"

        const val SP_ZONECODE = "sp_zone_code"

        const val SP_TELEPHONE = "sp_telephone"

        const val SP_ACCOUNT = "sp_account_telephone"

        const val SP_HEADIMGURL = "sp_headImgUrl"

        const val SP_OSSIMGURL = "sp_ossImgUrlImgUrl"

        const val SP_SIGN = "sp_sign"

        const val SP_GENDER = "sp_gender"

        const val SP_BIRTHDAY = "sp_birthday"

        const val SP_ADDRESS = "sp_address"

        const val SP_NICKNAME = "sp_nickname"

        const val SP_USER_ID = "sp_user_id"

        const val SP_UNION_ID = "sp_union_id"

        const val SP_FOLLOW_COUNT = "sp_followCount"

        const val SP_FANS_COUNT = "sp_fansCount"

        /**
         * Volatile makes the instance written inside the lock visible to threads doing the
         * unlocked first check.
         */
        @Volatile
        private var defaultInstance: Settings? = null

        fun create(context: Context = GlobalApplication.getContext()): Settings {
            // The outer check skips locking once an instance exists; the inner check stops two
            // threads that both passed it from each building one.
            if (defaultInstance==null) {
                synchronized(Settings::class.java){
                    if (defaultInstance==null) {
                        defaultInstance = Settings()
                    }
                }
            }
            return defaultInstance!!
        }
    }

    var token: String by prefs.string(SP_TOKEN, autoSave = true)

    var loginTime: String by prefs.string(SP_LOGTIME, autoSave = true)

    var userId: Int by prefs.int(SP_USER_ID, autoSave = true)

    var telephone: String by prefs.string(SP_TELEPHONE, autoSave = true)

    var zoneCode: String by prefs.string(SP_ZONECODE, autoSave = true)

    var account:String by prefs.string(SP_ACCOUNT, autoSave = true)

    var nickname:String by prefs.string(SP_NICKNAME, autoSave = true)

    var headImgUrl:String by prefs.string(SP_HEADIMGURL, autoSave = true)

    var ossImgUrl:String by prefs.string(SP_OSSIMGURL, autoSave = true)

    var sign:String by prefs.string(SP_SIGN, autoSave = true)

    var gender:Int by prefs.int(SP_GENDER, autoSave = true)

    var birthday:String by prefs.string(SP_BIRTHDAY, autoSave = true)

    var address:String by prefs.string(SP_ADDRESS, autoSave = true)

    var unionId: String by prefs.string(SP_UNION_ID, autoSave = true)

    var followCount:Int by prefs.int(SP_FOLLOW_COUNT, autoSave = true)

    var fansCount:Int by prefs.int(SP_FANS_COUNT, autoSave = true)

}
