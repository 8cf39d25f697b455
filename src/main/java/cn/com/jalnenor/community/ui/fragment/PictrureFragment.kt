/*
 * Opens the /main/me/localVideo/activity route with animation as soon as it is created, with no
 * layout of its own.
 */
package cn.com.jalnenor.community.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.ext.routerWithAnim

class PictrureFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routerWithAnim("/main/me/localVideo/activity").go(this)
    }
}
