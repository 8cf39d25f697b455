/*
 * Keeps the signed-in user's session and profile fields in one SharedPreferences file, each stored
 * under its own key with encryption turned on. Callers normally get the shared instance through
 * create, which builds it once with the default preferences file. Reading or assigning a property
 * goes straight through its delegate to the stored preference.
 */
package cn.com.jalnenor.community.domain

import android.content.Context
import android.content.SharedPreferences

import cn.com.jalnenor.community.App

import com.norvetra.delegate.prefs.initKey
import com.norvetra.delegate.prefs.int
import com.norvetra.delegate.prefs.string

/**
 * The default argument opens the SP_KEY_DEFAULT file through App.instance, so App must be
 * initialised first; calling the constructor directly makes a second, separate object.
 */
class Settings(prefs: SharedPreferences = App.instance.getSharedPreferences(SP_KEY_DEFAULT, preferenceMode)) {

    /**
     * This block comes before the delegated properties, so Kotlin runs it, and sets the key,
     * before any of their delegates are created.
     */
    init {
        // key used to encrypt the stored values
        prefs.initKey("YOUR_16_CHAR_KEY")
    }

    companion object {

        const val SP_TOKEN = "sp_token"
        const val SP_LOGTIME = "sp_logtime"
        const val SP_USER_ID = "sp_user_id"
        const val SP_TELEPHONE = "sp_telephone"
        const val SP_ZONECODE = "sp_zone_code"
        const val SP_ACCOUNT = "sp_account_telephone"
        const val SP_NICKNAME = "sp_nickname"
        const val SP_HEADIMGURL = "sp_headImgUrl"
        const val SP_OSSIMGURL = "sp_ossImgUrlImgUrl"
        const val SP_SIGN = "sp_sign"
        const val SP_GENDER = "sp_gender"
        const val SP_BIRTHDAY = "sp_birthday"
        const val SP_ADDRESS = "sp_address"
        const val SP_UNION_ID = "sp_union_id"
        const val SP_CAR_MODEL = "sp_car_model" //车型
        const val SP_FOLLOW_COUNT = "sp_followCount" //关注数
        const val SP_FANS_COUNT = "sp_fansCount" //粉丝数
        private const val SP_KEY_DEFAULT = "persistent_data"
        private var preferenceMode = Context.MODE_PRIVATE
        /**
         * Volatile lets a thread checking outside the lock see an instance that another thread has
         * just assigned.
         */
        @Volatile private var defaultInstance: Settings? = null

        fun create(context: Context = App.instance): Settings {
            // The outer check skips locking once the instance exists; the inner check stops a
            // second thread that also saw null from building another one.
            if (defaultInstance == null) {
                synchronized(Settings::class.java) {
                    if (defaultInstance == null) {
                        defaultInstance = Settings()
                    }
                }
            }

            // Safe to unwrap here, because the shown code only ever assigns a new Settings to it.
            return defaultInstance!!
        }
    }

    /**
     * token is declared as String explicitly; the other properties take their type from the
     * delegate they use.
     */
    var token:String by prefs.string(SP_TOKEN, isEncrypt = true)
    var loginTime by prefs.string(SP_LOGTIME, isEncrypt = true)
    var userId by prefs.int(SP_USER_ID, isEncrypt = true)
    var telephone by prefs.string(SP_TELEPHONE, isEncrypt = true)
    var zoneCode by prefs.string(SP_ZONECODE, isEncrypt = true)
    var account by prefs.string(SP_ACCOUNT, isEncrypt = true)
    var nickname by prefs.string(SP_NICKNAME, isEncrypt = true)
    var headImgUrl by prefs.string(SP_HEADIMGURL, isEncrypt = true)
    var ossImgUrl by prefs.string(SP_OSSIMGURL, isEncrypt = true)
    var sign by prefs.string(SP_SIGN, isEncrypt = true)
    var gender by prefs.int(SP_GENDER, isEncrypt = true)
    var birthday by prefs.string(SP_BIRTHDAY, isEncrypt = true)
    var address by prefs.string(SP_ADDRESS, isEncrypt = true)
    var unionId by prefs.string(SP_UNION_ID, isEncrypt = true)
    var carModel by prefs.string(SP_CAR_MODEL, isEncrypt = true)
    var followCount by prefs.int(SP_FOLLOW_COUNT, isEncrypt = true)
    var fansCount by prefs.int(SP_FANS_COUNT, isEncrypt = true)
}
