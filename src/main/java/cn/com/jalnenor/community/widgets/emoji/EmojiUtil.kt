/*
 * Recognises bracketed emoji tokens and loads the matching PNG from the assets emoticons folder as
 * a Bitmap or Drawable.
 */
package cn.com.jalnenor.community.widgets.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import cn.com.jalnenor.community.utils.AssetsUtil
import java.util.regex.Pattern

object EmojiUtil {
    /**
     * 是否是表情
     */
    fun isEmoji(content: String): Boolean {
        // The whole string must be one token, such as "[ok]"; "x[ok]" fails.
        val pattern = Pattern.compile("^\\[(\u70b9\u8d5e|\u8c22\u8c22|\u5403\u74dc|\u65e0\u8bed|\u60ca\u8bb6|\u7ed9\u5fc3|\u7591\u95ee|ok|\u7b2c\u4e00|\u5927\u7b11|\u5fae\u7b11|\u53d1\u5446|\u54ed|\u58a8\u955c|\u77f3\u5316)]$")
        val matcher = pattern.matcher(content)
        return matcher.matches()
    }

    /**
     * 图片表情 bitmap
     */
    fun emojiBitmap(context: Context, content: String?): Bitmap? {
        return AssetsUtil.getImageFromAssetsFile(
            context,
            "emoticons/" + content?.substring(1, content.length - 1) + ".png"
        )
    }

    /**
     * 图片表情 Drawable
     */
    fun emojiDrawable(context: Context, content: String?): Drawable {
        // A null bitmap still yields a drawable, but it has no image.
        return BitmapDrawable(context.resources, emojiBitmap(context, content))
    }
}
