/*
 * Makes a tap on an image in the user details image list open ImgGroupActivity, passing the tapped
 * index and the full image list as extras.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.content.Intent
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import cn.com.jalnenor.core.adapter.UserDetailsImgAdapter

class ImgClickConfigurator(private val activity: UserDetailsActivity) :
    (UserDetailsImgAdapter.ClickDelegate) -> Unit {
    override fun invoke(delegate:  UserDetailsImgAdapter.ClickDelegate) {
        delegate.onItemClick = { list, index ->
            val intent = Intent(activity, ImgGroupActivity::class.java)
            intent.putExtra("ImgIndex", index)
            intent.putStringArrayListExtra("ImgList", list as java.util.ArrayList<String>?)
            activity.startActivity(intent)
        }

    }
}
