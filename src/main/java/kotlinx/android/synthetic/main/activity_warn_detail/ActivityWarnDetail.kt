// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_warn_detail; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_warn_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R

val Activity.back: ImageView
    get() = findViewById(R.id.back)

val Fragment.back: ImageView
    get() = requireView().findViewById(R.id.back)

val Activity.dv_content_content: TextView
    get() = findViewById(R.id.dv_content_content)

val Fragment.dv_content_content: TextView
    get() = requireView().findViewById(R.id.dv_content_content)

val Activity.dv_name_content: TextView
    get() = findViewById(R.id.dv_name_content)

val Fragment.dv_name_content: TextView
    get() = requireView().findViewById(R.id.dv_name_content)

val Activity.dv_number_content: TextView
    get() = findViewById(R.id.dv_number_content)

val Fragment.dv_number_content: TextView
    get() = requireView().findViewById(R.id.dv_number_content)

val Activity.dv_time_content: TextView
    get() = findViewById(R.id.dv_time_content)

val Fragment.dv_time_content: TextView
    get() = requireView().findViewById(R.id.dv_time_content)
