/*
 * Wraps one nullable code string read from the JSON key code, defaulting to empty.
 */
package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginCoedResponse(
    @SerializedName("code")
    var code: String? = ""
) : Serializable
