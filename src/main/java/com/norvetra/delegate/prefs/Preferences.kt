package com.norvetra.delegate.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over SharedPreferences. Every read goes to the preferences and every write
 * is saved at once, so all objects using the same file and key share one stored value.
 * Values are stored as plain text: the encryption flags and keys the callers pass are accepted
 * and change nothing, so settings written through one of them read back through the others.
 */

/**
 * Accepts the key the callers give for encrypted values; values are stored as plain text.
 */
@JvmName("initKeyFor")
fun initKey(prefs: SharedPreferences, key: String) {
    prefs.initKey(key)
}

/**
 * Accepts the key the callers give for encrypted values; values are stored as plain text.
 */
@Suppress("UNUSED_PARAMETER")
fun SharedPreferences.initKey(key: String) {
}

/**
 * A String stored under key (defValue when absent). Each write is saved at once; the flags
 * isEncrypt, isEncrypted and autoSave are accepted and change nothing (see above).
 */
@Suppress("UNUSED_PARAMETER")
fun SharedPreferences.string(
    key: String,
    defValue: String = "",
    isEncrypt: Boolean = false,
    isEncrypted: Boolean = false,
    autoSave: Boolean = true
): ReadWriteProperty<Any, String> = object : ReadWriteProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        this@string.getString(key, defValue) ?: defValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        this@string.edit().putString(key, value).apply()
    }
}

/**
 * An Int stored under key (defValue when absent); flags as for [string].
 */
@Suppress("UNUSED_PARAMETER")
fun SharedPreferences.int(
    key: String,
    defValue: Int = 0,
    isEncrypt: Boolean = false,
    isEncrypted: Boolean = false,
    autoSave: Boolean = true
): ReadWriteProperty<Any, Int> = object : ReadWriteProperty<Any, Int> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Int =
        this@int.getInt(key, defValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        this@int.edit().putInt(key, value).apply()
    }
}
