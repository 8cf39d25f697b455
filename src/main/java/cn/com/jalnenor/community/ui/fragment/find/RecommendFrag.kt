/*
 * Shows a pull-to-refresh list of recommendation groups loaded through FindViewModel, and opens a
 * detail or tag-post screen when parts of a row are tapped. initView creates mDataList and hands
 * that same list to the adapter. loadRecommendData refills the list, onRefresh clears and reloads
 * it, and the click handlers read from it by position. loadRecommendData does nothing until
 * initView has created the list and adapter. An empty or failed load shows a retry dialog whose OK
 * button starts an automatic refresh.
 */
package cn.com.jalnenor.community.ui.fragment.find

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.RecommendAdapter
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.ui.activity.MorePostActivity
import cn.com.jalnenor.community.utils.RefreshBanner
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.MyClassicsHeader
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_find_recommend.*

import java.util.Objects

class RecommendFrag : BaseFragment(), OnRefreshListener, RecommendAdapter.OnItemClickListener {
    /**
     * Backing list shared with the adapter, so changing it and calling notifyDataSetChanged is how
     * the screen updates.
     */
    private var mDataList: MutableList<RecommendsEntity.DataBean>? = null
    private var adapter: RecommendAdapter? = null

    /**
     * Set once the retry dialog's OK button is tapped, and never cleared here, so later failures
     * show no further dialog.
     */
    private var isNetError: Boolean = false
    private var model: FindViewModel? = null

    override fun immersionBarEnabled(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_find_recommend

    override fun initImmersionBar() {
    }

    override fun initView(view: View) {
        recommend_refresh.setRefreshHeader(MyClassicsHeader(mContext))
        recommend_refresh.setOnRefreshListener(this)
        model = FindViewModel()
        mDataList = mutableListOf<RecommendsEntity.DataBean>()
        // The cast succeeds because mutableListOf creates an ArrayList on the JVM, and the adapter
        // keeps this same instance rather than a copy.
        adapter = RecommendAdapter(mContext, mDataList as ArrayList<RecommendsEntity.DataBean>)
        rv_recommend.adapter = adapter
        rv_recommend.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapter!!.setOnItemClickListener(this)
        // The wait dialog is dismissed by either callback in loadRecommendData, and it can be
        // cancelled by hand if the load never answers.
        val waitDialog = WaitDialog.show(activity as AppCompatActivity?, "")
        waitDialog.setCancelable(true)

    }

    override fun initData() {
        loadRecommendData()
    }

    //下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // After a one-second delay, finishRefresh is called right after the reload starts, so the
        // spinner stops before the response arrives.
        recommend_refresh.layout.postDelayed({
            Log.d("test","刷新")
            // The list is emptied at once so stale rows disappear while loading; the success
            // callback clears it again before adding.
            mDataList!!.clear()
            adapter!!.notifyDataSetChanged()
            loadRecommendData()
            recommend_refresh.finishRefresh()
            RxBus.get().post(RefreshBanner())
            // The same 9001 signal is sent when the user retries from the error dialog.
            cn.com.privemex.rxbus.RxBus.get().send(9001)
        }, 1000)

    }

    private fun loadRecommendData() {
        // Guards against calls made before initView has built the list and adapter.
        if (mDataList != null && adapter != null) {
            model!!.getRecommendInfoData()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<RecommendsEntity>() {
                    override fun onNextResponse(recommendsEntity: RecommendsEntity?) {
                        WaitDialog.dismiss()
                        mDataList!!.clear()
                        mDataList!!.addAll(recommendsEntity!!.data)
                        adapter!!.notifyDataSetChanged()

                        // An empty result is treated the same as a network error and offers a
                        // retry.
                        if (mDataList!!.size == 0)
                            netError()
                    }

                    override fun onErrorResponse(throwable: Throwable) {
                        WaitDialog.dismiss()
                        netError()
                    }

                })


        }
    }

    //adapter的所有点击
    override fun onItemClick(view: View?, i: Int, position: Int) {
        // i is the id of the tapped view inside row position. The header opens the tag's posts,
        // and the four cards map to topicList indexes 0 to 3. For example, tapping
        // cl_bottom_left_recommend in row 2 opens mDataList[2].topicList[2].
        when (i) {
            R.id.cl_head_recommend_adapter -> goPosts(position)
            R.id.cl_left_recommend -> goDetail(position, 0)
            R.id.cl_right_recommend -> goDetail(position, 1)
            R.id.cl_bottom_left_recommend -> goDetail(position, 2)
            R.id.cl_bottom_right_recommend -> goDetail(position, 3)
        }
    }

    private fun goDetail(pos: Int, index: Int) {
        val referenceInfo = mDataList!![pos].topicList
        // Copies every field of the chosen topic into the bundle under "user_"-prefixed keys that
        // the detail route reads; the "user_gender" key holds the grade value.
        val userInfoPosition = Bundle().apply {
            putInt("user_kind", referenceInfo[index].kind)
            putInt("user_gender", referenceInfo[index].grade)
            putString("user_content", referenceInfo[index].content)
            putInt("user_userId", referenceInfo[index].userId)
            putInt("user_topicId", referenceInfo[index].topicId)
            putString("user_headImgUrl", referenceInfo[index].headImgUrl)
            putString("user_nickname", referenceInfo[index].nickname)
            putString("user_coverUrl", referenceInfo[index].coverUrl)
            putString("user_url", referenceInfo[index].url)
            putString("user_createTime", referenceInfo[index].createTime)
            putStringArrayList("user_imgUrlArr", referenceInfo[index].imgUrlArr)
            putInt("user_shareCount", referenceInfo[index].shareCount)
            putInt("user_commentCount", referenceInfo[index].commentCount)
            putInt("user_likedCount", referenceInfo[index].likedCount)
            putInt("user_videoDuration", referenceInfo[index].videoDuration)
            putInt("user_browseCount", referenceInfo[index].browseCount)
            putString("user_locationInfo", referenceInfo[index].locationInfo)
        }
        routerWithAnim("/find/personal/userDetails/activity")
            .with(userInfoPosition).go(mContext)
    }

    private fun goPosts(position: Int) {
        // Reads the row's tag id and name, which are passed as the MorePostList and MorePostTitle
        // extras.
        val tagId = mDataList!![position].tagInfo.tagId
        val name = mDataList!![position].tagInfo.name

        val intent = Intent(mContext, MorePostActivity::class.java)
        intent.putExtra("MorePostList", tagId)
        intent.putExtra("MorePostTitle", name)
        startActivity(intent)
    }

    private fun netError() {
        // Before any retry is tapped, each failed or empty load can open another dialog; after a
        // tap, this returns early.
        if (isNetError)
            return
        MessageDialog.show(
            Objects.requireNonNull(activity) as AppCompatActivity,
            "网络异常",
            "重新获取数据"
        ).setOkButton(object : OnDialogButtonClickListener {
            override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                recommend_refresh.autoRefresh()
                isNetError = true
                cn.com.privemex.rxbus.RxBus.get().send(9001)
                return false
            }
        })


    }

}
