// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_personal; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_personal

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.core.R
import com.flyco.tablayout.CommonTabLayout

/**
 * Each read repeats findViewById on the activity; the ViewPager is cast from whatever the layout
 * holds under this id.
 */
val Activity.container: ViewPager
    get() = findViewById(R.id.container)

/**
 * requireView() throws IllegalStateException before the fragment's view is created or after it is
 * destroyed.
 */
val Fragment.container: ViewPager
    get() = requireView().findViewById(R.id.container)

val Activity.iv_user_icon: ImageView
    get() = findViewById(R.id.iv_user_icon)

val Fragment.iv_user_icon: ImageView
    get() = requireView().findViewById(R.id.iv_user_icon)

val Activity.iv_user_icon_v: ImageView
    get() = findViewById(R.id.iv_user_icon_v)

val Fragment.iv_user_icon_v: ImageView
    get() = requireView().findViewById(R.id.iv_user_icon_v)

/**
 * Same name, type and core R id as personal_back in package activity_more_list, so both resolve to
 * the same id.
 */
val Activity.personal_back: LinearLayout
    get() = findViewById(R.id.personal_back)

val Fragment.personal_back: LinearLayout
    get() = requireView().findViewById(R.id.personal_back)

val Activity.personal_fan: LinearLayout
    get() = findViewById(R.id.personal_fan)

val Fragment.personal_fan: LinearLayout
    get() = requireView().findViewById(R.id.personal_fan)

/**
 * personal_fan_num is a TextView separate from its LinearLayout personal_fan; each has its own id
 * and its own lookup.
 */
val Activity.personal_fan_num: TextView
    get() = findViewById(R.id.personal_fan_num)

val Fragment.personal_fan_num: TextView
    get() = requireView().findViewById(R.id.personal_fan_num)

val Activity.personal_follow: LinearLayout
    get() = findViewById(R.id.personal_follow)

val Fragment.personal_follow: LinearLayout
    get() = requireView().findViewById(R.id.personal_follow)

val Activity.personal_follow_num: TextView
    get() = findViewById(R.id.personal_follow_num)

val Fragment.personal_follow_num: TextView
    get() = requireView().findViewById(R.id.personal_follow_num)

val Activity.personal_gender: ImageView
    get() = findViewById(R.id.personal_gender)

val Fragment.personal_gender: ImageView
    get() = requireView().findViewById(R.id.personal_gender)

val Activity.personal_name: TextView
    get() = findViewById(R.id.personal_name)

val Fragment.personal_name: TextView
    get() = requireView().findViewById(R.id.personal_name)

val Activity.personal_user_modify: TextView
    get() = findViewById(R.id.personal_user_modify)

val Fragment.personal_user_modify: TextView
    get() = requireView().findViewById(R.id.personal_user_modify)

/**
 * tab_layout also appears in package activity_post_file with the same CommonTabLayout type and
 * core R id; the import decides which declaration a caller uses.
 */
val Activity.tab_layout: CommonTabLayout
    get() = findViewById(R.id.tab_layout)

val Fragment.tab_layout: CommonTabLayout
    get() = requireView().findViewById(R.id.tab_layout)

/**
 * Typed TextView, so callers get text methods; each read looks the view up again rather than
 * keeping it.
 */
val Activity.user_follow_btn: TextView
    get() = findViewById(R.id.user_follow_btn)

val Fragment.user_follow_btn: TextView
    get() = requireView().findViewById(R.id.user_follow_btn)

val Activity.user_follow_img: ImageView
    get() = findViewById(R.id.user_follow_img)

val Fragment.user_follow_img: ImageView
    get() = requireView().findViewById(R.id.user_follow_img)

/**
 * Typed RelativeLayout; a view of another class under this id fails with ClassCastException on
 * read.
 */
val Activity.user_follow_relative: RelativeLayout
    get() = findViewById(R.id.user_follow_relative)

val Fragment.user_follow_relative: RelativeLayout
    get() = requireView().findViewById(R.id.user_follow_relative)

/**
 * Only an Activity form exists here. On a Fragment the name view already means Fragment's member
 * property, and Kotlin picks members over extensions.
 */
val Activity.view: View
    get() = findViewById(R.id.view)
