/*
 * Shows the posts shared by a user as a two-column grid that loads page by page, and opens a
 * details screen for a tapped post. initData fetches the first page of ten through
 * PersonalViewModel and either shows an empty hint or fills the adapter. The load-more listener
 * set up in initView then requests pageNumber onward until isLastPage is set, so those two paths
 * share isLastPage and pageNumber. Two RxBus subscriptions rerun initData when an UpdatePostEvent
 * or UpdateUserEvent arrives. The adapter is created in initView and the response callbacks use
 * it, so initView must have run before any response arrives.
 */
package cn.com.jalnenor.core.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdatePostEvent
import cn.com.jalnenor.community.utils.UpdateUserEvent
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.activity.personal.PersonalActivity
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity
import cn.com.jalnenor.core.adapter.PersonalUserAdapter
import cn.com.jalnenor.core.viewmodel.PersonalViewModel
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import io.reactivex.functions.Consumer

/**
 * <p>description： 个人中心-我的分享</p>
 */
class PersonalShareFragment : BaseFragment() {

    /**
     * Shared view model from viewModelDelegate; its userPostList call serves both the first load
     * and load-more.
     */
    private val model: PersonalViewModel by viewModelDelegate(PersonalViewModel::class)
    /**
     * Created in initView; the response callbacks touch it, so a response arriving before initView
     * has run would hit an uninitialized lateinit.
     */
    private lateinit var adapter: PersonalUserAdapter
    /**
     * Copied from each response; when true after the first load, load-more is disabled, and the
     * listener only closes the footer and shows a toast.
     */
    private var isLastPage = false
    /**
     * Next page for load-more: set to 2 after a non-empty first load, then raised by one after
     * each successful load-more, giving pages 2, 3, 4 and so on.
     */
    private var pageNumber: Int = 1
    /**
     * Passed as the third argument of every userPostList request, so the first load and load-more
     * always use the same value.
     */
    private var exmine = -1  // 当前用户为-1，否则为1

    override fun getLayoutId(): Int = R.layout.fragment_personal_sharepost

    override fun initData() {

        // Read from PersonalActivity.isCurrentUser on every run of initData, so an event-driven
        // reload picks up the current value.
        exmine = if (PersonalActivity.isCurrentUser) -1 else 1
        Log.d("user", "exmine = " + exmine)

        // This first load always asks for page 1 with 10 items; it is also rerun whenever an
        // UpdatePostEvent or UpdateUserEvent arrives. Load-more then goes on from page 2.
        model.userPostList(1, 10, exmine)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserResponse<UserPostResponse>>>() {
                override fun onNextResponse(t: HttpResponse<UserResponse<UserPostResponse>>?) {
                    t?.let {
                        val data = it.data
                        data?.let {
                            // Only a non-null empty list counts as empty; a null list falls into
                            // the else branch, which shows the grid.
                            if (data.list != null && data.list!!.size == 0) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.share_video_null).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tv_empty_tips).text = "还没有分享哦"

                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.share_video_null).visibility = View.GONE
                                // Here it is the data object from the inner let, so isLastPage is
                                // read from the response data, not from the HttpResponse.
                                isLastPage = it.isLastPage
                                // Page 1 is now loaded, so the next load-more asks for page 2;
                                // every event-driven reload resets it to 2 again.
                                pageNumber = 2
                                adapter.addList(data.list)
                                adapter.notifyDataSetChanged()
                                // Load-more stays enabled only while more pages remain.
                                requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setEnableLoadMore(!isLastPage)
                                // The adapter is attached here rather than in initView, so the
                                // grid has no adapter until a non-empty first page arrives.
                                requireView().findViewById<RecyclerView>(R.id.share_post_recyclerview).adapter = adapter
                            }
                        }
                    }
                }

                // Errors are logged and shown as a toast with the throwable's text, and the views
                // are left as they were.
                override fun onErrorResponse(throwable: Throwable?) {
                    Log.d("ltnq throwable", throwable.toString())
                    ToastUtils.showToast(throwable.toString())
                }
            })
    }

    override fun initView(view: View) {
        adapter = PersonalUserAdapter(mContext)
        requireView().findViewById<RecyclerView>(R.id.share_post_recyclerview).layoutManager = GridLayoutManager(context, 2)
        // Pull-to-refresh is off, so reloading happens only through the RxBus events; the layout
        // serves only for its load-more footer.
        requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setRefreshFooter(ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black))
        // A tap copies the item's fields into a Bundle under user_* keys and starts
        // UserDetailsActivity with them as extras.
        adapter.setClickDelegate {
            onItemClick = { data ->
                val intent = Intent(mContext, UserDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("user_kind", data.kind)
                bundle.putInt("user_gender", data.grade)
                bundle.putInt("user_userId", data.userId)
                bundle.putInt("user_topicId", data.topicId)
                bundle.putInt("user_shareCount", data.shareCount)
                bundle.putInt("user_commentCount", data.commentCount)
                bundle.putInt("user_browseCount", data.browseCount)
                bundle.putInt("user_videoDuration", data.videoDuration)
                bundle.putInt("user_likedCount", data.likedCount)
                bundle.putString("user_url", data.url)
                bundle.putString("user_content", data.content)
                bundle.putString("user_headImgUrl", data.headImgUrl)
                bundle.putString("user_nickname", data.nickname)
                bundle.putString("user_coverUrl", data.coverUrl)
                bundle.putString("user_createTime", data.createTime)
                bundle.putString("user_locationInfo", data.locationInfo)
                bundle.putInt("user_examine", data.examine)
                bundle.putStringArrayList("user_imgUrlArr", data.imgUrlArr)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        // Kept in compositeDisposable along with the other subscription; each UpdatePostEvent
        // reruns the whole first load from page 1.
        compositeDisposable.add(
            RxBus.get().register(
                UpdatePostEvent::class.java,
                object : Consumer<UpdatePostEvent> {
                    @Throws(Exception::class)
                    override fun accept(updateVideoEvent: UpdatePostEvent) {
                        initData()
                    }
                }
            )
        )

        requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Checked on every load-more because load-more responses update isLastPage without
                // calling setEnableLoadMore again.
                if (!isLastPage) {
                    model.userPostList(pageNumber, 10, exmine)
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(object :
                            BaseCallBack<HttpResponse<UserResponse<UserPostResponse>>>() {
                            override fun onNextResponse(t: HttpResponse<UserResponse<UserPostResponse>>?) {
                                t?.let {
                                    val data = it.data
                                    data?.let {
                                        // setList receives only the items of the newly fetched
                                        // page.
                                        adapter.setList(data.list)
                                        isLastPage = it.isLastPage
                                        adapter.notifyDataSetChanged() // 更新数据一致性
                                        requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).finishLoadMore()
                                        // Raised only on success, so after an error the next
                                        // load-more requests the same page again.
                                        pageNumber++
                                    }
                                }
                            }

                            override fun onErrorResponse(throwable: Throwable?) {
                                Log.d("ltnq throwable", throwable.toString())
                                ToastUtils.showToast(throwable.toString())
                                // The footer is closed on error as well, so it does not keep
                                // spinning.
                                requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).finishLoadMore()
                            }
                        })
                } else {
                    // No request is made; the footer is closed and a toast says there is no more
                    // data.
                    requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).finishLoadMore()
                    ToastUtils.showToast("已经没数据了~")
                }
            }
        })

        // Works like the UpdatePostEvent subscription: an UpdateUserEvent reruns initData.
        compositeDisposable.add(
            RxBus.get().register(
                UpdateUserEvent::class.java,
                object : Consumer<UpdateUserEvent> {
                    @Throws(Exception::class)
                    override fun accept(updateVideoEvent: UpdateUserEvent) {
                        initData()
                    }
                }
            )
        )

    }

    // 设置沉浸式状态栏
    override fun initImmersionBar() {
        // Dark status bar text on the toolbar colour, with fitsSystemWindows keeping the content
        // below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.color_toolbar).init()
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }
}
