/*
 * Serializable pair of emoji name and icon, both nullable and mutable.
 */
package cn.com.jalnenor.community.bean

import java.io.Serializable

class EmotioconsEntity : Serializable {

    var emojiName : String? = null

    var emojiIcon : String? = null
}
