// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_product_info; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_product_info

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.dueeeke.videoplayer.player.IjkVideoView
import com.flyco.tablayout.CommonTabLayout
import com.jalnenor.storemodule.R

/**
 * Looks up the views of the product-info layout by id, each exposed as an extension on Activity
 * and on Fragment with its concrete widget type, such as the tab bar, the web view and the video
 * player. Nothing is stored, so every read searches the view tree again. The Activity forms find
 * views only once this layout is the content view. The Fragment forms go through requireView(), so
 * they work only while the fragment has a view.
 */
val Activity.prodouct_sher_img: ImageView
    get() = findViewById(R.id.prodouct_sher_img)

val Fragment.prodouct_sher_img: ImageView
    get() = requireView().findViewById(R.id.prodouct_sher_img)

val Activity.product_back: ImageView
    get() = findViewById(R.id.product_back)

val Fragment.product_back: ImageView
    get() = requireView().findViewById(R.id.product_back)

val Activity.product_cardView: CardView
    get() = findViewById(R.id.product_cardView)

val Fragment.product_cardView: CardView
    get() = requireView().findViewById(R.id.product_cardView)

val Activity.product_center: LinearLayout
    get() = findViewById(R.id.product_center)

val Fragment.product_center: LinearLayout
    get() = requireView().findViewById(R.id.product_center)

val Activity.product_coverUrl: ImageView
    get() = findViewById(R.id.product_coverUrl)

val Fragment.product_coverUrl: ImageView
    get() = requireView().findViewById(R.id.product_coverUrl)

val Activity.product_video_player: ImageView
    get() = findViewById(R.id.product_video_player)

val Fragment.product_video_player: ImageView
    get() = requireView().findViewById(R.id.product_video_player)

val Activity.product_video_time: TextView
    get() = findViewById(R.id.product_video_time)

val Fragment.product_video_time: TextView
    get() = requireView().findViewById(R.id.product_video_time)

/**
 * tab_layout is also declared under the same name in other layout packages. Importing two of them
 * in one file makes the name ambiguous, so import only the package of the layout in use.
 */
val Activity.tab_layout: CommonTabLayout
    get() = findViewById(R.id.tab_layout)

val Fragment.tab_layout: CommonTabLayout
    get() = requireView().findViewById(R.id.tab_layout)

/**
 * Returned as IjkVideoView itself, so player calls on it need no cast.
 */
val Activity.video_view: IjkVideoView
    get() = findViewById(R.id.video_view)

val Fragment.video_view: IjkVideoView
    get() = requireView().findViewById(R.id.video_view)

val Activity.webview: WebView
    get() = findViewById(R.id.webview)

val Fragment.webview: WebView
    get() = requireView().findViewById(R.id.webview)
