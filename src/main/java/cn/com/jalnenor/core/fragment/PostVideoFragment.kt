/*
 * Shows the videos found by FileManager under "/lingdu/Movie" in a three-column grid and records
 * the one the user picks in PostFileViewModel. A tap clears isSelectVideo and stores the item's
 * videoName. When mTabSelect changes and isSelectVideo is true, the adapter's onRecovery is
 * called. initView reaches the RecyclerView through getView()!!, so it needs the inflated layout.
 */
package cn.com.jalnenor.core.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.widgets.FileManager
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.PostVideoListAdapter
import cn.com.jalnenor.core.viewmodel.PostFileViewModel
import kotlinx.android.synthetic.main.fragment_post_video.view.*

/**
 * 添加文章>>选择视频
 */
class PostVideoFragment : BaseFragment() {

    private val model: PostFileViewModel by viewModelDelegate(PostFileViewModel::class)

    // Set in initView; touching it before initView runs throws.
    private lateinit  var mAdapter : PostVideoListAdapter
    override fun immersionBarEnabled(): Boolean = false

    override fun getLayoutId(): Int  = R.layout.fragment_post_video

    override fun initView(view: View) {
        mAdapter = PostVideoListAdapter(mContext)
        getView()!!.post_recyclerview.layoutManager = GridLayoutManager(context, 3)
        // The folder is read at setup, so the list shows only what was there when the view was
        // built.
        mAdapter.addList(FileManager.getInstance(mContext).getVideo("/lingdu/Movie"))
        mAdapter.notifyDataSetChanged()
        getView()!!.post_recyclerview.adapter = mAdapter
        // Only onItemClick is set; the view model keeps just the name, not the whole item.
        mAdapter.setClickDelegate {
            onItemClick = { itemVideo ->
            model.isSelectVideo = false
            model.mVideoName = itemVideo.videoName
             }
        }
        // The fragment is the lifecycle owner, and the emitted tab value is ignored; only the flag
        // decides whether the adapter's onRecovery runs.
        model.mTabSelect.observe(this , object : Observer<Int> {
            override fun onChanged(tab : Int?) {
                if(model.isSelectVideo){
                     mAdapter.onRecovery()
                }
            }
        })
    }

    override fun initData() {
    }

    override fun initImmersionBar() {
    }

}
