// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout fragment_new_find; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.fragment_new_find

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.widgets.CusViewPage
import com.flyco.tablayout.CommonTabLayout
import com.google.android.material.appbar.AppBarLayout

val Activity.appbar: AppBarLayout
    get() = findViewById(R.id.appbar)

val Fragment.appbar: AppBarLayout
    get() = requireView().findViewById(R.id.appbar)

val Activity.container: CusViewPage
    get() = findViewById(R.id.container)

val Fragment.container: CusViewPage
    get() = requireView().findViewById(R.id.container)

val Activity.tab_layout: CommonTabLayout
    get() = findViewById(R.id.tab_layout)

val Fragment.tab_layout: CommonTabLayout
    get() = requireView().findViewById(R.id.tab_layout)

val Activity.tv_live_recommend: TextView
    get() = findViewById(R.id.tv_live_recommend)

val Fragment.tv_live_recommend: TextView
    get() = requireView().findViewById(R.id.tv_live_recommend)
