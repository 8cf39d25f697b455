/*
 * Shows a paged list of the users who liked one topic and lets the viewer open a user's profile or
 * follow or unfollow them. The topic comes from the "user_topicId" int in the launching intent's
 * extras. initView sets up the views and creates the adapter. initData first fetches the ids of
 * users the viewer follows, then requests the first page of likes from inside that callback; later
 * pages come from the load-more listener. Both load paths share pageNumber and isLastPage, and the
 * follow button reads and updates mUserFollowedList.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.UserLikeListAdapter
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import kotlinx.android.synthetic.main.activity_more_list.*

class UserLikeListActivity : BaseActivity() {


    // Set from every page response; once true, load-more sends no request and only shows a toast.
    private var isLastPage : Boolean = false

    // Next page to request, starting at 1. Each successful page from either path increments it, so
    // after the first load the first load-more asks for page 2.
    private var pageNumber = 1

    private val model by viewModelDelegate<UserDetailsViewModel>(UserDetailsViewModel::class)

    // Ids of users the viewer follows; membership decides whether a follow click unfollows after
    // confirmation or follows at once.
    private var mUserFollowedList = arrayListOf<Int>()

    private lateinit var likeAdapter: UserLikeListAdapter
    // Assigned with !! in initView, so starting this activity without extras throws there.
    private lateinit var bundle: Bundle

    override fun getLayoutId(): Int {
        return R.layout.activity_more_list
    }



    // initData uses bundle and likeAdapter, which are lateinit and assigned here, so this must run
    // before it.
    override fun initView(savedInstanceState: Bundle?) {

        bundle = intent.extras!!

        user_more_title.text = "点赞列表"
        // Only bottom load-more is enabled, so nothing reloads the list from page 1.
        share_post_smart.setEnableRefresh(false)
        share_post_smart.setRefreshFooter(
            ClassicsFooter(this).setSpinnerStyle(
            SpinnerStyle.FixedBehind
        ).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black))

        likeAdapter = UserLikeListAdapter(this)
        // No adapter is attached here; the recycler gets likeAdapter only after a page arrives.
        user_more_recycler.layoutManager = LinearLayoutManager(this)
        personal_back.clickWithTrigger {
            finish()
        }
    }

    override fun initData() {


        // Requests pages of 20 likes for the same topic id as the first load, defaulting to 0 when
        // the extra is absent.
        share_post_smart.setOnLoadMoreListener {
            if (!isLastPage) {
                model.getLike(pageNumber, 20,bundle.getInt("user_topicId",0))
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(object : BaseCallBack<HttpResponse<LikeResponse>>() {
                            override fun onNextResponse(t: HttpResponse<LikeResponse>?) {

                                if (t != null) {
                                    // A response whose isLastPage is null throws at the !! on the
                                    // next line.
                                    t.data?.let { response ->

                                        isLastPage = response.isLastPage!!

                                        likeAdapter.setList(response.list)
                                        likeAdapter.notifyDataSetChanged()
                                        pageNumber++
                                        user_more_recycler.adapter = likeAdapter
                                    }
                                }
                                // Runs whether or not data came back, so the footer's loading
                                // state always ends; the error path does the same.
                                share_post_smart.finishLoadMore()
                            }

                            override fun onErrorResponse(throwable: Throwable) {
                                ToastUtils.showToast(throwable.toString())
                                share_post_smart.finishLoadMore()
                            }

                        })
            } else {
                // On the last page, no request is made and the footer is released immediately.
                share_post_smart.finishLoadMore()
                ToastUtils.showToast("已经没数据了~")
            }

        }


        // The first page of likes is requested only inside this success callback and only when
        // data is non-null; otherwise the list stays empty.
        model.getUserFollowed()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<HttpResponse<List<Int>>>() {

                    override fun onNextResponse(t: HttpResponse<List<Int>>?) {


                        Log.d("ltnq userId", t?.data.toString())

                        t?.data?.let {
                            // Clearing before addAll makes the list mirror the server's ids rather
                            // than accumulate them.
                            mUserFollowedList.clear()
                            mUserFollowedList.addAll(it)
                            model.getLike(pageNumber, 20, bundle.getInt("user_topicId", 0))
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(object : BaseCallBack<HttpResponse<LikeResponse>>() {
                                    override fun onNextResponse(t: HttpResponse<LikeResponse>?) {

                                        if (t != null) {
                                            t.data?.let { response ->

                                                isLastPage = response.isLastPage!!

                                                pageNumber++
                                                likeAdapter.addList(response.list, it)
                                                likeAdapter.notifyDataSetChanged()
                                                user_more_recycler.adapter = likeAdapter
                                            }
                                        }

                                    }

                                    override fun onErrorResponse(throwable: Throwable) {
                                        ToastUtils.showToast(throwable.toString())
                                    }

                                })
                        }

                    }

                    override fun onErrorResponse(throwable: Throwable) {

                    }

                })


        // An item click fetches that user's info by likeHeadVOId, then opens the profile route
        // with the fields as extras.
        likeAdapter.setClickDelegate {

            onItemClick = {
                model.getUserId(it.likeHeadVOId) { info ->
                    val bundle = Bundle()
                    bundle.putString("user_nickname", info.nickname)
                    bundle.putString("user_headImgUrl", info.headImgUrl)
                    bundle.putString("user_sign", info.sign)
                    bundle.putInt("user_gender", info.gender)
                    bundle.putInt("user_followCount", info.followCount)
                    bundle.putInt("user_fansCount", info.fansCount)
                    bundle.putInt("user_followState", info.followState)
                    // The user id comes from the clicked item, not from the fetched info.
                    bundle.putInt("user_userId", it.likeHeadVOId)
                    routerWithAnim("/main/me/personal/activity").with(bundle)
                        .go(this@UserLikeListActivity)
                }
            }
            onFollowClick = { item, type ->

                if (mUserFollowedList.contains(item.likeHeadVOId)) {

                    // Unfollowing needs confirmation in a non-cancelable-outside dialog; following
                    // goes straight to the request.
                    LDDialog.Builder(this@UserLikeListActivity)
                            .setTitle("温馨提示")
                            .setContent("是否取消关注?")
                            .setTextStyle(true)
                            .setScreenWidthP(0.7f)
                            .setCancelableOutSide(false)
                            .setRightButton("同意",
                                    IDialog.OnClickListener { mDialog ->

                                        Log.d("ltnq old", mUserFollowedList.toString())
                                        // Removed before delFollow's callback runs, so the next
                                        // tap on this user takes the follow branch even while the
                                        // delete is pending.
                                        mUserFollowedList.remove(item.likeHeadVOId)
                                        Log.d("ltnq new", mUserFollowedList.toString())

                                        model.delFollow(Settings.create().userId, item.likeHeadVOId) {

                                            likeAdapter.delUserFollow(item.likeHeadVOId)

                                            // The stored follow count is decremented only in
                                            // delFollow's success callback.
                                            Settings.create().followCount = Settings.create()
                                                .followCount - 1
                                        }

                                        // Dismisses right away without waiting for delFollow to
                                        // finish.
                                        mDialog.dismiss()
                                    })
                            .setLeftButton("不同意",
                                    IDialog.OnClickListener { mDialog ->
                                        mDialog.dismiss()
                                    })
                            .show()


                } else {

                    // Sends the viewer's id, gender, avatar and nickname along with the target's
                    // id, avatar, nickname and gender; the callback runs on success.
                    model.sendFollow(
                        Settings.create().userId, item.likeHeadVOId, Settings.create().gender,
                            Settings.create().ossImgUrl, Settings.create().nickname, item.headImgUrl.toString(), item.nickname.toString(), item.gender,
                        {
                            Settings.create().followCount = Settings.create().followCount + 1

                            Log.d("ltnq old", mUserFollowedList.toString())
                            // Unlike unfollow, the id changes in the local list only after the
                            // request succeeds, together with the count and the adapter.
                            mUserFollowedList.add(item.likeHeadVOId)
                            Log.d("ltnq new", mUserFollowedList.toString())

                            likeAdapter.setUserFollow(item.likeHeadVOId)
                        })
                }
            }
        }


    }



}
