// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_post_file; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_post_file

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.core.R
import com.flyco.tablayout.CommonTabLayout

val Activity.post_back: TextView
    get() = findViewById(R.id.post_back)

val Fragment.post_back: TextView
    get() = requireView().findViewById(R.id.post_back)

val Activity.post_dynamic: TextView
    get() = findViewById(R.id.post_dynamic)

val Fragment.post_dynamic: TextView
    get() = requireView().findViewById(R.id.post_dynamic)

val Activity.tab_layout: CommonTabLayout
    get() = findViewById(R.id.tab_layout)

val Fragment.tab_layout: CommonTabLayout
    get() = requireView().findViewById(R.id.tab_layout)

val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)

val Fragment.viewPager: ViewPager
    get() = requireView().findViewById(R.id.viewPager)
