// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_update_car; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_update_car

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.core.R

val Activity.modify_name: EditText
    get() = findViewById(R.id.modify_name)

val Fragment.modify_name: EditText
    get() = requireView().findViewById(R.id.modify_name)

val Activity.personal_back: LinearLayout
    get() = findViewById(R.id.personal_back)

val Fragment.personal_back: LinearLayout
    get() = requireView().findViewById(R.id.personal_back)

val Activity.update_name: TextView
    get() = findViewById(R.id.update_name)

val Fragment.update_name: TextView
    get() = requireView().findViewById(R.id.update_name)
