// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_community_main; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_community_main

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.community.R
import com.flyco.tablayout.CommonTabLayout

val Activity.bottomBar: CommonTabLayout
    get() = findViewById(R.id.bottomBar)

val Fragment.bottomBar: CommonTabLayout
    get() = requireView().findViewById(R.id.bottomBar)

val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)

val Fragment.viewPager: ViewPager
    get() = requireView().findViewById(R.id.viewPager)
