// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_about; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_about

import android.app.Activity
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.widgets.SettingBar
import cn.com.jalnenor.core.R

val Activity.about_chickvision: SettingBar
    get() = findViewById(R.id.about_chickvision)

val Fragment.about_chickvision: SettingBar
    get() = requireView().findViewById(R.id.about_chickvision)

val Activity.about_policy: SettingBar
    get() = findViewById(R.id.about_policy)

val Fragment.about_policy: SettingBar
    get() = requireView().findViewById(R.id.about_policy)

val Activity.about_protocol: SettingBar
    get() = findViewById(R.id.about_protocol)

val Fragment.about_protocol: SettingBar
    get() = requireView().findViewById(R.id.about_protocol)

val Activity.about_version: SettingBar
    get() = findViewById(R.id.about_version)

val Fragment.about_version: SettingBar
    get() = requireView().findViewById(R.id.about_version)

val Activity.personal_user_back: LinearLayout
    get() = findViewById(R.id.personal_user_back)

val Fragment.personal_user_back: LinearLayout
    get() = requireView().findViewById(R.id.personal_user_back)
