// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_post_photos; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_post_photos

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.core.R

/**
 * Resolves the views of the post-photos layout by id for activities and fragments, with one typed
 * getter per view and receiver. Each read repeats the lookup in the current view tree and keeps no
 * reference, so code that touches a view inside a loop can hold it in a local instead. The
 * Activity getters find these views only once this layout is the content view. The view under each
 * id must be of the declared type.
 */
val Activity.file_recycler: RecyclerView
    get() = findViewById(R.id.file_recycler)

/**
 * requireView() throws IllegalStateException when the fragment has no view, so read this only
 * between onCreateView and onDestroyView.
 */
val Fragment.file_recycler: RecyclerView
    get() = requireView().findViewById(R.id.file_recycler)

val Activity.file_video_icon: ImageView
    get() = findViewById(R.id.file_video_icon)

val Fragment.file_video_icon: ImageView
    get() = requireView().findViewById(R.id.file_video_icon)

val Activity.post_back: TextView
    get() = findViewById(R.id.post_back)

val Fragment.post_back: TextView
    get() = requireView().findViewById(R.id.post_back)

val Activity.post_content_title: EditText
    get() = findViewById(R.id.post_content_title)

val Fragment.post_content_title: EditText
    get() = requireView().findViewById(R.id.post_content_title)

val Activity.post_dynamic: TextView
    get() = findViewById(R.id.post_dynamic)

val Fragment.post_dynamic: TextView
    get() = requireView().findViewById(R.id.post_dynamic)

val Activity.post_location: TextView
    get() = findViewById(R.id.post_location)

val Fragment.post_location: TextView
    get() = requireView().findViewById(R.id.post_location)

val Activity.post_type: TextView
    get() = findViewById(R.id.post_type)

val Fragment.post_type: TextView
    get() = requireView().findViewById(R.id.post_type)

val Activity.post_type_relative: RelativeLayout
    get() = findViewById(R.id.post_type_relative)

val Fragment.post_type_relative: RelativeLayout
    get() = requireView().findViewById(R.id.post_type_relative)

val Activity.post_wechat: ImageView
    get() = findViewById(R.id.post_wechat)

val Fragment.post_wechat: ImageView
    get() = requireView().findViewById(R.id.post_wechat)

val Activity.post_weibo: ImageView
    get() = findViewById(R.id.post_weibo)

/**
 * Like every Fragment getter here, this follows the fragment's current view, so after that view is
 * recreated it returns the new instance and not the old one.
 */
val Fragment.post_weibo: ImageView
    get() = requireView().findViewById(R.id.post_weibo)
