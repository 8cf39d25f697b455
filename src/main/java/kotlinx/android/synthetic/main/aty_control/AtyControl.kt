// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout aty_control; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.aty_control

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.widgets.TextImageView
import com.baidu.mapapi.map.MapView
import com.dueeeke.videoplayer.player.IjkVideoView

/**
 * Exposes the views of the control layout as typed getters on Activity and Fragment, each looking
 * its view up by id on every read. These are a map, a live video view, a date-and-speed text and
 * four TextImageView controls. Activity getters need this layout as the content view. Fragment
 * getters need the fragment's view, since requireView() throws without one.
 */
val Activity.live_map: MapView
    get() = findViewById(R.id.live_map)

val Fragment.live_map: MapView
    get() = requireView().findViewById(R.id.live_map)

val Activity.live_video: IjkVideoView
    get() = findViewById(R.id.live_video)

val Fragment.live_video: IjkVideoView
    get() = requireView().findViewById(R.id.live_video)

val Activity.tv_date_speed: TextView
    get() = findViewById(R.id.tv_date_speed)

val Fragment.tv_date_speed: TextView
    get() = requireView().findViewById(R.id.tv_date_speed)

/**
 * This and the three control getters after it all return the custom TextImageView, and each
 * resolves only its own id.
 */
val Activity.tv_pic_ctr: TextImageView
    get() = findViewById(R.id.tv_pic_ctr)

val Fragment.tv_pic_ctr: TextImageView
    get() = requireView().findViewById(R.id.tv_pic_ctr)

val Activity.tv_record_ctr: TextImageView
    get() = findViewById(R.id.tv_record_ctr)

val Fragment.tv_record_ctr: TextImageView
    get() = requireView().findViewById(R.id.tv_record_ctr)

val Activity.tv_track_ctr: TextImageView
    get() = findViewById(R.id.tv_track_ctr)

val Fragment.tv_track_ctr: TextImageView
    get() = requireView().findViewById(R.id.tv_track_ctr)

val Activity.tv_video_ctr: TextImageView
    get() = findViewById(R.id.tv_video_ctr)

val Fragment.tv_video_ctr: TextImageView
    get() = requireView().findViewById(R.id.tv_video_ctr)
