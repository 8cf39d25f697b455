/*
 * Loads the next page of comments, ten per page, when the refresh layout asks for more. The paging
 * state lives on the activity: isLastPage stops further requests, and pageNumber advances after
 * each page that returns data. Results pass through RxHelper's schedulers and are handed to the
 * adapter with setList. Every path calls finishLoadMore, so the loading footer does not stay
 * spinning.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.jalnenor.core.R
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class LoadMoreListener(private val activity: UserDetailsActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        // Once an earlier response has set isLastPage, no request is made and a "no more comments"
        // toast is shown instead.
        if (!activity.isLastPage) {
            activity.model
                    .userComment(activity.pageNumber,
                            10,
                            activity.bundle.getInt("user_topicId", 0))
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object :
                            BaseCallBack<HttpResponse<UserResponse<UserCommentResponse>>>() {
                        override fun onNextResponse(
                                t: HttpResponse<UserResponse<UserCommentResponse>>?) {
                            val data = t?.data
                            if (data != null) {
                                // The server's own last-page flag decides whether the next
                                // load-more call sends a request at all.
                                activity.isLastPage = data.isLastPage
                                activity.commentAdapter.setList(data.list)
                                activity.commentAdapter.notifyDataSetChanged()
                                activity.findViewById<SmartRefreshLayout>(
                                        R.id.user_post_smart).finishLoadMore()
                                // The page number rises only when a page arrives with data: if
                                // pageNumber 2 is requested and returns data, it becomes 3. A null
                                // body leaves it at 2, so the same page is asked for next time.
                                activity.pageNumber = activity.pageNumber + 1
                            } else {
                                activity.findViewById<SmartRefreshLayout>(
                                        R.id.user_post_smart).finishLoadMore()
                            }
                        }

                        // A failed request also ends the loading footer, and the page number stays
                        // unchanged.
                        override fun onErrorResponse(throwable: Throwable?) {
                            activity.findViewById<SmartRefreshLayout>(
                                    R.id.user_post_smart).finishLoadMore()
                            ToastUtils.showToast(throwable.toString())
                        }
                    })
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.user_post_smart).finishLoadMore()
            ToastUtils.showToast("已经没评论了~")
        }
    }
}
