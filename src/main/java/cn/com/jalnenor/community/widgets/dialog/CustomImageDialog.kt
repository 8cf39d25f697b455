/*
 * Centred dialog showing dialog_image_layout, with a close icon and a button that routes to the
 * personal page. Open it through showDialog, which sets window animation, background and gravity
 * before show; show then runs onCreate, which inflates the layout and wires both clicks.
 */
package cn.com.jalnenor.community.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.ext.routerWithAnim

class CustomImageDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_image_layout)
        setCanceledOnTouchOutside(true)


        val delete = findViewById<ImageView>(R.id.image_delete)
        val btn = findViewById<Button>(R.id.user_btn)

        delete.setOnClickListener {
            dismiss()
        }
        btn.setOnClickListener {
            routerWithAnim("/find/personal/activity")
                .go(context)
            // Dismissal follows navigation, so the route is started while the dialog is still
            // attached.
            dismiss()
        }
        // This runs last and overrides the earlier true, so outside touches end up not cancelling
        // the dialog.
        this.setCanceledOnTouchOutside(false)
    }

    /**
     * 显示dialog
     */
    fun showDialog() {
        val window = window
        window?.setWindowAnimations(R.style.style_dialog)
        window?.setBackgroundDrawableResource(R.color.keymap_text_)
        var wl: WindowManager.LayoutParams? = null
        if (window != null) {
            // The attributes are modified and then assigned back, because the window applies the
            // new gravity only on that assignment.
            wl = window.attributes
        }
        wl?.gravity = Gravity.CENTER
        if (window != null) {
            window.attributes = wl
        }
        show()
    }

}
