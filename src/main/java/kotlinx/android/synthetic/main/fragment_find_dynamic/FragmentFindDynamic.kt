// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout fragment_find_dynamic; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.fragment_find_dynamic

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.follows_refresh: SmartRefreshLayout
    get() = findViewById(R.id.follows_refresh)

val Fragment.follows_refresh: SmartRefreshLayout
    get() = requireView().findViewById(R.id.follows_refresh)

val Activity.rv_follows: RecyclerView
    get() = findViewById(R.id.rv_follows)

val Fragment.rv_follows: RecyclerView
    get() = requireView().findViewById(R.id.rv_follows)
