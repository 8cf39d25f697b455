// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_login_wx; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_login_wx

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.core.R

val Activity.btn_send_vcode: TextView
    get() = findViewById(R.id.btn_send_vcode)

val Fragment.btn_send_vcode: TextView
    get() = requireView().findViewById(R.id.btn_send_vcode)

val Activity.iv_close: ImageView
    get() = findViewById(R.id.iv_close)

val Fragment.iv_close: ImageView
    get() = requireView().findViewById(R.id.iv_close)

val Activity.login_btn: TextView
    get() = findViewById(R.id.login_btn)

val Fragment.login_btn: TextView
    get() = requireView().findViewById(R.id.login_btn)

val Activity.phone_input: EditText
    get() = findViewById(R.id.phone_input)

val Fragment.phone_input: EditText
    get() = requireView().findViewById(R.id.phone_input)

val Activity.vcode_input: EditText
    get() = findViewById(R.id.vcode_input)

val Fragment.vcode_input: EditText
    get() = requireView().findViewById(R.id.vcode_input)
