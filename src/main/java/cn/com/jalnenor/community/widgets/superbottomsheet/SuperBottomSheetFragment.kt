/*
 * Gives a bottom sheet dialog a white background with rounded top corners. Subclasses set the
 * radius by overriding getCornerRadius(), and the default of 0 leaves the corners square.
 */
package cn.com.jalnenor.community.widgets.superbottomsheet

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog whose top corners are rounded by getCornerRadius() (pixels) on a white
 * sheet.
 */
open class SuperBottomSheetFragment : BottomSheetDialogFragment() {

    open fun getCornerRadius(): Float = 0f

    override fun onStart() {
        super.onStart()
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val r = getCornerRadius()
        sheet.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // The array holds x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top two corners are rounded.
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
    }
}
