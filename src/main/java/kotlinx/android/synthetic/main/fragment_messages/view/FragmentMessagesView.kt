// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout fragment_messages (View receiver); each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.fragment_messages.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.com.jalnenor.community.R
import com.flyco.tablayout.CommonTabLayout

val View.tab_msg_fragment: CommonTabLayout
    get() = findViewById(R.id.tab_msg_fragment)

val View.vp_msg_fragment: ViewPager
    get() = findViewById(R.id.vp_msg_fragment)
