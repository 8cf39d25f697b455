// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_user_details; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_user_details

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.core.R
import com.dueeeke.videoplayer.player.IjkVideoView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Binds the views of the user-details layout to typed extension properties on Activity and
 * Fragment. They cover the header and avatar, the post text and images, the counters for comments,
 * likes and shares, a refresh layout with lists, and a video card with its player. Each getter
 * walks the current view tree again on every read and holds no reference. A view replaced there is
 * therefore seen on the next read, and repeated access costs repeated searches. The Activity forms
 * need this layout as the content view, and the Fragment forms need a live fragment view.
 */
val Activity.cv_img_single: CardView
    get() = findViewById(R.id.cv_img_single)

/**
 * Goes through requireView(), which throws IllegalStateException if this is read before
 * onCreateView returns or after onDestroyView.
 */
val Fragment.cv_img_single: CardView
    get() = requireView().findViewById(R.id.cv_img_single)

val Activity.detail_comment_line: LinearLayout
    get() = findViewById(R.id.detail_comment_line)

val Fragment.detail_comment_line: LinearLayout
    get() = requireView().findViewById(R.id.detail_comment_line)

val Activity.detail_post_emoji: ImageView
    get() = findViewById(R.id.detail_post_emoji)

val Fragment.detail_post_emoji: ImageView
    get() = requireView().findViewById(R.id.detail_post_emoji)

/**
 * cv_img_single and iv_img_single are separate ids. Reaching the image inside the card takes its
 * own lookup; it is not derived from the card.
 */
val Activity.iv_img_single: ImageView
    get() = findViewById(R.id.iv_img_single)

val Fragment.iv_img_single: ImageView
    get() = requireView().findViewById(R.id.iv_img_single)

val Activity.link_rale: LinearLayout
    get() = findViewById(R.id.link_rale)

val Fragment.link_rale: LinearLayout
    get() = requireView().findViewById(R.id.link_rale)

val Activity.personal_cover_img: ImageView
    get() = findViewById(R.id.personal_cover_img)

val Fragment.personal_cover_img: ImageView
    get() = requireView().findViewById(R.id.personal_cover_img)

/**
 * One of three RecyclerView getters in this file, each bound to its own id, so a caller picks the
 * list by name and not by type.
 */
val Activity.personal_img_list: RecyclerView
    get() = findViewById(R.id.personal_img_list)

val Fragment.personal_img_list: RecyclerView
    get() = requireView().findViewById(R.id.personal_img_list)

val Activity.personal_user_back: LinearLayout
    get() = findViewById(R.id.personal_user_back)

val Fragment.personal_user_back: LinearLayout
    get() = requireView().findViewById(R.id.personal_user_back)

val Activity.personal_user_modify: LinearLayout
    get() = findViewById(R.id.personal_user_modify)

val Fragment.personal_user_modify: LinearLayout
    get() = requireView().findViewById(R.id.personal_user_modify)

val Activity.user_brower_avatar: RecyclerView
    get() = findViewById(R.id.user_brower_avatar)

val Fragment.user_brower_avatar: RecyclerView
    get() = requireView().findViewById(R.id.user_brower_avatar)

val Activity.user_brower_size: TextView
    get() = findViewById(R.id.user_brower_size)

val Fragment.user_brower_size: TextView
    get() = requireView().findViewById(R.id.user_brower_size)

/**
 * A TextView, so a count must be set as text, for example setText("12"). Passing an Int, as in
 * setText(12), is taken as a string resource id.
 */
val Activity.user_commentCount: TextView
    get() = findViewById(R.id.user_commentCount)

val Fragment.user_commentCount: TextView
    get() = requireView().findViewById(R.id.user_commentCount)

/**
 * The count text and its surrounding LinearLayout are fetched under different ids, so showing or
 * hiding the whole row goes through this getter and not through user_commentCount.
 */
val Activity.user_commentCount_line: LinearLayout
    get() = findViewById(R.id.user_commentCount_line)

val Fragment.user_commentCount_line: LinearLayout
    get() = requireView().findViewById(R.id.user_commentCount_line)

val Activity.user_comment_liked: ImageView
    get() = findViewById(R.id.user_comment_liked)

val Fragment.user_comment_liked: ImageView
    get() = requireView().findViewById(R.id.user_comment_liked)

val Activity.user_content_title: TextView
    get() = findViewById(R.id.user_content_title)

val Fragment.user_content_title: TextView
    get() = requireView().findViewById(R.id.user_content_title)

/**
 * Typed as a TextView, not a button class, so click handling is attached to it as to any View.
 */
val Activity.user_follow: TextView
    get() = findViewById(R.id.user_follow)

val Fragment.user_follow: TextView
    get() = requireView().findViewById(R.id.user_follow)

val Activity.user_icon: ImageView
    get() = findViewById(R.id.user_icon)

val Fragment.user_icon: ImageView
    get() = requireView().findViewById(R.id.user_icon)

val Activity.user_icon_v: ImageView
    get() = findViewById(R.id.user_icon_v)

val Fragment.user_icon_v: ImageView
    get() = requireView().findViewById(R.id.user_icon_v)

val Activity.user_liked: LinearLayout
    get() = findViewById(R.id.user_liked)

val Fragment.user_liked: LinearLayout
    get() = requireView().findViewById(R.id.user_liked)

/**
 * Same text-setting rule as user_commentCount: a like count such as 3 goes in as "3".
 */
val Activity.user_likedCount: TextView
    get() = findViewById(R.id.user_likedCount)

val Fragment.user_likedCount: TextView
    get() = requireView().findViewById(R.id.user_likedCount)

val Activity.user_liked_img: ImageView
    get() = findViewById(R.id.user_liked_img)

val Fragment.user_liked_img: ImageView
    get() = requireView().findViewById(R.id.user_liked_img)

val Activity.user_location: TextView
    get() = findViewById(R.id.user_location)

val Fragment.user_location: TextView
    get() = requireView().findViewById(R.id.user_location)

val Activity.user_name: TextView
    get() = findViewById(R.id.user_name)

val Fragment.user_name: TextView
    get() = requireView().findViewById(R.id.user_name)

/**
 * Typed as the SmartRefreshLayout from the com.scwang.smartrefresh package. Other layouts here use
 * the class from com.scwang.smart.refresh, so a caller must import the matching one.
 */
val Activity.user_post_smart: SmartRefreshLayout
    get() = findViewById(R.id.user_post_smart)

val Fragment.user_post_smart: SmartRefreshLayout
    get() = requireView().findViewById(R.id.user_post_smart)

val Activity.user_recycler: RecyclerView
    get() = findViewById(R.id.user_recycler)

val Fragment.user_recycler: RecyclerView
    get() = requireView().findViewById(R.id.user_recycler)

val Activity.user_shareCount: TextView
    get() = findViewById(R.id.user_shareCount)

val Fragment.user_shareCount: TextView
    get() = requireView().findViewById(R.id.user_shareCount)

val Activity.user_share_img: ImageView
    get() = findViewById(R.id.user_share_img)

val Fragment.user_share_img: ImageView
    get() = requireView().findViewById(R.id.user_share_img)

val Activity.user_time: TextView
    get() = findViewById(R.id.user_time)

val Fragment.user_time: TextView
    get() = requireView().findViewById(R.id.user_time)

/**
 * Both this and cv_img_single return CardView, so the declared type does not tell the video card
 * from the single-image card; only the id does.
 */
val Activity.user_video_cardview: CardView
    get() = findViewById(R.id.user_video_cardview)

val Fragment.user_video_cardview: CardView
    get() = requireView().findViewById(R.id.user_video_cardview)

val Activity.user_video_number: TextView
    get() = findViewById(R.id.user_video_number)

val Fragment.user_video_number: TextView
    get() = requireView().findViewById(R.id.user_video_number)

/**
 * As with the comment row, the number text and its LinearLayout row are separate lookups;
 * user_video_time_line follows the same pattern.
 */
val Activity.user_video_number_line: LinearLayout
    get() = findViewById(R.id.user_video_number_line)

val Fragment.user_video_number_line: LinearLayout
    get() = requireView().findViewById(R.id.user_video_number_line)

val Activity.user_video_player: ImageView
    get() = findViewById(R.id.user_video_player)

val Fragment.user_video_player: ImageView
    get() = requireView().findViewById(R.id.user_video_player)

val Activity.user_video_time: TextView
    get() = findViewById(R.id.user_video_time)

val Fragment.user_video_time: TextView
    get() = requireView().findViewById(R.id.user_video_time)

val Activity.user_video_time_line: LinearLayout
    get() = findViewById(R.id.user_video_time_line)

val Fragment.user_video_time_line: LinearLayout
    get() = requireView().findViewById(R.id.user_video_time_line)

/**
 * video_view is declared under the same name in the product-info layout package, so with both
 * packages imported the name is ambiguous.
 */
val Activity.video_view: IjkVideoView
    get() = findViewById(R.id.video_view)

/**
 * Like the other Fragment getters, this throws through requireView() once the fragment's view is
 * gone, for example in a callback that arrives after onDestroyView.
 */
val Fragment.video_view: IjkVideoView
    get() = requireView().findViewById(R.id.video_view)
