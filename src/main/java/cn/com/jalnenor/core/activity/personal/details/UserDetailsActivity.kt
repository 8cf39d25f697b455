/*
 * Shows one post's details from the extras the caller put in the launching intent. The post's
 * author, text, images or video, counters, like avatars and comments are shown here, and the
 * screen lets the user follow, like, favorite and comment. Extras are read once into bundle and
 * then passed to UserDetailsViewModel requests. Results come back through the mMoreInfo observer
 * or through Rx callbacks that run after RxHelper.rxSchedulerHelper. The comment list is built in
 * two chained requests: initComment fetches the autid comments and hands them to getCommont, which
 * appends a featured page. RxBus events ShareWX and UpdateCommnetEvent rebuild that list.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.formatOssString
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.ext.loadRectangle
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import cn.com.jalnenor.community.utils.DateUtils
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.ShareWX
import cn.com.jalnenor.community.utils.UpdateCommnetEvent
import cn.com.jalnenor.community.utils.UpdatePostEvent
import cn.com.jalnenor.community.utils.UpdateUserEvent
import cn.com.jalnenor.community.widgets.KeyMapDailog
import cn.com.jalnenor.community.widgets.onCharSequence
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.activity.personal.PersonalActivity
import cn.com.jalnenor.core.adapter.UserDetailsCommentAdapter
import cn.com.jalnenor.core.adapter.UserDetailsImgAdapter
import cn.com.jalnenor.core.adapter.UserLikeAdapter
import cn.com.jalnenor.core.fragment.CommentBottomSheetFragment
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.widgets.dialog.GlobalProgressDialog
import com.bumptech.glide.Glide
import com.chenenyu.router.annotation.Route
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.filedownloader.FileDownloader
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_user_details.*

@Route(value = ["/find/personal/userDetails/activity"])
class UserDetailsActivity : BaseActivity(),
    OnVideoViewStateChangeListener {
    // Holds the launching intent's extras; initialize assigns it, and every later method reads
    // post and author fields from it, so it must be set before any of them runs.
    lateinit var bundle: Bundle
    // Assigned in initData; getCommont calls it from a network callback, so initData must have run
    // before the first comment response arrives.
    lateinit var commentAdapter: UserDetailsCommentAdapter

    private lateinit var imgAdapter: UserDetailsImgAdapter
    // Review state from "user_examine", or -1 when the extra is missing; -1 passes the share check
    // in initData.
    var examine = 0
    private lateinit var likeAdapter: UserLikeAdapter
    // Mirrors isLastPage of the first featured page; load-more is enabled only while it is false.
    var isLastPage: Boolean = false
    // Built in initView(savedInstanceState) and dismissed in onPause; the non-null assertion there
    // relies on that build having happened.
    var mProgressBarDialog: GlobalProgressDialog? = null

    // A single instance that onCommentUser shows again for every comment tapped; its data comes
    // from the model's LiveData, not from arguments.
    private val mBottomSheetFragment = CommentBottomSheetFragment()
    // The next page of featured comments for load-more (LoadMoreListener); getCommont shows page 1.
    var pageNumber: Int = 2  //精选的页码
    // Three entries once mMoreInfo arrives: the favorite label, then delete for the post's own
    // author or report for anyone else, then share; index 0 is overwritten after a successful
    // favorite.
    val mModelList: ArrayList<String> = arrayListOf()

    /**
     * 点赞列表
     * */
    val mLikeList = arrayListOf<LikeResponse.ListBase>()

    /*
    * 回复列表
    * */
    private val mRepliesList: ArrayList<UserCommentResponse> = arrayListOf()

    // Shared by this screen and the bottom sheet; onCommentUser writes the selected comment and
    // its replies into it.
    val model by viewModelDelegate(UserDetailsViewModel::class)

    override fun getLayoutId(): Int = R.layout.activity_user_details

    // Sets up the downloader and the progress dialog, then reads the extras and starts the comment
    // and like requests; initialize must come first because initComment and initLike read bundle.
    override fun initView(savedInstanceState: Bundle?) {
        // Paired with unBindService in onDestroy.
        FileDownloader.setup(this)
        mProgressBarDialog = GlobalProgressDialog.Builder(this)
            .setStyle(0)
            .isWindowStatusBarColor(true)
            .build()
        initialize()
        initComment()
        initLike()
    }

    // Re-queries liked, followed and favorite state each time the screen becomes visible, so
    // changes made elsewhere show when the user returns; a logged-out user with an empty token
    // gets no request.
    override fun onStart() {
        super.onStart()
        if (Settings.create().token.isNotEmpty()) {
            model.getMoreInfo(bundle.getInt("user_userId", 0), bundle.getInt("user_topicId", 0))
        }
    }


    // Wires the header, the refresh footer, the mMoreInfo observer and the video player from the
    // extras, and subscribes to the RxBus events that reload comments.
    @SuppressLint("CheckResult")
    private fun initialize() {
        // The extras are asserted non-null here, so a launch without extras throws at this line.
        if (intent != null)
            bundle = intent.extras!!

        if (bundle == null) {
            Log.d("test", "bundle = null")
            return
        }

        // mUserTopicId takes the author id from "user_userId", not the topic id.
        model.mUserTopicId = bundle.getInt("user_userId", 0)
        // The default of -1 is distinct from 0 and 2, the states that block sharing.
        examine = bundle.getInt("user_examine", -1)

        // The badge shows only when that id equals 1.
        user_icon_v.visibility = if (model.mUserTopicId == 1) View.VISIBLE else View.GONE
        user_post_smart.setEnableRefresh(false)
        user_post_smart.setRefreshFooter(
            ClassicsFooter(this)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black)
        )

        // Each emission redraws both like icons, the follow button and the action list; the same
        // isLiked state drives both icons so the header and the bottom bar stay in sync.
        model.mMoreInfo.observe(this, Observer {
            user_liked_img.setImageResource(if (it.isLiked) R.drawable.ic_personal_like_red else R.mipmap.pic_liked)
            user_comment_liked.setImageResource(if (it.isLiked) R.drawable.ic_personal_like_red else R.mipmap.pic_liked)
            user_follow.text = if (it.isFollowed) "已关注" else "+关注"
            user_follow.setTextColor(if (it.isFollowed) resources.getColor(R.color.gray_bg_86) else resources.getColor(R.color.white))
            user_follow.background =
                if (it.isFollowed) resources?.getDrawable(R.mipmap.img_follow_gray) else resources?.getDrawable(
                    R.drawable.selector_red_button
                )

            // Cleared first so a repeated emission after onStart does not append a second set of
            // three labels.
            mModelList.clear()
            mModelList.add(if (it.isFavorite) "已收藏" else "收藏")
            // Compares the post's author id with the logged-in user id to choose delete or report.
            mModelList.add(if (bundle.getInt("user_userId", 0) == Settings.create().userId) "删除" else "举报")
            mModelList.add("分享")
        })

        // Hides the follow button on one's own post, since the author cannot follow themselves.
        user_follow.visibility =
            if (Settings.create().userId == bundle.getInt("user_userId", 0)) View.GONE else View.VISIBLE

        /**
         * 初始化全局的view
         * */
        imgAdapter = UserDetailsImgAdapter(this)
        personal_img_list.layoutManager = GridLayoutManager(this, 3)
        val string = bundle.getString("user_createTime")
        user_time.text = DateUtils.fromToday(string)
        user_shareCount.text = bundle.getInt("user_shareCount", 0).toString()
        user_commentCount.text = bundle.getInt("user_commentCount", 0).toString()
        user_likedCount.text = bundle.getInt("user_likedCount", 0).toString()
        user_video_number.text = bundle.getInt("user_browseCount", 0).toString() + ""//数字String ： 浏览量
        user_video_time.text = bundle.getInt("user_videoDuration", 0).toString() + ""//视频时长
        user_location.text = bundle.getString("user_locationInfo")//位置String

        // Entered when the url holds "http" or an image list extra exists; for example an image
        // post with no url still records a browse and sets up the player block.
        if (bundle.getString("user_url")?.contains("http") == true || bundle.getStringArrayList("user_imgUrlArr") != null) {

            //记录浏览帖子
            model.putBrowseTopic(bundle.getInt("user_topicId", 0))

            // The cover image and play icon are hidden and the card holding video_view is shown
            // instead.
            user_video_player.visibility = View.GONE
            personal_cover_img.visibility = View.GONE
            user_video_cardview.visibility = View.VISIBLE
            val controller = StandardVideoController(this)
            val localPath = bundle.getString("user_url")
            // https addresses play on the system player, the rest on ijk
            localPath?.let {
                val playerConfig = PlayerConfig.Builder()
                    .setCustomMediaPlayer(if (it.startsWith("https")) AndroidMediaPlayer(this) else IjkPlayer(this)).build()
                video_view.setPlayerConfig(playerConfig)
            }
            video_view.run {
                setVideoController(controller)
                setScreenScale(5)
                setUrl(bundle.getString("user_url"))
                start()
            }
            controller.setVideoEdit(false)
            controller.setVideoDownload(true)
            // The handler gets the raw url string; when "user_url" is absent, toString turns the
            // null into the text "null".
            video_view.setVideoDownload(VideoDownloadHandler(this, localPath.toString()))
        }

        // Both subscriptions go into compositeDisposable, so they live as long as BaseActivity
        // keeps that container.
        compositeDisposable
            .add(RxBus.get().register(ShareWX::class.java, Consumer {
                initComment()
            }))

        // A comment update anywhere rebuilds the comment list and refreshes the counters.
        compositeDisposable
            .add(RxBus.get().register(UpdateCommnetEvent::class.java, Consumer {
                initComment()
            }))

    }

    // Fills the post content, creates the adapters and binds every click; commentAdapter is
    // created here, after initComment has already been started.
    override fun initData() {
        initView()
        // Load-more continues from pageNumber, which getCommont resets to 2.
        user_post_smart.setOnLoadMoreListener(LoadMoreListener(this))

        personal_user_modify.clickWithTrigger(click = MoreClick(this))

        user_icon.clickWithTrigger {
            LogHelper.d("details User", bundle.getInt("user_userId", 0).toString())
            gotoPresonal(bundle.getInt("user_userId", 0))
        }
        commentAdapter = UserDetailsCommentAdapter(this)
        user_recycler.layoutManager = LinearLayoutManager(this)
        likeAdapter = UserLikeAdapter(this)
        user_brower_avatar.layoutManager = GridLayoutManager(this, 8)
        // Tapping a like avatar is handled by LikeClick, which receives this activity.
        likeAdapter.setClickDelegate(LikeClick(this))

        // Opens the image viewer at the tapped index with the full "user_imgUrlArr" list, so index
        // 2 shows the third image.
        imgAdapter.setClickDelegate { onItemClick = { _, position ->
            val intent = Intent(this@UserDetailsActivity, ImgGroupActivity::class.java)
            intent.putExtra("ImgIndex", position)
            intent.putStringArrayListExtra("ImgList", bundle.getStringArrayList("user_imgUrlArr"))
            startActivity(intent)
        } }

        // A tap on a comment loads its replies and opens the bottom sheet through onCommentUser.
        commentAdapter.setClickDelegate {
            onItemClick = { it, _ -> onCommentUser(it) }
        }
        personal_user_back.clickWithTrigger {
            initBack()
        }

        user_commentCount_line.clickWithTrigger {
            initCommentDialog(false)
        }

        detail_comment_line.clickWithTrigger {
            initCommentDialog(false)
        }

        user_comment_liked.clickWithTrigger {
            onLiked()
        }

        user_liked.clickWithTrigger {
            onLiked()
        }

        // Sends the follower's profile from Settings and the author's profile from the extras; the
        // button switches to the followed look only in the success callback.
        user_follow.clickWithTrigger {
            model.sendFollow(Settings.create().userId, bundle.getInt("user_userId", 0),
                    Settings.create().gender, Settings.create().ossImgUrl, Settings.create().nickname,
                    bundle.getString("user_headImgUrl") ?: "", bundle.getString("user_nickname") ?: "",
                    bundle.getInt("user_gender")) {
                user_follow.text = "已关注"
                user_follow.setTextColor(ContextCompat.getColor(this@UserDetailsActivity, R.color.gray_bg_86))
                user_follow.background =
                    ContextCompat.getDrawable(this@UserDetailsActivity, R.mipmap.img_follow_gray)
            }
        }
        user_share_img.clickWithTrigger {
            // posts with these review states cannot be shared
            if (examine != 0 && examine != 2) {
                onShare()
            }
        }

        // Emoji input needs a login, like the other comment entry points; logged-out users go to
        // the login route and no dialog opens.
        detail_post_emoji.clickWithTrigger {
            if (!User.currentUser.isLogin()) {
                ToastUtils.showToast("请登录")
                routerWithAnim("/login/activity").go(this)
                return@clickWithTrigger
            }
            initCommentDialog(true)
        }
    }

    // Fetches the author's profile by id, then copies it into a fresh Bundle for PersonalActivity;
    // the local bundle hides the field of the same name inside the callback.
    fun gotoPresonal(id: Int) {
        model.getUserId(id) {
            val bundle = Bundle()
            bundle.putString("user_nickname", it.nickname)
            bundle.putString("user_headImgUrl", it.headImgUrl)
            bundle.putString("user_sign", it.sign)
            bundle.putInt("user_gender", it.gender)
            bundle.putInt("user_followCount", it.followCount)
            bundle.putInt("user_fansCount", it.fansCount)
            bundle.putInt("user_userId", id)
            bundle.putInt("user_followState", it.followState)
            startActivity(PersonalActivity::class.java, bundle)
        }
    }

    // Loads the first page of ten likers for the post and fills the avatar grid, which has eight
    // columns.
    @SuppressLint("CheckResult")
    private fun initLike() {
        model.getLike(1, 10, bundle.getInt("user_topicId", 0))
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<LikeResponse>>() {
                override fun onNextResponse(t: HttpResponse<LikeResponse>?) {
                    t?.data?.let {
                        // Keeps at most eight avatar urls, one row of the grid; with 10 likers
                        // this gives 8 urls, with 5 likers it gives 5.
                        val userHeadUrl = it.list?.asSequence()
                            ?.filterIndexed { index, _ -> index < 8 }
                            ?.map { like -> like.headImgUrl }
                            ?.toMutableList() ?: arrayListOf()
                        mLikeList.clear()
                        mLikeList.addAll(it.list ?: arrayListOf())
                        // When the row is full, the eighth url is replaced by "error", so 8 or
                        // more likers always end the row with that entry.
                        if (userHeadUrl.size >= 8) {
                            userHeadUrl[userHeadUrl.size - 1] = "error"
                        }

                        // A response with no list counts as having no likes.
                        if (!it.list.isNullOrEmpty()) {
                            link_rale.visibility = View.VISIBLE
                        } else {
                            link_rale.visibility = View.GONE
                        }
                        // mLikeList keeps every liker from the page while the adapter only
                        // receives the trimmed urls.
                        likeAdapter.addList(userHeadUrl)
                        likeAdapter.notifyDataSetChanged()
                        user_brower_avatar.adapter = likeAdapter
                    }

                }

                override fun onErrorResponse(throwable: Throwable?) {
                    Log.d("details", "统计点赞人数 throwable-->$throwable")
                }
            })
    }


    // Every comment entry point shares this login check; isEmoji decides whether the dialog opens
    // on the emoji keyboard.
    private fun initCommentDialog(isEmoji: Boolean) {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            routerWithAnim("/login/activity").go(this)
            return
        }
        KeyMapDailog(null, isEmoji) { dialog, it, emoji ->
            LogHelper.i("details dialogResult", it.toString())
            // Sends the comment, then reloads the comments.
            CommentSendBackListener(this).sendBack(dialog, it, emoji)
            // UpdatePostEvent is posted right after sendBack is called, whether or not the comment
            // request succeeds.
            RxBus.get().post(UpdatePostEvent())
        }.show(supportFragmentManager, "dialog")
    }

    // Toggles the like: when liked, it deletes the like and lowers the counter; otherwise it sends
    // a like through sendMoreType(3).
    private fun onLiked() {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            routerWithAnim("/login/activity").go(this)
            return
        }
        // model.isLiked is the flag the viewmodel holds; this screen never changes it here, so the
        // toggle depends on the model updating it.
        if (model.isLiked) {
            model.delLiked(Settings.create().userId, bundle.getInt("user_topicId", 0)) {
                // The counter is recomputed from its own text, for example "12" becomes "11"; the
                // text must hold a plain integer or Integer.parseInt throws NumberFormatException.
                user_likedCount.text = (Integer.parseInt(user_likedCount.text.toString()) - 1).toString()
                user_liked_img.setImageResource(R.mipmap.pic_liked)
                user_comment_liked.setImageResource(R.mipmap.pic_liked)
                initLike()
            }
        } else {
            // Type 3 is the like branch of sendMoreType.
            sendMoreType(3)
        }

    }

    // Stores the tapped comment's author, reply count and the comment itself in the model before
    // requesting its first ten replies, so the bottom sheet finds them there.
    fun onCommentUser(comment: UserCommentResponse) {
        model.mUserId = comment.userId
        model.mReplyCount = comment.replyCount
        model.mCommentList.value = comment
        model.userCommentReply(1, 10, comment.commentId)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserCommentRepliesResponse>>() {
                override fun onNextResponse(t: HttpResponse<UserCommentRepliesResponse>?) {
                    t?.data?.let {
                        model.isLastPage = it.isLastPage ?: false
                        model.mCommentRepliesList.value = it
                        // The sheet opens only after a successful response with data; on error
                        // nothing is shown and only a log line is written.
                        mBottomSheetFragment.show(supportFragmentManager, "CommentBottomSheetFragment")
                        // A total of 0 replies triggers a full comment reload.
                        if (it.total == 0) initComment()

                    }

                }

                override fun onErrorResponse(throwable: Throwable?) {
                    Log.e("details", throwable.toString())
                }
            })
    }

    override fun onPlayStateChanged(playState: Int) {
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    // Back goes through initBack, so listeners get UpdateUserEvent before the screen closes; other
    // keys keep the default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initBack()
            return false
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    // Posts UpdateUserEvent before finish so other screens can refresh their user data.
    private fun initBack() {
        RxBus.get().post(UpdateUserEvent())
        finish()
    }

    // Hides the progress dialog so it is not left open while the screen is in the background.
    override fun onPause() {
        super.onPause()
        if (mProgressBarDialog!!.isShowing) mProgressBarDialog!!.dismiss()
    }

    // Pauses playback whenever the screen is no longer visible; onStart does not resume it.
    override fun onStop() {
        super.onStop()
        if (video_view != null) {
            video_view.pause()
        }
    }

    // Releases the player and unbinds the downloader service started by FileDownloader.setup in
    // initView.
    override fun onDestroy() {
        super.onDestroy()
        onDestroyVideo()
        FileDownloader.getImpl().unBindService()
    }


    // Pauses, stops and releases in that order, freeing the player's resources when the screen is
    // destroyed.
    private fun onDestroyVideo() {
        if (video_view != null) {
            video_view.pause()
            video_view.stopPlayback()
            video_view.release()
        }
    }


    // Dark status bar icons over the toolbar color, with the layout kept clear of the system bars.
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_toolbar)
            .init()
    }

    fun onShare() {
    }

    // Type 2 sends a favorite and type 3 sends a like; any other value only posts the event.
    fun sendMoreType(type: Int) {
        // Posted before the request, so listeners refresh even if the favorite or like later
        // fails.
        RxBus.get().post(UpdatePostEvent())
        if (type == 2) {
            bundle.getString("user_content")?.let {
                // The last argument is 1 when "user_url" holds "http" and 2 otherwise; with no
                // "user_content" the let block is skipped and nothing is sent, and "user_coverUrl"
                // must be present because of the non-null assertion.
                model.sendFavorite(
                    Settings.create().userId,
                    bundle.getInt("user_userId", 0),
                    Settings.create().ossImgUrl,
                    Settings.create().nickname,
                    type,
                    bundle.getInt("user_topicId", 0),
                    it,
                    formatOssString(bundle.getString("user_coverUrl")!!),
                    if (bundle.getString("user_url")
                            ?.contains("http") == true
                    ) 1 else 2
                ) {
                    ToastUtils.showToast("收藏成功!")
                    // Index 0 is the favorite label in mModelList.
                    mModelList[0] = "已收藏"
                }
            }
        } else if (type == 3) {
            bundle.getString("user_content")?.let {
                // Takes the same arguments as the favorite call except for type, so the two
                // branches differ only in the model call and the success handling.
                model.sendLiked(
                    Settings.create().userId,
                    bundle.getInt("user_userId", 0),
                    Settings.create().ossImgUrl,
                    Settings.create().nickname,
                    type,
                    bundle.getInt("user_topicId", 0),
                    it,
                    formatOssString(bundle.getString("user_coverUrl")!!),
                    if (bundle.getString("user_url")
                            ?.contains("http") == true
                    ) 1 else 2
                ) {
                    // Raises the counter from its current text, for example "11" becomes "12"; the
                    // like list is then fetched again so the avatars include the new liker.
                    user_likedCount.text = (Integer.parseInt(user_likedCount.text.toString()) + 1).toString()
                    user_liked_img.setImageResource(R.drawable.ic_personal_like_red)
                    user_comment_liked.setImageResource(R.drawable.ic_personal_like_red)
                    initLike()
                }
            }
        }
    }

    // Refreshes the counters, then loads the first 20 audited comments. Each
    // one is marked with setAutid(true), and a tag-1 marker item follows them only when at least
    // one came back. The result is handed to getCommont.
    fun initComment() {

        // The counters come from a separate topic request, apart from the comment pages.
        model.getTopicInfo(bundle.getInt("user_topicId", 0)) {
            //评论
            user_commentCount.text = it.approvedCommentCount.toString()
            Log.d("test", "approvedCommentCount - -" + it.approvedCommentCount)
            //分享
            user_shareCount.text = it.shareCount.toString()
            //浏览量
            user_brower_size.text = it.browseCount.toString() + "次浏览"
            Log.d("comment", "count = " + it.approvedCommentCount.toString())
            Log.d("comment", "cc= " + it.commentCount.toString())
        }


        // Collects the autid page plus its marker; it stays empty when no autid comment comes
        // back.
        var autidlsit = ArrayList<UserCommentResponse>()

        //帖子评论
        model.userCommentAutid(1, 20, bundle.getInt("user_topicId", 0))
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserResponse<UserCommentResponse>>>() {
                override fun onNextResponse(t: HttpResponse<UserResponse<UserCommentResponse>>?) {
                    t?.data?.let {
                        Log.d("test", "uscom")
                        // The list is asserted non-null, so a data object with no list throws
                        // here.
                        val size = it.list!!.size
                        for (i in 0 until size) {
                            it.list!![i].autid = true
                        }
                        // With 3 autid comments, autidlsit ends with 4 items: the 3 comments and
                        // the tag-1 marker.
                        if (size > 0) {
                            var tag = UserCommentResponse()
                            tag.Tag = 1
                            it.list!!.add(tag)
                            autidlsit.addAll(it.list!!)
                            Log.d("test", "autidlsit= " + autidlsit.size)
                        }
                        // Called even when autidlsit is empty, so the featured page still loads.
                        getCommont(autidlsit)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast(throwable.toString())
                }

            })
    }

    // Appends the first featured page of ten comments to list and binds the combined list to the
    // adapter; setAutidTotal receives the size that includes the tag-1 marker.
    fun getCommont(list: ArrayList<UserCommentResponse>) {
        Log.d("test", "未精选的 条数 " + list!!.size)
        // With 3 autid comments this passes 4, and with none it passes 0.
        commentAdapter.setAutidTotal(list!!.size)
        //帖子评论
        model.userComment(1, 10, bundle.getInt("user_topicId", 0))
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<UserResponse<UserCommentResponse>>>() {
                override fun onNextResponse(t: HttpResponse<UserResponse<UserCommentResponse>>?) {
                    t?.data?.let {
                        Log.d("test", "total = " + it.total)
                        // total is the featured count from the server, not the size of the
                        // combined list.
                        commentAdapter.setTotal(it.total)
                        // A non-empty featured page is placed after a tag-2 marker: 4 autid items
                        // plus 10 featured comments give 4 + 1 + 10 = 15 rows.
                        if (it.list!!.size > 0) {
                            Log.d("test", "插入精选提示")
                            var tag = UserCommentResponse()
                            tag.Tag = 2
                            list.add(tag)
                            for (i in 0 until it.list!!.size) {
                                list.add(it.list!![i])
                            }
                        } else {
                            // Reached only for an empty page, so nothing is added and no tag-2
                            // marker appears.
                            list.addAll(it.list!!)
                        }

                        Log.d("test", "总条数 " + list.size)
                        commentAdapter.addList(list)
                        // Resets load-more to page 2 because this method always shows page 1,
                        // including when an event triggers a reload.
                        pageNumber = 2
                        isLastPage = it.isLastPage
                        // Load-more is switched off once the first featured page is also the last
                        // one.
                        user_post_smart.setEnableLoadMore(!isLastPage)
                        user_recycler.adapter = commentAdapter
                        // mRepliesList gains each featured page on every reload; it is never
                        // cleared in this class.
                        it.list?.let { it1 -> mRepliesList.addAll(it1) }
                        commentAdapter.notifyDataSetChanged()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    Log.e("details", throwable.toString())
                }
            })

    }

    // Fills the author name, linked content text and media area from the extras; called from
    // initData, unlike the overload with a Bundle.
    fun initView() {
        user_name.text = bundle.getString("user_nickname")
        // The content is parsed as HTML and trimmed, so tags show as formatting and outer
        // whitespace is dropped.
        user_content_title.text = Html.fromHtml(bundle.getString("user_content")).trim()
        // Links in the text take the red_f3 color; a tap opens the link with ACTION_VIEW, and
        // ActivityNotFoundException is caught when no app can handle it.
        onCharSequence(R.color.red_f3, user_content_title) {
            try {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW", Uri.parse(it)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        user_icon.loadCircle(bundle.getString("user_headImgUrl"))
        // user_kind 2 marks an image post; any other value, including a missing extra that
        // defaults to 0, takes the video branch.
        if (bundle.getInt("user_kind", 0) == 2) {
            personal_cover_img.visibility = View.GONE
            user_video_cardview.visibility = View.GONE
            user_video_number_line.visibility = View.GONE
            user_video_time_line.visibility = View.GONE
            user_video_player.visibility = View.GONE

            val imgList = bundle.getStringArrayList("user_imgUrlArr")
            // A single image gets its own card loaded by Glide; 2 or more images, or a missing
            // list, go to the 3-column grid.
            if (imgList != null && imgList.size == 1) {
                personal_img_list.visibility = View.GONE
                cv_img_single.visibility = View.VISIBLE
                Glide.with(this).load(imgList[0]).into(iv_img_single)
                iv_img_single.setOnClickListener {
                    val intent = Intent(this, ImgGroupActivity::class.java)
                    intent.putExtra("ImgIndex", 0)
                    intent.putStringArrayListExtra("ImgList", imgList)
                    startActivity(intent)
                }
            } else {
                // The grid adapter receives the list straight from the extras; when the extra is
                // absent, the adapter is handed null.
                personal_img_list.visibility = View.VISIBLE
                cv_img_single.visibility = View.GONE
                imgAdapter.addList(bundle.getStringArrayList("user_imgUrlArr"))
                imgAdapter.notifyDataSetChanged()
                personal_img_list.adapter = imgAdapter
            }
        } else {
            // Video posts hide the image grid and show the cover, view count, duration and play
            // icon.
            personal_img_list.visibility = View.GONE
            personal_cover_img.visibility = View.VISIBLE
            user_video_number_line.visibility = View.VISIBLE
            user_video_time_line.visibility = View.VISIBLE
            user_video_player.visibility = View.VISIBLE
            // The cover is drawn with 8f corner rounding.
            personal_cover_img.loadRectangle(bundle.getString("user_coverUrl"), 8f)
        }

    }
}
