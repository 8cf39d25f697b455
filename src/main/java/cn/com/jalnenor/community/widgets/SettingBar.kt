package cn.com.jalnenor.community.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of a settings list: its title (android:text) on the left and a value on the right.
 */
class SettingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftView = TextView(context)
    private val rightView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        leftView.text = a.getText(0)
        a.recycle()
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        rightView.setSingleLine()
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (isClickable.not()) isClickable = true
    }

    fun setLeftText(text: CharSequence?): SettingBar {
        leftView.text = text
        return this
    }

    fun getLeftText(): CharSequence = leftView.text

    fun setRightText(text: CharSequence?): SettingBar {
        rightView.text = text
        return this
    }

    fun getRightText(): CharSequence = rightView.text
}
