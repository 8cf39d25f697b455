// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout fragment_post_video (View receiver); each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.fragment_post_video.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.core.R

val View.post_recyclerview: RecyclerView
    get() = findViewById(R.id.post_recyclerview)
