// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout fragment_find; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.fragment_find

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.community.R
import com.flyco.tablayout.CommonTabLayout

val Activity.container: ViewPager
    get() = findViewById(R.id.container)

val Fragment.container: ViewPager
    get() = requireView().findViewById(R.id.container)

val Activity.tab_layout: CommonTabLayout
    get() = findViewById(R.id.tab_layout)

val Fragment.tab_layout: CommonTabLayout
    get() = requireView().findViewById(R.id.tab_layout)
