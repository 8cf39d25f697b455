// Stands in for the view properties the kotlin-android-extensions compiler plugin generated for
// layout fragment_find_recommend; each property looks its view up by id, as the plugin's code did.
package kotlinx.android.synthetic.main.fragment_find_recommend

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.recommend_refresh: SmartRefreshLayout
    get() = findViewById(R.id.recommend_refresh)

val Fragment.recommend_refresh: SmartRefreshLayout
    get() = requireView().findViewById(R.id.recommend_refresh)

val Activity.rv_recommend: RecyclerView
    get() = findViewById(R.id.rv_recommend)

val Fragment.rv_recommend: RecyclerView
    get() = requireView().findViewById(R.id.rv_recommend)
