/*
 * Shows the favorite list from PersonalViewModel.userFavoriteList as a two-column grid, ten items
 * per page. initView builds the adapter, sends item clicks to UserDetailsActivity, and sets up
 * footer load-more and RxBus listeners. initData fetches page 1. The two paths share isLastPage
 * and pageNumber: initData sets pageNumber to 2 after a non-empty first page, and each successful
 * load-more moves it forward. initView must run before initData, because the lateinit adapter is
 * read there.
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
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity
import cn.com.jalnenor.core.adapter.PersonalUserAdapter
import cn.com.jalnenor.core.viewmodel.PersonalViewModel
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import io.reactivex.functions.Consumer

class PersonalCollectFragment : BaseFragment() {
	private lateinit var adapter: PersonalUserAdapter
	/**
	 * Copied from the server's data.isLastPage. When it is true, load-more sends no request; it
	 * just closes the footer and shows a toast.
	 */
	var isLastPage = false
	/**
	 * The page the next load-more asks for.
	 */
	var pageNumber = 1
	private val model by viewModelDelegate(PersonalViewModel::class)
	override fun getLayoutId() = R.layout.fragment_personal_sharepost

	override fun initView(view: View) {
		adapter = PersonalUserAdapter(mContext);
		// The adapter is not attached here; initData attaches it only when page 1 has items.
		val recyclerview = requireView().findViewById<RecyclerView>(R.id.share_post_recyclerview)
		recyclerview.layoutManager = GridLayoutManager(context, 2)
		// Pull-to-refresh is off, so reloads come only from the RxBus update events.
		requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setEnableRefresh(false)
		requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setRefreshFooter(
				ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white)
						.setAccentColorId(android.R.color.black)
		)
		// Each field is copied into the intent extras. The `!!` fields (userId, topicId,
		// shareCount, commentCount, browseCount, videoDuration) throw a NullPointerException if
		// the item has them null.
		adapter.setClickDelegate {
			onItemClick = {
				val intent = Intent(mContext, UserDetailsActivity::class.java);
				val bundle = Bundle()
				bundle.putInt("user_kind", it.kind)
				bundle.putInt("user_gender", it.grade)
				bundle.putInt("user_userId", it.userId!!)
				bundle.putInt("user_topicId", it.topicId!!)
				bundle.putInt("user_shareCount", it.shareCount!!)
				bundle.putInt("user_commentCount", it.commentCount!!)
				bundle.putInt("user_browseCount", it.browseCount!!)
				bundle.putInt("user_videoDuration", it.videoDuration!!)
				bundle.putInt("user_likedCount", it.likedCount)
				bundle.putString("user_url", it.url)
				bundle.putString("user_content", it.content)
				bundle.putString("user_headImgUrl", it.headImgUrl)
				bundle.putString("user_nickname", it.nickname)
				bundle.putString("user_coverUrl", it.coverUrl)
				bundle.putString("user_createTime", it.createTime)
				bundle.putString("user_locationInfo", it.locationInfo)
				bundle.putStringArrayList("user_imgUrlArr", it.imgUrlArr)
				intent.putExtras(bundle)
				startActivity(intent);
			}
		}
		// Both RxBus registrations go into compositeDisposable. Either update event reloads page 1
		// through initData.
		compositeDisposable.add(RxBus.get().register(UpdatePostEvent::class.java, Consumer {
			initData()
		}));
		requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setOnLoadMoreListener(OnLoadMoreListener {
			// For example, after initData loads a first page that is not the last, pageNumber is
			// 2. The first pull requests page 2 and, on success, moves pageNumber to 3.
			if (!isLastPage) {
				model.userFavoriteList(pageNumber, 10)
						.compose(RxHelper.rxSchedulerHelper())
						.subscribe(object :
								BaseCallBack<HttpResponse<UserResponse<UserPostResponse>>>() {
							override fun onNextResponse(response: HttpResponse<UserResponse<UserPostResponse>>?) {
								response?.apply {
									data?.apply {
										adapter.setList(list)
										this@PersonalCollectFragment.isLastPage = data.isLastPage
										adapter.notifyDataSetChanged()
										// The footer has to be finished on every handled path, or
										// its spinner keeps showing.
										requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).finishLoadMore()
										// This runs only when both response and data are non-null,
										// so a null payload repeats the same page on the next
										// pull.
										this@PersonalCollectFragment.pageNumber++
									}
								}
							}

							override fun onErrorResponse(throwable: Throwable) {
								Log.d("ltnq throwable", throwable.toString())
								ToastUtils.showToast(throwable.toString())
								// pageNumber is left unchanged on error, so the next pull asks for
								// the same page again.
								requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).finishLoadMore()
							}
						})
			} else {
				requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).finishLoadMore()
				ToastUtils.showToast("已经没数据了~")
			}
		})
		compositeDisposable.add(RxBus.get().register(UpdateUserEvent::class.java, Consumer {
			initData()
		}));
	}

	override fun initData() {
		// This always requests page 1, whatever pageNumber currently is.
		model.userFavoriteList(1, 10)
				.compose(RxHelper.rxSchedulerHelper())
				.subscribe(object : BaseCallBack<HttpResponse<UserResponse<UserPostResponse>>>() {
					override fun onNextResponse(response: HttpResponse<UserResponse<UserPostResponse>>?) {
						response?.apply {
							data?.apply {
								// `?.size == 0` is true only for a non-null empty list. A null
								// list goes to the else branch.
								if (data.list?.size == 0) {
									requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).visibility = View.GONE
									requireView().findViewById<LinearLayout>(R.id.share_video_null).visibility = View.VISIBLE
									requireView().findViewById<TextView>(R.id.tv_empty_tips).setText("还没有收藏哦")
								} else {
									requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).visibility = View.VISIBLE
									requireView().findViewById<LinearLayout>(R.id.share_video_null).visibility = View.GONE
									this@PersonalCollectFragment.isLastPage = data.isLastPage
									// Page 1 is shown: load-more goes on from page 2.
									this@PersonalCollectFragment.pageNumber = 2
									adapter.addList(data.list)
									adapter.notifyDataSetChanged()
									// If page 1 is already the last page, the load-more footer is
									// turned off completely.
									requireView().findViewById<SmartRefreshLayout>(R.id.share_post_smart).setEnableLoadMore(!this@PersonalCollectFragment.isLastPage)
									val recyclerview = requireView().findViewById<RecyclerView>(R.id.share_post_recyclerview)
									// The grid gets its adapter only here, so an empty or failed
									// first load leaves it with no adapter.
									recyclerview.adapter = adapter
								}
							}
						}
					}

					// Errors on the first load are only logged. The views keep whatever visibility
					// they had before.
					override fun onErrorResponse(throwable: Throwable) {
						Log.d("ltnq throwable", throwable.toString())
					}
				})
	}

	override fun initImmersionBar() {

	}

	/**
	 * Turns off the base class's immersion bar handling for this fragment, which is why
	 * initImmersionBar is left empty.
	 */
	override fun immersionBarEnabled(): Boolean {
		return false
	}
}
