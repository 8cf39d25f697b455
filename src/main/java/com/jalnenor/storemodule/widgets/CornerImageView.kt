/*
 * An image view that can round its corners to a given radius through the banner library's
 * ViewStyleSetter. The @JvmOverloads constructor lets the view be created from code or from XML.
 */
package com.jalnenor.storemodule.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zhpan.bannerview.provider.ViewStyleSetter

class CornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    // Rounded corners are only applied on API 21 and above
    fun setRoundCorner(radius: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setRoundRect takes a float, so the whole-number radius is converted, for example 12
            // becomes 12.0.
            ViewStyleSetter(this).setRoundRect(radius.toFloat())
        }
    }
}
