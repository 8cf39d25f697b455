// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_more_list; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_more_list

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.core.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * personal_back is also declared in package activity_personal with the same type and the same core
 * R id, so either import finds the same view.
 */
val Activity.personal_back: LinearLayout
    get() = findViewById(R.id.personal_back)

val Fragment.personal_back: LinearLayout
    get() = requireView().findViewById(R.id.personal_back)

/**
 * Typed LinearLayout; the view under this id must be that class or a subclass, or the read throws
 * ClassCastException.
 */
val Activity.rv_empty_view: LinearLayout
    get() = findViewById(R.id.rv_empty_view)

val Fragment.rv_empty_view: LinearLayout
    get() = requireView().findViewById(R.id.rv_empty_view)

/**
 * SmartRefreshLayout comes from the imported refresh library; the lookup is the same as for
 * platform views.
 */
val Activity.share_post_smart: SmartRefreshLayout
    get() = findViewById(R.id.share_post_smart)

val Fragment.share_post_smart: SmartRefreshLayout
    get() = requireView().findViewById(R.id.share_post_smart)

val Activity.tv_empty_tips: TextView
    get() = findViewById(R.id.tv_empty_tips)

val Fragment.tv_empty_tips: TextView
    get() = requireView().findViewById(R.id.tv_empty_tips)

val Activity.user_more_recycler: RecyclerView
    get() = findViewById(R.id.user_more_recycler)

/**
 * requireView() throws IllegalStateException outside the time the fragment's view exists.
 */
val Fragment.user_more_recycler: RecyclerView
    get() = requireView().findViewById(R.id.user_more_recycler)

val Activity.user_more_title: TextView
    get() = findViewById(R.id.user_more_title)

val Fragment.user_more_title: TextView
    get() = requireView().findViewById(R.id.user_more_title)
