/*
 * Holds an OSS path and name, both empty until set.
 */
package cn.com.jalnenor.community.domain.request.oss

class OSSResponse {
    var ossPath: String = ""
    var ossName: String = ""
}
