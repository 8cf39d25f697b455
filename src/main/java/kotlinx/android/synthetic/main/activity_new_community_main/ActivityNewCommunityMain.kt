// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_new_community_main; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_new_community_main

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.community.R
import com.google.android.material.bottomnavigation.BottomNavigationView

val Activity.bottom_navigation: BottomNavigationView
    get() = findViewById(R.id.bottom_navigation)

val Fragment.bottom_navigation: BottomNavigationView
    get() = requireView().findViewById(R.id.bottom_navigation)

val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)

val Fragment.viewPager: ViewPager
    get() = requireView().findViewById(R.id.viewPager)
