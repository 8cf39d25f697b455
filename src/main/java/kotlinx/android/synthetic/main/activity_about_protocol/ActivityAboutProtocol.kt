// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_about_protocol; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_about_protocol

import android.app.Activity
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.core.R

val Activity.personal_user_back: LinearLayout
    get() = findViewById(R.id.personal_user_back)

val Fragment.personal_user_back: LinearLayout
    get() = requireView().findViewById(R.id.personal_user_back)

val Activity.tv_title_protocol: TextView
    get() = findViewById(R.id.tv_title_protocol)

val Fragment.tv_title_protocol: TextView
    get() = requireView().findViewById(R.id.tv_title_protocol)

val Activity.webview: WebView
    get() = findViewById(R.id.webview)

val Fragment.webview: WebView
    get() = requireView().findViewById(R.id.webview)
