// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_track_gps; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_track_gps

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baidu.mapapi.map.MapView
import com.example.capture.R
import com.example.capture.custom.Myseekbar

/**
 * Maps the views of the track-GPS layout to typed Activity and Fragment extension properties that
 * search by id on every read. Among them are a map view, a custom seek bar and the playback
 * controls. Activity reads depend on this layout being the content view. Fragment reads depend on
 * the fragment having a view, since requireView() throws without one.
 */
val Activity.id_back_img: ImageView
    get() = findViewById(R.id.id_back_img)

val Fragment.id_back_img: ImageView
    get() = requireView().findViewById(R.id.id_back_img)

/**
 * live_map is also declared in the aty_control layout package under the same name. The import
 * chosen decides which declaration, and so which id, is used.
 */
val Activity.live_map: MapView
    get() = findViewById(R.id.live_map)

val Fragment.live_map: MapView
    get() = requireView().findViewById(R.id.live_map)

val Activity.right_img: ImageView
    get() = findViewById(R.id.right_img)

val Fragment.right_img: ImageView
    get() = requireView().findViewById(R.id.right_img)

val Activity.right_text: TextView
    get() = findViewById(R.id.right_text)

val Fragment.right_text: TextView
    get() = requireView().findViewById(R.id.right_text)

/**
 * Declared as the app's own Myseekbar type, so the view under this id must be that class or a
 * subclass of it.
 */
val Activity.seek_bar: Myseekbar
    get() = findViewById(R.id.seek_bar)

val Fragment.seek_bar: Myseekbar
    get() = requireView().findViewById(R.id.seek_bar)

val Activity.speed_text: TextView
    get() = findViewById(R.id.speed_text)

val Fragment.speed_text: TextView
    get() = requireView().findViewById(R.id.speed_text)

val Activity.title_tv: TextView
    get() = findViewById(R.id.title_tv)

val Fragment.title_tv: TextView
    get() = requireView().findViewById(R.id.title_tv)

val Activity.track_calendar: ImageView
    get() = findViewById(R.id.track_calendar)

val Fragment.track_calendar: ImageView
    get() = requireView().findViewById(R.id.track_calendar)

val Activity.track_del: ImageView
    get() = findViewById(R.id.track_del)

val Fragment.track_del: ImageView
    get() = requireView().findViewById(R.id.track_del)

val Activity.track_player: ImageView
    get() = findViewById(R.id.track_player)

val Fragment.track_player: ImageView
    get() = requireView().findViewById(R.id.track_player)
