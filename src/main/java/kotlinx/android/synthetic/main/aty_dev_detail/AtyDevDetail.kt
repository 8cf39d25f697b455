// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout aty_dev_detail; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.aty_dev_detail

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R

val Activity.et_device_name: EditText
    get() = findViewById(R.id.et_device_name)

val Fragment.et_device_name: EditText
    get() = requireView().findViewById(R.id.et_device_name)

val Activity.tv_create_time: TextView
    get() = findViewById(R.id.tv_create_time)

val Fragment.tv_create_time: TextView
    get() = requireView().findViewById(R.id.tv_create_time)

val Activity.tv_iccid: TextView
    get() = findViewById(R.id.tv_iccid)

val Fragment.tv_iccid: TextView
    get() = requireView().findViewById(R.id.tv_iccid)

val Activity.tv_imei: TextView
    get() = findViewById(R.id.tv_imei)

val Fragment.tv_imei: TextView
    get() = requireView().findViewById(R.id.tv_imei)
