/*
 * Image view for banner items that can clip itself to a rounded rectangle through the banner
 * library's ViewStyleSetter, which receives the radius as a float.
 */
package cn.com.jalnenor.community.widgets.banner

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zhpan.bannerview.provider.ViewStyleSetter

class CornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setRoundCorner(radius: Int) {
        // Below Lollipop this does nothing and the corners stay square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewStyleSetter(this).setRoundRect(radius.toFloat())
        }
    }
}
