// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_devices_detail; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_devices_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R

/**
 * Each read searches the activity anew; nothing is cached, so repeated reads repeat the lookup.
 */
val Activity.ll_back_devices_detail: LinearLayout
    get() = findViewById(R.id.ll_back_devices_detail)

val Fragment.ll_back_devices_detail: LinearLayout
    get() = requireView().findViewById(R.id.ll_back_devices_detail)

/**
 * ll_classify_0 to ll_classify_3 are a run of four ids. The same digits recur in tv_item_classify_
 * and tv_item_line_classify_, so one index picks a matching view from each of the three sets.
 */
val Activity.ll_classify_0: LinearLayout
    get() = findViewById(R.id.ll_classify_0)

/**
 * requireView() throws IllegalStateException before the fragment's view is created or after it is
 * destroyed.
 */
val Fragment.ll_classify_0: LinearLayout
    get() = requireView().findViewById(R.id.ll_classify_0)

val Activity.ll_classify_1: LinearLayout
    get() = findViewById(R.id.ll_classify_1)

val Fragment.ll_classify_1: LinearLayout
    get() = requireView().findViewById(R.id.ll_classify_1)

val Activity.ll_classify_2: LinearLayout
    get() = findViewById(R.id.ll_classify_2)

val Fragment.ll_classify_2: LinearLayout
    get() = requireView().findViewById(R.id.ll_classify_2)

val Activity.ll_classify_3: LinearLayout
    get() = findViewById(R.id.ll_classify_3)

val Fragment.ll_classify_3: LinearLayout
    get() = requireView().findViewById(R.id.ll_classify_3)

val Activity.ll_search_devices: LinearLayout
    get() = findViewById(R.id.ll_search_devices)

val Fragment.ll_search_devices: LinearLayout
    get() = requireView().findViewById(R.id.ll_search_devices)

/**
 * rv_devices_detail and rv_letter share the RecyclerView type, so only the id tells them apart;
 * swapping the ids still compiles and runs but binds the other list.
 */
val Activity.rv_devices_detail: RecyclerView
    get() = findViewById(R.id.rv_devices_detail)

val Fragment.rv_devices_detail: RecyclerView
    get() = requireView().findViewById(R.id.rv_devices_detail)

val Activity.rv_letter: RecyclerView
    get() = findViewById(R.id.rv_letter)

val Fragment.rv_letter: RecyclerView
    get() = requireView().findViewById(R.id.rv_letter)

val Activity.tv_all_devices: TextView
    get() = findViewById(R.id.tv_all_devices)

val Fragment.tv_all_devices: TextView
    get() = requireView().findViewById(R.id.tv_all_devices)

/**
 * Typed TextView, so the view under this id must be a TextView or a subclass, or the read throws
 * ClassCastException.
 */
val Activity.tv_item_classify_0: TextView
    get() = findViewById(R.id.tv_item_classify_0)

val Fragment.tv_item_classify_0: TextView
    get() = requireView().findViewById(R.id.tv_item_classify_0)

val Activity.tv_item_classify_1: TextView
    get() = findViewById(R.id.tv_item_classify_1)

val Fragment.tv_item_classify_1: TextView
    get() = requireView().findViewById(R.id.tv_item_classify_1)

val Activity.tv_item_classify_2: TextView
    get() = findViewById(R.id.tv_item_classify_2)

val Fragment.tv_item_classify_2: TextView
    get() = requireView().findViewById(R.id.tv_item_classify_2)

val Activity.tv_item_classify_3: TextView
    get() = findViewById(R.id.tv_item_classify_3)

val Fragment.tv_item_classify_3: TextView
    get() = requireView().findViewById(R.id.tv_item_classify_3)

/**
 * Declared as plain View, so any view class under this id is accepted, and only View members are
 * reachable without a further cast.
 */
val Activity.tv_item_line_classify_0: View
    get() = findViewById(R.id.tv_item_line_classify_0)

val Fragment.tv_item_line_classify_0: View
    get() = requireView().findViewById(R.id.tv_item_line_classify_0)

val Activity.tv_item_line_classify_1: View
    get() = findViewById(R.id.tv_item_line_classify_1)

val Fragment.tv_item_line_classify_1: View
    get() = requireView().findViewById(R.id.tv_item_line_classify_1)

val Activity.tv_item_line_classify_2: View
    get() = findViewById(R.id.tv_item_line_classify_2)

val Fragment.tv_item_line_classify_2: View
    get() = requireView().findViewById(R.id.tv_item_line_classify_2)

val Activity.tv_item_line_classify_3: View
    get() = findViewById(R.id.tv_item_line_classify_3)

val Fragment.tv_item_line_classify_3: View
    get() = requireView().findViewById(R.id.tv_item_line_classify_3)

/**
 * tv_line_devices is likewise a plain View, though its name starts with tv_ like the TextView
 * entries; the declared type, not the prefix, decides what callers get.
 */
val Activity.tv_line_devices: View
    get() = findViewById(R.id.tv_line_devices)

/**
 * Every id in this layout has both an Activity and a Fragment form.
 */
val Fragment.tv_line_devices: View
    get() = requireView().findViewById(R.id.tv_line_devices)
