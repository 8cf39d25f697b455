/*
 * Wraps one nullable token string read from the JSON key token, defaulting to empty.
 */
package cn.com.jalnenor.community.domain.request.personal

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoginRegisterResponse(
    @SerializedName("token")
    var token: String? = ""
) : Serializable
