// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_comment_help; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_comment_help

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R

val Activity.webview: WebView
    get() = findViewById(R.id.webview)

val Fragment.webview: WebView
    get() = requireView().findViewById(R.id.webview)
