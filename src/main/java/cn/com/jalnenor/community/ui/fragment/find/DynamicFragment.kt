/*
 * Loads a paged list of posts through FindViewModel into a RecyclerView and turns row clicks into
 * navigation, inline video playback with download, a favorite/share menu and a like toggle, each
 * sent to a repository call. mDataList is the one list behind the adapter, and every click handler
 * reads it by position, so changes to it must be followed by a notify call. Paging runs on
 * pageIndex and isLast. positionClick and indexIjkVideo carry state into onResume. initView must
 * run before initData, because initData's loads and listeners use the list, adapter and dialog
 * that initView creates; onDestroyView undoes the downloader and bus setup.
 */
package cn.com.jalnenor.community.ui.fragment.find

import android.os.Bundle
import android.os.Handler
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.FollowsAdapter
import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.community.utils.RefreshBanner
import cn.com.jalnenor.community.viewmodel.FindViewModel
import cn.com.jalnenor.community.widgets.MyClassicsHeader
import cn.com.jalnenor.ui.xpopup.XPopup
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.rxbus.RxBus
import cn.com.privemex.rxbus.Subscribe
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.utils.SpUtils
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.utils.ToolUtil
import cn.com.privemex.widgets.dialog.GlobalProgressDialog

import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoDownloadListener
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import kotlinx.android.synthetic.main.fragment_find_dynamic.*

import java.io.File

class DynamicFragment : BaseFragment(), FollowsAdapter.OnItemClickListener {

    /**
     * Created in initView; getFollowsInfoData(page) on it supplies every page of the list.
     */
    private var model: FindViewModel? = null
    private var adapter: FollowsAdapter? = null
    /**
     * The list object passed to FollowsAdapter, so a change here shows on screen only after a
     * notify call. Handlers index it by adapter position.
     */
    private var mDataList: MutableList<FollowsEntity.DataBean.ListBean>? = null
    /**
     * Next page for loadMore to request; loadFollowsData resets it to 2 after loading page 1.
     */
    private var pageIndex = 0
    /**
     * True once the server reports the last page; loadMore then returns at once.
     */
    private var isLast = false
    /**
     * The view that playVideo last bound a player to, so a later playVideo or onPause can stop and
     * release it.
     */
    private var ijkVideoView: IjkVideoView? = null
    /**
     * Built once in initView and reused for every download; onPause and the download callbacks
     * dismiss it.
     */
    private var mProgressBarDialog: GlobalProgressDialog? = null

    /**
     * Set to true by the play-state listener for states 4 or 5; playVideo then stops the old
     * player even when it is not playing.
     */
    private var pauseIjkVideo = false
    /**
     * -1 means no row is pending. goPostDetail sets it, and onResume refreshes that row's counts
     * on return from the detail screen.
     */
    private var positionClick = -1 //存放的是position
    /**
     * Row of the last started video, -1 if none; used to re-bind that row with payload 4.
     */
    private var indexIjkVideo = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_find_dynamic
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    /**
     * Runs before initData. FileDownloader.setup must come before any download task is created,
     * and the adapter must be attached before data arrives.
     */
    override fun initView(view: View) {

        FileDownloader.setup(mContext)
        follows_refresh.setRefreshHeader(MyClassicsHeader(mContext))

        model = FindViewModel()
        mDataList = mutableListOf()
        // The cast works only because mutableListOf creates an ArrayList on the JVM; the adapter
        // gets this same list object.
        adapter = FollowsAdapter(mContext, mDataList as ArrayList<FollowsEntity.DataBean.ListBean>)
        rv_follows.adapter = adapter
        rv_follows.layoutManager = LinearLayoutManager(mContext)
        // Every row click comes back to onItemClick with the clicked view's id as viewType.
        adapter!!.setOnItemClickListener(this@DynamicFragment)

        //创建ProgressBarDialog对象
        mProgressBarDialog = GlobalProgressDialog.Builder(mContext)
                //设置类型
                .setStyle(0)
                //设置状态栏着色
                .isWindowStatusBarColor(true).build()
    }

    override fun initImmersionBar() {
    }

    /**
     * The first page loads at once; pull-to-refresh and load-more each wait 1000 ms on the layout
     * before running.
     */
    override fun initData() {
        loadFollowsData()

        follows_refresh.setOnRefreshListener {
            follows_refresh.layout.postDelayed({
                loadFollowsData()
                // finishRefresh runs right after the request starts, not when it ends, so the
                // spinner stops before the new data arrives.
                follows_refresh.finishRefresh()
                // Posts on the app's own RxBus (utils package), which is a different bus from the
                // privemex RxBus that this fragment registers on below.
                cn.com.jalnenor.community.utils.RxBus.get().post(RefreshBanner())

            }, 1000)
        }

        follows_refresh.setOnLoadMoreListener {
            follows_refresh.layout.postDelayed({
                loadMore()
                // The load-more spinner likewise stops before the next page arrives.
                follows_refresh.finishLoadMore()

            }, 1000)
        }

        /**
         * post订阅
         * 接收刷新请求
         */
        RxBus.get().register(this)
    }

    /**
     * Both steps depend on state left by earlier clicks: a pending detail row gets fresh counts,
     * and the last video row is re-bound with payload 4. The adapter decides what that payload
     * changes.
     */
    override fun onResume() {
        super.onResume()
        if (positionClick >= 0) {
            refreshItemData(positionClick)
        }

        if (indexIjkVideo >= 0) {
            adapter!!.notifyItemChanged(indexIjkVideo, 4)
        }
    }

    /**
     * The player is released here, so a video never keeps playing in the background. A download
     * dialog still showing is closed as well.
     */
    override fun onPause() {
        super.onPause()
        if (ijkVideoView != null) {
            ijkVideoView?.apply {
                stopPlayback()
                release()
            }
        }

        if (mProgressBarDialog!!.isShowing) {
            mProgressBarDialog!!.dismiss()
        }
    }


    /**
     * Pairs with setup in initView and the registration in initData; without unRegister, events
     * for code 9001 could reach a fragment whose views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FileDownloader.getImpl().unBindService()

        //取消注册
        RxBus.get().unRegister(this)
    }

    /**
     * The dispatch is by view id, and only the like action is guarded by isFastClick, so quick
     * taps cannot send two like or unlike requests.
     */
    override fun onItemClick(view: View?, viewType: Int, position: Int) {
        when(viewType) {
            R.id.iv_logo_follows -> {
                goUserDetail(position)
            }
            R.id.cl_follows -> {
                goPostDetail(position)
            }
            R.id.iv_play_follows -> {
                // The cast assumes the adapter passes the row's IjkVideoView for this id.
                playVideo(view as IjkVideoView, position)
            }
            R.id.tv_more_follows -> {  //更多
                shoeMoreDialog(position)
            }
            R.id.tv_share_follows -> {  //分享
                setShare(position)
            }
            R.id.tv_liked_follows -> {  //喜欢
                if (isFastClick()) return
                setLike(position)
            }
        }
    }

    /**
     * Always asks for page 1 and replaces the whole list. On error it only logs, and the current
     * list stays as it is.
     */
    fun loadFollowsData() {
        if (mDataList == null || adapter == null) return
        model!!.getFollowsInfoData(1)
                ?.compose(RxHelper.rxSchedulerHelper())
                ?.subscribe(object : BaseCallBack<FollowsEntity>() {
                    override fun onErrorResponse(throwable: Throwable) {
                        LogHelper.d("FollowsFragment", "onErrorResponse: ${throwable.message}")
                    }

                    override fun onNextResponse(t: FollowsEntity?) {
                        mDataList!!.clear()
                        mDataList!!.addAll(t!!.data.list)
                        adapter!!.notifyDataSetChanged()
                        isLast = t.data.isIsLastPage
                        // Page 1 has just loaded, so the next loadMore asks for page 2, then 3,
                        // and so on while the server reports more pages.
                        pageIndex = 2
                        if (isLast) {
                            follows_refresh.finishLoadMoreWithNoMoreData()
                        }

                    }
                })
    }

    /**
     * Appends the next page. For example, after the first load pageIndex is 2; if page 2 is not
     * the last, pageIndex becomes 3. If it is the last, isLast stops any more requests.
     */
    fun loadMore() {
        if (isLast) return
        if (mDataList == null || adapter == null) return
        model!!.getFollowsInfoData(pageIndex)
                ?.compose(RxHelper.rxSchedulerHelper())
                ?.subscribe(object : BaseCallBack<FollowsEntity>() {
                    override fun onErrorResponse(throwable: Throwable) {
                        LogHelper.d("FollowsFragment", "onErrorResponse: ${throwable.message}")
                    }

                    override fun onNextResponse(t: FollowsEntity?) {
                        mDataList!!.addAll(mDataList!!.size, t!!.data.list)
                        adapter!!.notifyDataSetChanged()
                        if (t.data.isIsLastPage) {
                            isLast = true
                            follows_refresh.finishLoadMoreWithNoMoreData()

                        } else {
                            isLast = false
                            pageIndex += 1
                        }

                    }
                })
    }


    /**
     * 跳转到用户详情页
     */
    private fun goUserDetail(position: Int) {
        if (!User.currentUser.isLogin()) { //未登录
            ApiRepository().apiInterface.getUserId(mDataList!![position].userId)
                    ?.compose(RxHelper.rxSchedulerHelper())
                    ?.subscribe(object : BaseCallBack<HttpResponse<UserIDResponse>>() {

                        // A failed lookup is ignored, so the tap does nothing.
                        override fun onErrorResponse(throwable: Throwable) {

                        }

                        override fun onNextResponse(t: HttpResponse<UserIDResponse>?) {
                            // A response with null data opens nothing.
                            t!!.data?.let { it ->
                                val bundle = Bundle()

                                bundle.putString("user_nickname", it.nickname)
                                bundle.putString("user_headImgUrl", it.headImgUrl)
                                bundle.putString("user_sign", it.sign)
                                bundle.putInt("user_gender", it.gender)
                                bundle.putInt("user_followCount", it.followCount)
                                bundle.putInt("user_fansCount", it.fansCount)
                                // The user id is taken from the list row, not from the response.
                                bundle.putInt("user_userId", mDataList!![position].userId)
                                bundle.putInt("user_followState", it.followState)
                                routerWithAnim("/main/me/personal/activity").with(bundle).go(mContext)

                            }

                        }
                    })

        } else {
            ApiRepository().apiInterface.getUserId(Settings.create(mContext).token, mDataList!![position].userId)
                    ?.compose(RxHelper.rxSchedulerHelper())
                    ?.subscribe(object : BaseCallBack<HttpResponse<UserIDResponse>>() {

                        override fun onErrorResponse(throwable: Throwable) {

                        }

                        override fun onNextResponse(t: HttpResponse<UserIDResponse>?) {
                            t!!.data?.let {
                                val bundle = Bundle()

                                bundle.putString("user_nickname", it.nickname)
                                bundle.putString("user_headImgUrl", it.headImgUrl)
                                bundle.putString("user_sign", it.sign)
                                bundle.putInt("user_gender", it.gender)
                                bundle.putInt("user_followCount", it.followCount)
                                bundle.putInt("user_fansCount", it.fansCount)
                                bundle.putInt("user_userId", mDataList!![position].userId)
                                bundle.putInt("user_followState", it.followState)

                                routerWithAnim("/main/me/personal/activity").with(bundle).go(mContext)

                            }

                        }
                    })
        }

    }

    /**
     * Records the position so onResume can refresh this row's counts, then passes the post's
     * fields to the detail route in a Bundle.
     */
    private fun goPostDetail(position: Int) {
        if (mDataList == null) return
        if (mDataList!!.size <= 0) return

        positionClick = position //记录position

        var content: String = mDataList!![position].content
        // When both a title and a link exist, every place where the title appears in the content
        // becomes an anchor. For example, content "Read Tips now" with title "Tips" becomes "Read
        // <a href='L'>Tips</a> now", where L is linkUrl.
        if (mDataList!![position].title != null && mDataList!![position].linkUrl != null) {
            content = mDataList!![position].content.replace(
                mDataList!![position].title,
                String.format("<a href='%s'>%s</a>", mDataList!![position].linkUrl, mDataList!![position].title)
            )
        }
        val bundle = Bundle()
        bundle.putInt("user_kind", mDataList!![position].kind)
        bundle.putString("user_content", content)
        bundle.putInt("user_userId", mDataList!![position].userId)
        bundle.putInt("user_topicId", mDataList!![position].topicId)
        bundle.putString("user_headImgUrl", mDataList!![position].headImgUrl)
        // The key user_nickname carries tagInfo, not nickname, and user_gender further down
        // carries grade; the receiving screen reads these keys as they stand.
        bundle.putString("user_nickname", mDataList!![position].tagInfo)
        bundle.putString("user_coverUrl", mDataList!![position].coverUrl)
        bundle.putString("user_url", mDataList!![position].url)

        bundle.putString("user_createTime", mDataList!![position].createTime)
        bundle.putStringArrayList("user_imgUrlArr", mDataList!![position].imgUrlArr)
        bundle.putInt("user_shareCount", mDataList!![position].shareCount)
        bundle.putInt("user_commentCount", mDataList!![position].commentCount)
        bundle.putInt("user_likedCount", mDataList!![position].likedCount)
        bundle.putInt("user_videoDuration", mDataList!![position].videoDuration)
        bundle.putInt("user_browseCount", mDataList!![position].browseCount)
        bundle.putInt("user_gender", mDataList!![position].grade)
        bundle.putString("user_locationInfo", mDataList!![position].locationInfo)

        routerWithAnim("/find/personal/userDetails/activity").with(bundle).go(mContext)
    }

    /**
     * Stops any earlier player first and re-binds its row, then binds a new player and controller
     * to the tapped row's view and starts it.
     */
    private fun playVideo(view: IjkVideoView, i: Int) {
        // && binds tighter than ||, so the old player is stopped if it is playing, or whenever
        // pauseIjkVideo is set.
        if (ijkVideoView != null && ijkVideoView!!.isPlaying || pauseIjkVideo) {
            adapter!!.notifyItemChanged(indexIjkVideo, 4)
            ijkVideoView!!.apply {
                stopPlayback()
                release()
            }
        }

        ijkVideoView = view
        val controller = StandardVideoController(mContext)
        // URLs starting with "https" use AndroidMediaPlayer. Every other URL, including a null
        // one, uses IjkPlayer, because the safe call gives null and null == true is false.
        val player: AbstractPlayer =
                if (mDataList!![i].url?.startsWith("https") == true) AndroidMediaPlayer(mContext)
                else IjkPlayer(mContext)
        view.apply {
            setPlayerConfig(PlayerConfig.Builder().setCustomMediaPlayer(player).build())
            controller.setVideoEdit(false)
            controller.setVideoDownload(true)
            setVideoController(controller)
            setScreenScale(0)
            setUrl(mDataList!![i].url)
            start()
        }

        // Recorded after start so onResume and the next playVideo know which row to re-bind.
        indexIjkVideo = i
        view.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    4, 5 -> {
                        pauseIjkVideo = true
                    }
                }

            }

        })

        // The controller's download action (enabled through setVideoDownload(true) above) saves
        // this row's video to the shared download directory.
        view.setVideoDownload(object : OnVideoDownloadListener {
            override fun onVideoDownload() {
                mProgressBarDialog!!.showProgress(0, "加载中…", true)

                val url = mDataList!![i].url
                // The file name comes from createTime: spaces become underscores and dashes and
                // colons are removed, so a value shaped "YYYY-MM-DD hh:mm:ss" gives
                // "YYYYMMDD_hhmmss.mp4". Two posts with the same createTime map to the same file.
                val fileName: String = mDataList!![i].createTime.replace(" ", "_").replace("-", "").replace(":", "")+".mp4"
                val target: String = (ToolUtil.getDownloadDir("CommunityMV").toString()
                        + File.separator.toString() + fileName)

                FileDownloader.getImpl().create(url)
                        .setPath(target)
                        .setListener(object : FileDownloadListener() {
                            // pending and progress do nothing, so the dialog stays at 0 until the
                            // task completes or stops.
                            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                            }

                            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                            }

                            override fun completed(task: BaseDownloadTask) {
                                // Shows 100 and closes the dialog 2000 ms later; the scan
                                // broadcast asks the media scanner to index the new file so media
                                // apps can find it.
                                mProgressBarDialog!!.showProgress(100, "下载完成", true)
                                Handler().postDelayed({
                                    mProgressBarDialog!!.dismiss()
                                }, 2000)
                                mContext.sendBroadcast(Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(task.targetFilePath))))
                            }

                            // paused, error and warn all close the dialog without any message.
                            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                                mProgressBarDialog!!.dismiss()

                            }

                            override fun error(task: BaseDownloadTask, e: Throwable) {
                                mProgressBarDialog!!.dismiss()
                            }

                            override fun warn(task: BaseDownloadTask) {
                                mProgressBarDialog!!.dismiss()
                            }
                        }).start()

            }
        })
    }

    /**
     * Refreshes the share, comment and like counts of one row from the post detail, then re-binds
     * the row with payloads 1, 2 and 3.
     */
    private fun refreshItemData(i: Int) {
        BaseUtil.loadUserLikePosts(mContext)

        // An empty token is sent when nobody is logged in.
        var token = ""
        if (User.currentUser.isLogin()) token = Settings.create(mContext).token

        MsgRepository().getPostDetailInfo(token, mDataList!![i].topicId)
                ?.compose(RxHelper.rxSchedulerHelper())
                ?.subscribe(object : BaseCallBack<PostDetailEntity>() {
                    override fun onErrorResponse(throwable: Throwable) {
                        positionClick = -1
                    }

                    override fun onNextResponse(t: PostDetailEntity?) {

                        mDataList!![i].shareCount = t!!.data.shareCount//分享数

                        mDataList!![i].commentCount = t.data.commentCount//评论数
                        mDataList!![i].likedCount = t.data.likedCount //点赞数
                        adapter!!.notifyItemChanged(i, 1)
                        adapter!!.notifyItemChanged(i, 2)
                        adapter!!.notifyItemChanged(i, 3)
                    }
                })
        // Cleared right after the request is sent, not when it answers, so each return from the
        // detail screen refreshes the row only once.
        positionClick = -1
    }

    /**
     * Logged-in users only. The menu waits for the post's favorite state, so its first entry reads
     * as favorite or as cancel-favorite; the second entry is share.
     */
    private fun shoeMoreDialog(i: Int) {
        if (User.currentUser.isLogin()) {
            val listDialog:  Array<String?> = arrayOf("收藏", "分享")

            FindRepository().getPostDetailInfo(Settings.create(mContext).token, mDataList!![i].userId, mDataList!![i].topicId)?.compose(RxHelper.rxSchedulerHelper())
                    ?.subscribe(object : BaseCallBack<HttpResponse<UserMoreInfoResponse>>() {

                        override fun onErrorResponse(throwable: Throwable) {
                        }

                        override fun onNextResponse(t: HttpResponse<UserMoreInfoResponse>?) {

                            // The dialog is built inside the callback, so nothing appears if the
                            // request fails.
                            if (t!!.data!!.isFavorite) listDialog[0] = "取消收藏" else listDialog[0] = "收藏"

                            XPopup.Builder(mContext)
                                    .hasShadowBg(false)
                                    .asCenterListNormal(
                                            listDialog
                                    ) { position, text ->
                                        setPostDetail(i, position, text)

                                    }.show()
                        }
                    })

        } else {
            ToastUtils.showToast("请登录")
        }

    }

    /**
     * Matches on the entry text first and uses the index only for the share entry at position 1.
     * Both favorite calls show a toast only when the response code is 200; errors are ignored.
     */
    fun setPostDetail(i: Int, position: Int, itemText: String) {
        val findRepository = FindRepository()
        when {
            "收藏" == itemText -> {
                val headImgUrl = mDataList!![i].headImgUrl
                var headImgUrlImb = ""
                // Keeps only the text between "aliyuncs.com/" and the first "?", since 13 is the
                // length of "aliyuncs.com/". For example "...aliyuncs.com/img/a.png?sig" becomes
                // "img/a.png". Other URLs, or ones with no "?" after the host, are sent unchanged.
                headImgUrlImb = if (headImgUrl.contains("aliyuncs.com/")
                    && headImgUrl.indexOf("?") >= headImgUrl.indexOf("aliyuncs.com/") + 13) {
                    headImgUrl.substring(headImgUrl.indexOf("aliyuncs.com/") + 13, headImgUrl.indexOf("?"))
                } else mDataList!![i].headImgUrl

                val coverUrl = mDataList!![i].coverUrl
                // The cover URL is cut the same way, with the same fallback.
                val coverUrlImb = if (coverUrl.contains("aliyuncs.com/") && coverUrl.indexOf("?") >= coverUrl.indexOf("aliyuncs.com/") + 13) coverUrl.substring(coverUrl.indexOf("aliyuncs.com/") + 13, coverUrl.indexOf("?")) else coverUrl

                // Sends the trimmed image paths with the post's fields; the first two arguments
                // are the current user's token and id from Settings.
                findRepository.setCollect(
                    Settings.create(mContext).token,
                    Settings.create(mContext).userId,
                    mDataList!![i].userId,
                    headImgUrlImb,
                    mDataList!![i].nickname,
                    mDataList!![i].topicId,
                    mDataList!![i].content,
                    coverUrlImb,
                    mDataList!![i].kind
                )
                    ?.compose(RxHelper.rxSchedulerHelper())
                    ?.subscribe(object : BaseCallBack<ApiResponse>() {

                        override fun onErrorResponse(throwable: Throwable) {

                        }

                        override fun onNextResponse(t: ApiResponse?) {
                            if (200 == t!!.code) ToastUtils.showToast("已收藏")
                        }
                    })
            }
            "取消收藏" == itemText -> {
                // Cancelling needs only the user and topic ids, so no URLs are trimmed here.
                findRepository.cancelCollect(
                    Settings.create(mContext).token,
                    Settings.create(mContext).userId,
                    mDataList!![i].topicId
                )
                    ?.compose(RxHelper.rxSchedulerHelper())
                    ?.subscribe(object : BaseCallBack<ApiResponse>() {

                        override fun onErrorResponse(throwable: Throwable) {

                        }

                        override fun onNextResponse(t: ApiResponse?) {
                            if (200 == t!!.code) ToastUtils.showToast("已取消")
                        }
                    })
            }
            1 == position -> {
                setShare(i)
            }
        }

    }

    /**
     * shared
     */
    private fun setShare(i: Int) {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            return
        }
    }

    /**
     * 喜欢
     */
    private fun setLike(i: Int) {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            return
        }

        //好点赞的文章列表
        val history: List<Int?> = SpUtils.getDataList("SharedPreferences_like_list", Int::class.java)
        for (j in history.indices) {
            // Null entries in the stored list are skipped, so they never match a topic.
            if (history[j] != null && mDataList!![i].topicId == history[j]) {
                cancelLike(i)
                return
            }
        }
        setPostLike(i)
    }

    /**
     * Trims the avatar and cover URLs the same way setPostDetail does for favorites, then sends
     * the like.
     */
    private fun setPostLike(i: Int) {
        val headImgUrl = mDataList!![i].headImgUrl
        var headImgUrlImb = ""
        headImgUrlImb =
            if (headImgUrl.contains("aliyuncs.com/")
                && headImgUrl.indexOf("?") >= headImgUrl.indexOf("aliyuncs.com/") + 13) {
                headImgUrl.substring(
                    headImgUrl.indexOf("aliyuncs.com/") + 13,
                    headImgUrl.indexOf("?")
                )
            } else mDataList!![i].headImgUrl

        val coverUrl = mDataList!![i].coverUrl
        val coverUrlImb = if (coverUrl.contains("aliyuncs.com/")
            && coverUrl.indexOf("?") >= coverUrl.indexOf("aliyuncs.com/") + 13) coverUrl.substring(
            coverUrl.indexOf("aliyuncs.com/") + 13,
            coverUrl.indexOf("?")
        ) else coverUrl
        val findRepository = FindRepository()
        findRepository.setLike(
            Settings.create(mContext).token,
            Settings.create(mContext).userId,
            mDataList!![i].userId,
            headImgUrlImb,
            mDataList!![i].nickname,
            mDataList!![i].topicId,
            mDataList!![i].content,
            coverUrlImb,
            mDataList!![i].kind
        )?.compose(RxHelper.rxSchedulerHelper())
            ?.subscribe(object : BaseCallBack<ApiResponse>() {

                override fun onErrorResponse(throwable: Throwable?) {

                }

                override fun onNextResponse(t: ApiResponse?) {
                    // On success the user's liked posts are reloaded through BaseUtil, the same
                    // call refreshItemData makes.
                    BaseUtil.loadUserLikePosts(mContext)
                }
            })
    }

    /**
     * On success the liked posts are reloaded in the same way; a failure leaves everything as it
     * is.
     */
    private fun cancelLike(i: Int) {
        val findRepository = FindRepository()
        findRepository.cancelLiked(
            Settings.create(mContext).token,
            Settings.create(mContext).userId,
            mDataList!![i].topicId
        )
            ?.compose(RxHelper.rxSchedulerHelper())
            ?.subscribe(object : BaseCallBack<ApiResponse>() {

                override fun onErrorResponse(throwable: Throwable) {

                }

                override fun onNextResponse(t: ApiResponse?) {
                    BaseUtil.loadUserLikePosts(mContext)
                }
            })
    }

    /**
     * 更新
     */
    @Subscribe(code = 9001)
    fun rxBusEvent() {
        // autoRefresh runs the refresh listener set in initData, which reloads page 1 and posts
        // RefreshBanner.
        follows_refresh.autoRefresh()
    }

}
