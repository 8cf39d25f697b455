/*
 * Emptiness checks that accept any value, null included.
 */
package cn.com.jalnenor.community.ext

import org.json.JSONObject

fun <T> T.isBlank() : Boolean{
    if(this == null) return true
    if(this is String){
        // Only zero length counts, so a string of spaces is not blank.
        return this.length == 0
    }else if(this is List<*>){
        if (this.size == 0) return true
    }else if(this is Map<*, *>){
        if (this.size == 0) return true
    }else if(this is JSONObject){
        return this.length() == 0
    }else if(this is Array<*>){
        if (this.size == 0) return true
    }
    // Any other type, numbers included, is never blank.
    return false
}

fun <T> T.isNotBlank() : Boolean{
    return !isBlank()
}

fun <T> isNotBlanks(vararg any: Any?) : Boolean{
    // Returns false at the first null or empty argument, and true when no arguments are passed.
    for (a in any){
        if(a.isBlank()) return false
    }
    return true
}

fun checkNotNull(any: Any?, msg: String) {
    if(any == null) throw NullPointerException(msg)
}

fun String.isJsonString() : Boolean{
    return this.isNotBlank() && this.startsWith("{")
}
