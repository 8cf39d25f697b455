// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout activity_warn; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.activity_warn

import android.app.Activity
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R

val Activity.back: ImageView
    get() = findViewById(R.id.back)

val Fragment.back: ImageView
    get() = requireView().findViewById(R.id.back)

val Activity.warn_recycy: RecyclerView
    get() = findViewById(R.id.warn_recycy)

val Fragment.warn_recycy: RecyclerView
    get() = requireView().findViewById(R.id.warn_recycy)
