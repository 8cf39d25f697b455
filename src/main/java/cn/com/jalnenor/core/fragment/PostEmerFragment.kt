/*
 * Lists the videos FileManager finds under one fixed folder in a three-column grid and records the
 * tapped video in the shared PostFileViewModel. A tap sets isSelectVideo and mVideoName, and each
 * change of mTabSelect while no video is chosen calls the adapter's onRecovery.
 */
package cn.com.jalnenor.core.fragment

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.widgets.FileManager
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.PostVideoListAdapter
import cn.com.jalnenor.core.viewmodel.PostFileViewModel

/**
 * <p>description： 视频</p>
 */
class PostEmerFragment : BaseFragment() {

    /**
     * Holds the selection state and the mTabSelect LiveData observed below.
     */
    private val model: PostFileViewModel by viewModelDelegate(PostFileViewModel::class)
    private lateinit var mAdapter: PostVideoListAdapter

    override fun getLayoutId(): Int = R.layout.fragment_post_video

    override fun initData() {
    }

    override fun initView(view: View) {
        mAdapter = PostVideoListAdapter(mContext)
        requireView().findViewById<RecyclerView>(R.id.post_recyclerview).layoutManager = GridLayoutManager(context, 3)
        // The folder is read only once here, so videos added later show up only when the view is
        // created again.
        mAdapter.addList(FileManager.getInstance(mContext).getVideo("/lingdu/Ro"))
        mAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.post_recyclerview).adapter = mAdapter
        mAdapter.setClickDelegate {
            onItemClick = { data ->
                model.isSelectVideo = true
                model.mVideoName = data.videoName
            }
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        model.mTabSelect.observe(viewLifecycleOwner, Observer {
            if (!model.isSelectVideo) mAdapter.onRecovery()
        })
    }

    override fun initImmersionBar() {
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }
}
