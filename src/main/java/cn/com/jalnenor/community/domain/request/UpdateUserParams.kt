/*
 * Gathers user profile fields for an update. Sign, birthday and address default to values from
 * Settings.create(), and each of the three calls it separately whenever a new instance is built.
 */
package cn.com.jalnenor.community.domain.request

import cn.com.jalnenor.community.domain.Settings
import java.io.Serializable

class UpdateUserParams : Serializable {
    //昵称
    var nickname: String = ""

    //头像地址
    var headImgUrl: String = ""

    //标签
    var sign: String = Settings.create().sign

    //性别(0:女，1:男，2:未知，不传默认未知)
    var gender: Int = -1

    //生日
    var birthday: String = Settings.create().birthday

    //地址
    var address: String = Settings.create().address

    //车型
    var carModel: String = ""
}
