// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_cyber_live; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_cyber_live

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import com.baidu.mapapi.map.MapView
import com.dueeeke.videoplayer.player.IjkVideoView

/**
 * Each read runs a new findViewById on the activity, with no caching. It finds the view only once
 * the layout holding this id is in the activity's content, so a caller reading it often can keep
 * it in a local.
 */
val Activity.cl_total: ConstraintLayout
    get() = findViewById(R.id.cl_total)

/**
 * requireView() throws IllegalStateException when the fragment has no view yet or its view was
 * destroyed, so Fragment forms work only while that view exists.
 */
val Fragment.cl_total: ConstraintLayout
    get() = requireView().findViewById(R.id.cl_total)

val Activity.id_back_img: ImageView
    get() = findViewById(R.id.id_back_img)

val Fragment.id_back_img: ImageView
    get() = requireView().findViewById(R.id.id_back_img)

val Activity.iv_volume: ImageView
    get() = findViewById(R.id.iv_volume)

val Fragment.iv_volume: ImageView
    get() = requireView().findViewById(R.id.iv_volume)

/**
 * The found view is cast to the declared MapView; a view of another class under this id makes the
 * read fail with ClassCastException.
 */
val Activity.live_map: MapView
    get() = findViewById(R.id.live_map)

val Fragment.live_map: MapView
    get() = requireView().findViewById(R.id.live_map)

val Activity.live_recyc: RecyclerView
    get() = findViewById(R.id.live_recyc)

val Fragment.live_recyc: RecyclerView
    get() = requireView().findViewById(R.id.live_recyc)

val Activity.live_video: IjkVideoView
    get() = findViewById(R.id.live_video)

val Fragment.live_video: IjkVideoView
    get() = requireView().findViewById(R.id.live_video)

val Activity.right_img: ImageView
    get() = findViewById(R.id.right_img)

val Fragment.right_img: ImageView
    get() = requireView().findViewById(R.id.right_img)

val Activity.right_text: TextView
    get() = findViewById(R.id.right_text)

val Fragment.right_text: TextView
    get() = requireView().findViewById(R.id.right_text)

/**
 * The Activity and Fragment forms differ only in the root searched: the activity's window or the
 * fragment's own view.
 */
val Activity.title_tv: TextView
    get() = findViewById(R.id.title_tv)

val Fragment.title_tv: TextView
    get() = requireView().findViewById(R.id.title_tv)

val Activity.tv_date_speed: TextView
    get() = findViewById(R.id.tv_date_speed)

val Fragment.tv_date_speed: TextView
    get() = requireView().findViewById(R.id.tv_date_speed)

val Activity.tv_sound_desc: TextView
    get() = findViewById(R.id.tv_sound_desc)

/**
 * A view id absent from the fragment's view is not found there, even if the activity holds it.
 */
val Fragment.tv_sound_desc: TextView
    get() = requireView().findViewById(R.id.tv_sound_desc)
