// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout fragment_me; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.fragment_me

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R

val Activity.btn_about: TextView
    get() = findViewById(R.id.btn_about)

val Fragment.btn_about: TextView
    get() = requireView().findViewById(R.id.btn_about)

val Activity.sb_setting_skill: TextView
    get() = findViewById(R.id.sb_setting_skill)

val Fragment.sb_setting_skill: TextView
    get() = requireView().findViewById(R.id.sb_setting_skill)
