/*
 * Carries temporary OSS credentials from a security-token response: key id, secret, session token
 * and expiration string, each mapped to its JSON key and defaulting to empty.
 */
package cn.com.jalnenor.community.domain.request.oss

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OSSstsResponse(
    @SerializedName("accessKeyId")
    var accessKeyId: String = "",

    @SerializedName("securityToken")
    var securityToken: String = "",

    @SerializedName("accessKeySecret")
    var accessKeySecret: String = "",

    @SerializedName("expiration")
    var expiration: String = ""
) : Serializable
