/*
 * Shows a paged list of either the fans or the followed users of one account, chosen by the
 * "user_more" extra (0 for fans, any other value for follows) and the account id in "user_userId".
 * initView sets the title and wires the adapter's item and follow callbacks, then initData
 * installs the refresh, back and load-more handlers and starts the first load. Every list request
 * goes through UserDetailsViewModel with a page size of 20, and the first load, pull-to-refresh
 * and load-more share pageNumber and isLastPage. Follow and unfollow results update the tapped row
 * and the logged-in user's followCount in Settings.
 */
package cn.com.jalnenor.core.activity.personal

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.utils.RefreshBanner
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdateUserEvent
import cn.com.jalnenor.community.widgets.MyClassicsHeader
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.UserMoreAdapter
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.com.privemex.utils.ToastUtils
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog

import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_more_list.*

/**
 * @Describe 我的与他的 粉丝和关注
 */
@Route(value = ["/main/user_more/activity"])
class UserMoreListActivity : BaseActivity() {

    // Obtained through viewModelDelegate; it issues every fetch, follow and unfollow request on
    // this screen, and results come back through the trailing lambdas.
    val model: UserDetailsViewModel by viewModelDelegate(UserDetailsViewModel::class)

    override fun getLayoutId(): Int = R.layout.activity_more_list

    private lateinit var commentAdapter: UserMoreAdapter
    // Next page to request on load-more. loadData resets it to 2, and each load-more response
    // increments it, so with a first page that is not the last, the next load-more asks for page 2
    // and leaves it at 3.
    var pageNumber = 1
    // Set from every response. While true, load-more only shows a toast, and loadData also turns
    // load-more off.
    var isLastPage = false

    override fun initView(savedInstanceState: Bundle?) {
        // Missing extras read as 0, so without "user_userId" the first-person title is shown only
        // if the stored userId is also 0.
        if (intent.getIntExtra("user_userId",0)== Settings.create().userId) {
            user_more_title.text = if(intent.getIntExtra("user_more",0)==0){
                "我的粉丝"
            } else{
                "我的关注"
            }
        }else{
            user_more_title.text = if(intent.getIntExtra("user_more",0)==0){
                "Ta的粉丝"
            } else{
                "Ta的关注"
            }
        }
        // The adapter receives the same mode flag so that it can tell which fields of a row to
        // use.
        commentAdapter= UserMoreAdapter(this,intent.getIntExtra("user_more",0))
        user_more_recycler.layoutManager = LinearLayoutManager(this)
        share_post_smart.setRefreshHeader(MyClassicsHeader(this))
        share_post_smart.setRefreshFooter(
            ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(
                android.R.color.white
            ).setAccentColorId(android.R.color.black))


        // Both callbacks pick the other account's id per mode: userId for a fans row,
        // followedUserId for a follow row.
        commentAdapter.setClickDelegate {
            onItemClick = {
                val userId=if(intent.getIntExtra("user_more",0)==0){
                    it.userId
                } else{
                    it.followedUserId
                }
                model.getUserId(
                    if(intent.getIntExtra("user_more",0)==0){
                        it.userId
                    } else{
                        it.followedUserId
                    }){ list->
                        val bundle = Bundle()
                        bundle.putString("user_nickname",list.nickname)
                        bundle.putString("user_headImgUrl",list.headImgUrl)
                        bundle.putString("user_sign",list.sign)
                        bundle.putInt("user_gender",list.gender)
                        bundle.putInt("user_followCount",list.followCount)
                        bundle.putInt("user_fansCount",list.fansCount)
                        bundle.putInt("user_followState",list.followState)
                        bundle.putInt("user_userId",userId)
                        routerWithAnim("/main/me/personal/activity").with(bundle).go(this@UserMoreListActivity)
                }
            }
            // pos is passed back to setUserFollow so that only the tapped row is redrawn.
            onFollowClick = { data, pos ->
                if(data.loginUserIsFollowed==1){
                    // Unfollowing asks for confirmation first. Following, in the else branch, is
                    // sent right away without a dialog.
                    LDDialog.Builder(this@UserMoreListActivity)
                        .setTitle("温馨提示")
                        .setContent("是否取消关注?")
                        .setTextStyle(true)
                        .setScreenWidthP(0.7f)
                        .setCancelableOutSide(false)
                        .setRightButton("同意", IDialog.OnClickListener { dialog ->
                            model.delFollow(Settings.create().userId,
                                if(intent.getIntExtra("user_more",0)==0){
                                    data.userId
                                } else{
                                    data.followedUserId
                                }){
                                if (intent.getIntExtra("user_userId",0)== Settings.create().userId  && intent.getIntExtra("user_more",0)==1){
                                    data.loginUserIsFollowed=0
                                    commentAdapter.setUserFollow(data,pos)
                                }else{
                                    data.loginUserIsFollowed=0
                                    commentAdapter.setUserFollow(data,pos)
                                }
                                // Keeps the stored following count in step after a successful
                                // unfollow; the follow branch adds one in the same way.
                                Settings.create().followCount=Settings.create().followCount - 1
                            }
                            // The dialog closes as soon as the request is issued, without waiting
                            // for the callback.
                            dialog.dismiss()
                        })
                        .setLeftButton(
                            "不同意",
                            IDialog.OnClickListener { mDialog -> mDialog.dismiss() }).show()
                }else{
                    // Sends the logged-in user's own gender, image URL and nickname together with
                    // the target's, and the target fields come from the plain or the "followed"
                    // fields of the row depending on the mode.
                    model.sendFollow(Settings.create().userId,
                        if(intent.getIntExtra("user_more",0)==0){
                            data.userId
                        } else{
                            data.followedUserId
                        },
                        Settings.create().gender,
                        Settings.create().ossImgUrl,
                        Settings.create().nickname,
                        if(intent.getIntExtra("user_more",0)==0){
                            data.headImgUrl
                        } else{
                            data.followedHeadImgUrl
                        },
                        if(intent.getIntExtra("user_more",0)==0){
                            data.nickname
                        } else{
                            data.followedNickname
                        },
                        if(intent.getIntExtra("user_more",0)==0){
                            data.gender
                        } else{
                            data.followedGender
                        }){
                        Settings.create().followCount=Settings.create().followCount +1
                            data.loginUserIsFollowed=1
                            commentAdapter.setUserFollow(data,pos)
                    }
                }
            }
        }

    }

    override fun initData() {
        share_post_smart!!.setOnRefreshListener(OnRefreshListener {
            // The reload starts after a one-second delay. finishRefresh runs right after loadData
            // is called, so the header closes before the response arrives.
            share_post_smart!!.layout.postDelayed({
                loadData()
                share_post_smart!!.finishRefresh()
                // Posts RefreshBanner on RxBus so that subscribers can refresh as well.
                RxBus.get().post(RefreshBanner())
            }, 1000)
        })
        // Initial load, done once the refresh listener is in place.
        loadData()

        personal_back.clickWithTrigger {
           initBack()
        }

        share_post_smart.setOnLoadMoreListener {
            // Reaching the last page does not disable the footer here. It only finishes the
            // load-more and shows a toast.
            if (!isLastPage){
                if(intent.getIntExtra("user_more",0)==0){
                    // Requests the current pageNumber for the account named by the extra, not for
                    // the logged-in user.
                    model.getModeFans(pageNumber,20,intent.getIntExtra("user_userId",0)){
                        isLastPage=it.isLastPage
                        commentAdapter.setList(it.list)
                        commentAdapter.notifyDataSetChanged()
                        // pageNumber advances after each response: loadData leaves it at 2.
                        pageNumber++
                        share_post_smart.finishLoadMore()
                        // The adapter is set again after each response, as loadData does.
                        user_more_recycler.adapter=commentAdapter
                    }
                }else{
                    model.getModeFollow(pageNumber,20,intent.getIntExtra("user_userId",0)){
                        isLastPage=it.isLastPage
                        commentAdapter.setList(it.list)
                        commentAdapter.notifyDataSetChanged()
                        pageNumber++
                        share_post_smart.finishLoadMore()
                        user_more_recycler.adapter=commentAdapter
                    }
                }
            }else{
                share_post_smart.finishLoadMore()
                ToastUtils.showToast("已经没数据了~")
            }
        }
    }

    // Always asks for page 1, then sets pageNumber to 2 so that the next load-more continues from
    // there.
    fun loadData() {
        if(intent.getIntExtra("user_more",0)==0){
            model.getModeFans(1,20,intent.getIntExtra("user_userId",0)){
                isLastPage=it.isLastPage
                pageNumber=2
                commentAdapter.addList(it.list)
                commentAdapter.notifyDataSetChanged()
                // If the first page is already the last, load-more is disabled.
                share_post_smart.setEnableLoadMore(!isLastPage)
                user_more_recycler.adapter=commentAdapter
                // The empty view is chosen from the adapter's item count after the new data is
                // added, not from the size of the response.
                if(commentAdapter.itemCount > 0){
                    user_more_recycler.visibility=View.VISIBLE
                    rv_empty_view.visibility=View.GONE
                }else {
                    user_more_recycler.visibility=View.GONE
                    rv_empty_view.visibility=View.VISIBLE
                    // Fans and follows use different empty-state strings.
                    tv_empty_tips.text=getString(R.string.empty_fans_tips)
                }
            }
        }else{
            model.getModeFollow(1,20,intent.getIntExtra("user_userId",0)){
                isLastPage=it.isLastPage
                pageNumber=2
                commentAdapter.addList(it.list)
                commentAdapter.notifyDataSetChanged()
                share_post_smart.setEnableLoadMore(!isLastPage)
                user_more_recycler.adapter=commentAdapter
                if(commentAdapter.itemCount > 0){
                    user_more_recycler.visibility=View.VISIBLE
                    rv_empty_view.visibility=View.GONE
                }else {
                    user_more_recycler.visibility=View.GONE
                    rv_empty_view.visibility=View.VISIBLE
                    tv_empty_tips.text=getString(R.string.empty_follow_tips)
                }
            }
        }
    }

    // The back key is routed to initBack, which posts the update event before finishing. The
    // method returns false without calling super for this key, and other keys go to super.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            initBack()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    // Also used by the back button. Subscribers to UpdateUserEvent get it before the activity
    // finishes, which lets them pick up follow count changes made here.
    private fun initBack(){
        RxBus.get().post(UpdateUserEvent())
        finish()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status bar icons and fitsSystemWindows, over the toolbar colour.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_toolbar)
            .init()
    }
}
