// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_report_muein; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_report_muein

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R

val Activity.ll_back_dev_dtl: LinearLayout
    get() = findViewById(R.id.ll_back_dev_dtl)

val Fragment.ll_back_dev_dtl: LinearLayout
    get() = requireView().findViewById(R.id.ll_back_dev_dtl)

val Activity.report_d: LinearLayout
    get() = findViewById(R.id.report_d)

val Fragment.report_d: LinearLayout
    get() = requireView().findViewById(R.id.report_d)

val Activity.report_number: TextView
    get() = findViewById(R.id.report_number)

val Fragment.report_number: TextView
    get() = requireView().findViewById(R.id.report_number)
