/*
 * Shows a paged feed of recent posts in a pull-to-refresh list and turns taps on its rows into
 * navigation, inline video playback and download, favorites, reports and likes. A refresh loads
 * page 1 and replaces mDataList, and load-more appends later pages. RecentAdapter draws from that
 * same list instance, so every position handed to a click handler indexes mDataList. Opening a
 * user or post detail records positionClick, and onResume uses it to refetch that post's counts.
 * One IjkVideoView is tracked at a time: starting another video can stop the previous one, and
 * onPause stops and releases it.
 */
package cn.com.jalnenor.community.ui.fragment.find

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.RecentAdapter
import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.bean.RecentEntity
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
import cn.com.jalnenor.ui.xpopup.interfaces.OnSelectListener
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.io.File

/**
 * Acts as its own refresh, load-more and item-click listener; initView wires the first two to the
 * SmartRefreshLayout and the third to the adapter.
 */
class LatestFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener,
    RecentAdapter.OnItemClickListener {

    /**
     * Next page number loadMore requests. loadRecentData sets it to 2 after fetching page 1, and
     * it grows by one for each non-final page.
     */
    private var pageIndex = 0
    /**
     * Copied from the server's last-page flag. While it is true loadMore returns at once, so only
     * a full reload through loadRecentData can clear it.
     */
    private var isLast = false
    /**
     * The player bound to the row that last started playback. It is replaced rather than nulled
     * when another video starts, and onPause stops and releases it.
     */
    private var ijkVideoView: IjkVideoView? = null

    /**
     * Backing list shared with RecentAdapter. It is changed in place (clear, addAll, field
     * updates) and never reassigned after initView, so the adapter keeps seeing the same instance.
     */
    private var mDataList: MutableList<RecentEntity.DataBean.ListBean>? = null
    private var adapter: RecentAdapter? = null
    private var model: FindViewModel? = null

    /**
     * Row whose user or post detail was opened, or -1. onResume refreshes that row, and
     * refreshItemData puts the field back to -1.
     */
    private var positionClick = -1
    /**
     * Set by the state listener in playVideo when the play state becomes 4 or 5, and never cleared
     * here. Once set, every later playVideo stops the old player before binding a new one.
     */
    private var isPauseIjkVideo = false
    /**
     * Row of the last started video, or -1. onResume and the next playVideo send payload 4 to this
     * row.
     */
    private var indexIjkVideo = -1
    /**
     * Progress dialog reused by the video download callbacks. onPause dismisses it if it is still
     * showing.
     */
    private var mProgressBarDialog: GlobalProgressDialog? = null

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_find_latest
    }

    override fun initView(view: View) {
        // FileDownloader is set up before any download task can be created from playVideo;
        // onDestroyView unbinds its service.
        FileDownloader.setup(mContext)
        val rvLatest = view.findViewById<RecyclerView>(R.id.rv_latest)
        requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
            .setRefreshHeader(MyClassicsHeader(mContext)) //自定义头部
        requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
            .setOnLoadMoreListener(this)

        model = FindViewModel()
        // The list is created before the adapter so RecentAdapter receives this exact instance.
        // loadRecentData and loadMore bail out if either one is missing.
        mDataList = ArrayList()
        adapter = activity?.let {
            RecentAdapter(
                it, mDataList!!
            )
        }
        rvLatest.adapter = adapter
        rvLatest.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adapter!!.setOnItemClickListener(this)

        // Built once with style 0; the download callbacks call showProgress and dismiss on it.
        mProgressBarDialog = GlobalProgressDialog.Builder(mContext)
            .setStyle(0)
            .isWindowStatusBarColor(true)
            .build()
    }

    override fun initData() {
        // Loads page 1 at start-up, then registers with RxBus so rxBusEvent receives code 9001
        // events; onDestroyView undoes the registration.
        loadRecentData()

        //注册RxBus
        RxBus.get().register(this)
    }

    override fun onResume() {
        super.onResume()
        // On return from a screen opened by goUserDetail or goPostDetail, refetch that post's
        // share, comment and like counts, which may have changed there.
        if (positionClick >= 0) {
            refreshItemData(positionClick)
        }
        // If a video was started in this list, its row gets payload 4 when the fragment becomes
        // visible again.
        if (indexIjkVideo >= 0) {
            adapter!!.notifyItemChanged(
                indexIjkVideo,
                4
            )//隐藏播放控制面板
        }
    }

    override fun initImmersionBar() {

    }

    override fun onPause() {
        super.onPause()
        // Stops the last started player whenever the fragment leaves the foreground. The field
        // keeps its reference afterwards.
        if (ijkVideoView != null) {
            ijkVideoView!!.stopPlayback() // 停止播放
            ijkVideoView!!.release()
        }
        if (mProgressBarDialog!!.isShowing) {
            mProgressBarDialog!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the FileDownloader setup from initView and the RxBus registration from initData.
        FileDownloader.getImpl().unBindService()
        //解除注册RxBus
        RxBus.get().unRegister(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The 1000 ms delay keeps the refresh header visible. finishRefresh runs right after the
        // request is issued, not when its response arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
            .layout.postDelayed(Runnable {
                // The fragment's view may be gone by the time the delayed runnable runs, and
                // requireView would throw then.
                if (view == null) return@Runnable
                loadRecentData()
                requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh).finishRefresh()
                // RefreshBanner goes out on the app's own RxBus in
                // cn.com.jalnenor.community.utils, not the cn.com.privemex bus this fragment
                // registers with.
                cn.com.jalnenor.community.utils.RxBus.get().post(RefreshBanner())
            }, 1000)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Same 1000 ms delay. The footer finishes before the page arrives; the no-more-data state
        // is set later by the response handlers once a last page is seen.
        requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
            .layout.postDelayed(Runnable {
                loadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
                    .finishLoadMore()
            }, 1000)
    }

    override fun onItemClick(view: View, viewType: Int, position: Int) {
        // viewType carries the id of the tapped child view as passed by RecentAdapter, and each id
        // maps to one action on mDataList[position].
        when (viewType) {
            R.id.iv_logo_recent -> {//查看用户详情
                goUserDetail(position)
            }
            R.id.cl_recent -> {//查看映像详情
                goPostDetail(position)
            }
            R.id.iv_play_recent -> {//播放视频
                // For the play target the adapter passes the IjkVideoView itself as view, and
                // playVideo binds it to that row's url.
                val video = view as IjkVideoView?
                playVideo(video!!, position)
            }
            R.id.tv_more_recent -> {//更多操作(收藏/举报/分享)
                shoeMoreDialog(position)
            }
            R.id.tv_share_recent -> {//Share
                setShare(position)
            }
            R.id.tv_liked_recent -> {//点赞
                // Quick repeat taps are dropped before any like or unlike request is sent.
                if (isFastClick()) return
                setLike(position)
            }
        }
    }

    private fun loadRecentData() {
        if (mDataList != null) {
            if (adapter == null) return
            // Always requests page 1, and onNextResponse replaces the whole list, so a
            // pull-to-refresh discards any pages appended earlier.
            model!!.getRecentInfoData(1)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<RecentEntity>() {
                    override fun onErrorResponse(throwable: Throwable?) {
                        LogHelper.d(
                            "RecentFragment",
                            "onErrorResponse: " + throwable!!.message
                        )
                    }

                    override fun onNextResponse(responseBody: RecentEntity?) {
                        // Clearing and refilling keeps the adapter's list instance;
                        // notifyDataSetChanged then redraws every row.
                        mDataList!!.clear()
                        mDataList!!.addAll(responseBody!!.data.list)
                        adapter!!.notifyDataSetChanged()
                        isLast = responseBody.data.isIsLastPage
                        // Page 1 is loaded, so the next loadMore asks for page 2. For example, a
                        // refresh followed by two non-final load-mores requests pages 2 and 3 and
                        // leaves pageIndex at 4.
                        pageIndex = 2
                        // When page 1 is also the last page, the footer shows no-more-data and
                        // loadMore stops at its isLast check.
                        if (isLast) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
                                .finishLoadMoreWithNoMoreData()
                        }
                    }
                })
        }
    }

    private fun loadMore() {
        // Also stops a delayed onLoadMore runnable that fires after the last page has already
        // arrived.
        if (isLast) return
        if (mDataList != null) {
            if (adapter == null) return
            model!!.getRecentInfoData(pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<RecentEntity>() {
                    override fun onErrorResponse(throwable: Throwable?) {
                        LogHelper.d(
                            "RecentFragment",
                            "onErrorResponse: " + throwable!!.message
                        )
                    }

                    override fun onNextResponse(responseBody: RecentEntity?) {
                        // Appends at the end, so existing rows keep their positions and
                        // positionClick and indexIjkVideo stay valid across a load-more.
                        mDataList!!.addAll(mDataList!!.size, responseBody!!.data.list)
                        adapter!!.notifyDataSetChanged()
                        // Only a non-final page advances pageIndex. On the last page the index
                        // stays put and isLast blocks further requests.
                        if (responseBody.data.isIsLastPage) {
                            isLast = true
                            requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
                                .finishLoadMoreWithNoMoreData()
                        } else {
                            isLast = false
                            pageIndex++
                        }
                    }
                })
        }
    }

    private fun goUserDetail(position: Int) {
        // Both branches fetch the tapped author's profile by userId and open the personal page
        // with the same bundle keys; only the logged-in branch also sends the stored token.
        if (!User.currentUser.isLogin()) {
            ApiRepository().apiInterface
                .getUserId(mDataList!![position].userId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<HttpResponse<UserIDResponse>>() {
                    override fun onErrorResponse(throwable: Throwable) {}
                    override fun onNextResponse(responseBody: HttpResponse<UserIDResponse>) {
                        val data = responseBody.data
                        if (data != null) {
                            // positionClick is set only when the lookup returns data, so onResume
                            // refreshes this row only after the screen was actually opened.
                            positionClick = position
                            val bundle = Bundle()
                            bundle.putString("user_nickname", data.nickname)
                            bundle.putString("user_headImgUrl", data.headImgUrl)
                            bundle.putString("user_sign", data.sign)
                            bundle.putInt("user_gender", data.gender)
                            bundle.putInt("user_followCount", data.followCount)
                            bundle.putInt("user_fansCount", data.fansCount)
                            // The id in the bundle comes from the list row, not from the response.
                            bundle.putInt("user_userId", mDataList!![position].userId)
                            bundle.putInt("user_followState", data.followState)
                            routerWithAnim("/main/me/personal/activity")
                                .with(bundle)
                                .go(mContext)
                        }
                    }
                })
        } else {
            ApiRepository().apiInterface
                .getUserId(Settings.create(mContext).token, mDataList!![position].userId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<HttpResponse<UserIDResponse>>() {
                    override fun onErrorResponse(throwable: Throwable) {}
                    override fun onNextResponse(responseBody: HttpResponse<UserIDResponse>) {
                        val data = responseBody.data
                        if (data != null) {
                            positionClick = position
                            val bundle = Bundle()
                            bundle.putString("user_nickname", data.nickname)
                            bundle.putString("user_headImgUrl", data.headImgUrl)
                            bundle.putString("user_sign", data.sign)
                            bundle.putInt("user_gender", data.gender)
                            bundle.putInt("user_followCount", data.followCount)
                            bundle.putInt("user_fansCount", data.fansCount)
                            bundle.putInt("user_userId", mDataList!![position].userId)
                            bundle.putInt("user_followState", data.followState)
                            routerWithAnim("/main/me/personal/activity")
                                .with(bundle)
                                .go(mContext)
                        }
                    }
                })
        }
    }

    private fun goPostDetail(position: Int) {
        // Only null and empty lists are checked; position must still be a valid index into
        // mDataList.
        if (mDataList == null) return
        if (mDataList!!.size <= 0) return
        // Marks the row so onResume refreshes its counts when the detail screen closes.
        positionClick = position
        val bundle = Bundle()
        // Every value the detail screen receives is copied from this list row; userId and topicId
        // identify the author and the post.
        bundle.putInt("user_kind", mDataList!![position].kind)
        bundle.putInt("user_gender", mDataList!![position].grade)
        bundle.putString("user_content", mDataList!![position].content)
        bundle.putInt("user_userId", mDataList!![position].userId)
        bundle.putInt("user_topicId", mDataList!![position].topicId)
        bundle.putString("user_headImgUrl", mDataList!![position].headImgUrl)
        bundle.putString("user_nickname", mDataList!![position].nickname)
        bundle.putString("user_coverUrl", mDataList!![position].coverUrl)
        bundle.putString("user_url", mDataList!![position].url)
        bundle.putString("user_createTime", mDataList!![position].createTime)
        bundle.putStringArrayList("user_imgUrlArr", mDataList!![position].imgUrlArr)
        bundle.putInt("user_shareCount", mDataList!![position].shareCount)
        bundle.putInt("user_commentCount", mDataList!![position].commentCount)
        bundle.putInt("user_likedCount", mDataList!![position].likedCount)
        bundle.putInt("user_videoDuration", mDataList!![position].videoDuration)
        bundle.putInt("user_browseCount", mDataList!![position].browseCount)
        bundle.putString("user_locationInfo", mDataList!![position].locationInfo)
        routerWithAnim("/find/personal/userDetails/activity")
            .with(bundle)
            .go(mContext)
    }

    private fun playVideo(ijkVideoView: IjkVideoView, position: Int) {
        // If the previous player is playing, or any player has reported play state 4 or 5, that
        // row gets payload 4 and its player is stopped and released before the new view is taken
        // over.
        if (this.ijkVideoView != null && this.ijkVideoView!!.isPlaying || isPauseIjkVideo) {
            adapter!!.notifyItemChanged(
                indexIjkVideo,
                4
            ) //隐藏播放控制面板
            this.ijkVideoView!!.stopPlayback()
            this.ijkVideoView!!.release()
        }
        this.ijkVideoView = ijkVideoView
        val controller = StandardVideoController(mContext)
        val url = mDataList!![position].url
        val player: AbstractPlayer
        player = if (url != null && url.startsWith("https")) {
            AndroidMediaPlayer(mContext)
        } else {
            IjkPlayer(mContext)
        }
        this.ijkVideoView!!.setPlayerConfig(
            PlayerConfig.Builder()
                .setCustomMediaPlayer(player)
                .build()
        )
        // Editing is turned off and the download action is turned on; a tap on download reaches
        // the OnVideoDownloadListener set below.
        controller.setVideoEdit(false)
        controller.setVideoDownload(true)
        this.ijkVideoView!!.setVideoController(controller)
        this.ijkVideoView!!.setScreenScale(0)
        this.ijkVideoView!!.setUrl(mDataList!![position].url)
        this.ijkVideoView!!.start()
        // Recorded after start so onResume and the next playVideo know which row to reset.
        indexIjkVideo = position
        // A new listener is added each time this view starts a video, and it can only set
        // isPauseIjkVideo to true.
        this.ijkVideoView!!.addOnVideoViewStateChangeListener(object :
            OnVideoViewStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}
            override fun onPlayStateChanged(playState: Int) {
                if (playState == 4 || playState == 5) {
                    isPauseIjkVideo = true
                }
            }
        })
        this.ijkVideoView!!.setVideoDownload(object : OnVideoDownloadListener {
            override fun onVideoDownload() {//监听下载事件
                // The dialog opens at 0 and stays open until completed, paused, error or warn
                // closes it.
                mProgressBarDialog!!.showProgress(
                    0,
                    "加载中…",
                    true
                )
                //自定义下载保存路径
                val savePath = ToolUtil.getDownloadDir(
                    "CommunityMV"
                ).toString() + File.separator + mDataList!![position].createTime.replace(
                    " ",
                    "_"
                ).replace("-", "")
                    .replace(":", "") + ".mp4"
                // Downloads the same row's url to savePath. pending and progress do nothing, so
                // the dialog stays at 0 until the end.
                FileDownloader.getImpl().create(mDataList!![position].url)
                    .setPath(savePath)
                    .setListener(object : FileDownloadListener() {
                        override fun pending(
                            task: BaseDownloadTask,
                            soFarBytes: Int,
                            totalBytes: Int
                        ) {
                        }

                        override fun progress(
                            task: BaseDownloadTask,
                            soFarBytes: Int,
                            totalBytes: Int
                        ) {
                        }

                        override fun completed(task: BaseDownloadTask) {
                            // Switches the dialog to 100 with a done message before closing it.
                            mProgressBarDialog!!.showProgress(
                                100, "下载完成", true
                            )
                            // The done message stays visible for 2000 ms; the media scan broadcast
                            // below is sent right away so the new file is picked up.
                            Handler().postDelayed(Runnable {
                                mProgressBarDialog!!.dismiss()
                            }, 2000)
                            /**
                             * 动态扫描新下载的视频
                             */
                            mContext!!.sendBroadcast(
                                Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(File(task.targetFilePath))
                                )
                            )
                        }

                        // paused, error and warn all close the dialog without showing any message.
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

    private fun refreshItemData(positionClick: Int) {
        // Calls BaseUtil.loadUserLikePosts, then refetches one post by topicId. The token is sent
        // only when logged in; otherwise it stays empty.
        BaseUtil.loadUserLikePosts(mContext)
        //刷新单项数据(评论数+分享数+点赞数)
        var token = ""
        if (User.currentUser.isLogin()) {
            token = Settings.create(mContext).token
        }
        MsgRepository().getPostDetailInfo(
            token,
            mDataList!![positionClick].topicId
        )
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<PostDetailEntity>() {
                override fun onErrorResponse(throwable: Throwable) {
                    this@LatestFragment.positionClick = -1
                }

                override fun onNextResponse(responseBody: PostDetailEntity?) {
                    // Here positionClick is the method parameter, which shadows the field, so the
                    // reset at the end of refreshItemData does not change which row gets updated.
                    mDataList!![positionClick].shareCount = responseBody!!.data.shareCount
                    mDataList!![positionClick].commentCount =
                        responseBody.data.commentCount
                    mDataList!![positionClick].likedCount =
                        responseBody.data.likedCount
                    // Payloads 1, 2 and 3 follow the three updated counts; RecentAdapter decides
                    // what each payload redraws.
                    adapter!!.notifyItemChanged(
                        positionClick,
                        1
                    )
                    adapter!!.notifyItemChanged(
                        positionClick,
                        2
                    )
                    adapter!!.notifyItemChanged(
                        positionClick,
                        3
                    )
                }
            })
        // Cleared as soon as the request is sent, so a later onResume without a new detail visit
        // triggers no refresh.
        this.positionClick = -1
    }

    private fun shoeMoreDialog(position: Int) {
        // Logged-out users get only a login toast; no request is made.
        if (User.currentUser.isLogin()) {
            // items[0] is rewritten from the server's isFavorite flag on every open. setPostDetail
            // matches the chosen text against these exact labels.
            val items = arrayOf("收藏", "举报", "分享")
            FindRepository().getPostDetailInfo(
                Settings.create(mContext).token,
                mDataList!![position].userId,
                mDataList!![position].topicId
            )
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object :
                    BaseCallBack<HttpResponse<UserMoreInfoResponse>>() {
                    override fun onErrorResponse(throwable: Throwable) {}
                    override fun onNextResponse(responseBody: HttpResponse<UserMoreInfoResponse>) {
                        val item = responseBody.data
                        if (item.isFavorite) {
                            items[0] = "取消收藏"
                        } else {
                            items[0] = "收藏"
                        }
                        //Popup
                        XPopup.Builder(mContext)
                            .hasShadowBg(false)
                            .asCenterListNormal(items, object : OnSelectListener {
                                override fun onSelect(
                                    position2: Int,
                                    text: String
                                ) {
                                    // position2 is the index of the chosen entry (0 favorite
                                    // toggle, 1 report, 2 share), while position is still the list
                                    // row.
                                    setPostDetail(position, position2, text)
                                }
                            })
                            .show()
                    }
                })
        } else {
            ToastUtils.showToast("请登录")
        }
    }

    private fun setPostDetail(position: Int, position2: Int, text: String) {
        val repository = FindRepository()
        // Entry 0 acts by its label: "收藏" adds a favorite, "取消收藏" removes it, and any other text
        // does nothing.
        if (position2 == 0) {//收藏/取消收藏
            if ("收藏" == text) {
                //图片
                var coverUrl: String
                // The avatar is cut to its object path only when it contains the aliyuncs.com/
                // marker; otherwise it is sent unchanged.
                coverUrl = if (mDataList!![position].headImgUrl.contains(
                        "aliyuncs.com/"
                    )
                ) {
                    objectPath(mDataList!![position].headImgUrl)
                } else {
                    mDataList!![position].headImgUrl
                }
                var coverUrl1 = mDataList!![position].coverUrl
                // The cover URL is cut the same way.
                coverUrl1 = objectPath(coverUrl1)
                repository.setCollect(
                    Settings.create(mContext).token,
                    Settings.create(mContext).userId,
                    mDataList!![position].userId,
                    coverUrl,
                    mDataList!![position].nickname,
                    mDataList!![position].topicId,
                    mDataList!![position].content,
                    coverUrl1,
                    mDataList!![position].kind
                )
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<ApiResponse>() {
                        override fun onErrorResponse(throwable: Throwable) {}
                        override fun onNextResponse(responseBody: ApiResponse) {
                            // A success toast appears only for code 200; other codes and errors
                            // stay silent.
                            if (200 == responseBody.code) {
                                ToastUtils.showToast("已收藏")
                            }
                        }
                    })
            } else if ("取消收藏" == text) {
                repository.cancelCollect(
                    Settings.create(mContext).token,
                    Settings.create(mContext).userId,
                    mDataList!![position].topicId
                )
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<ApiResponse>() {
                        override fun onErrorResponse(throwable: Throwable) {}
                        override fun onNextResponse(responseBody: ApiResponse) {
                            if (200 == responseBody.code) {
                                ToastUtils.showToast("已取消")
                            }
                        }
                    })
            }
        } else if (1 == position2) {//举报
            // Reporting one's own post does nothing.
            if (Settings.create(mContext).userId == mDataList!![position].userId) {
                return
            }
            val bundle = Bundle()
            // The report bundle carries the current user's id, not the poster's, together with the
            // post's topicId.
            bundle.putInt("user_userId", Settings.create(mContext).userId)
            bundle.putInt("user_topicId", mDataList!![position].topicId)
            routerWithAnim("/find/personal/userReport/activity")
                .with(bundle)
                .go(mContext)
        } else if (2 == position2) {//分享
            setShare(position)
        }
    }

    private fun setShare(position: Int) {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            return
        }
    }

    private fun setLike(position: Int) {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            return
        }
        //标记此条点赞
        val topicIdArr = SpUtils.getDataList<Int>(
            "SharedPreferences_like_list",
            Int::class.java
        )
        for (i in topicIdArr.indices) {
            if (mDataList!![position].topicId == topicIdArr[i]) {//取消点赞
                cancelLike(position)
                return
            }
        }
        // Reached only when no saved id matches this row's topicId.
        setPostLike(position)
    }

    private fun setPostLike(position: Int) {
        //图片
        val coverUrl: String
        // Same avatar and cover handling as the favorite request in setPostDetail, and the same
        // post fields are sent.
        coverUrl = if (mDataList!![position].headImgUrl.contains(
                "aliyuncs.com/"
            )
        ) objectPath(mDataList!![position].headImgUrl) else mDataList!![position].headImgUrl
        var coverUrl1 = mDataList!![position].coverUrl
        coverUrl1 = objectPath(coverUrl1)
        //点赞上传公共图
        val repository = FindRepository()
        repository.setLike(
            Settings.create(mContext).token,
            Settings.create(mContext).userId,
            mDataList!![position].userId,
            coverUrl,
            mDataList!![position].nickname,
            mDataList!![position].topicId,
            mDataList!![position].content,
            coverUrl1,
            mDataList!![position].kind
        )
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onErrorResponse(throwable: Throwable) {}
                override fun onNextResponse(responseBody: ApiResponse) {
                    // On success only BaseUtil.loadUserLikePosts is called; this row's likedCount
                    // is not changed here.
                    BaseUtil.loadUserLikePosts(mContext)
                }
            })
    }

    private fun objectPath(url: String): String {
        val start = url.indexOf("aliyuncs.com/")
        if (start < 0) return url
        val from = start + "aliyuncs.com/".length
        // The "?" is searched only after the marker, so a "?" earlier in the url cannot end the
        // path.
        val end = url.indexOf("?", from)
        return if (end < 0) url.substring(from) else url.substring(from, end)
    }

    private fun cancelLike(position: Int) {
        val repository = FindRepository()
        // Unlikes by topicId for the current user; on success it follows up the same way as
        // setPostLike.
        repository.cancelLiked(
            Settings.create(mContext).token,
            Settings.create(mContext).userId,
            mDataList!![position].topicId
        )
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onErrorResponse(throwable: Throwable) {}
                override fun onNextResponse(responseBody: ApiResponse) {
                    BaseUtil.loadUserLikePosts(mContext)
                }
            })
    }

    /**
     * 收到刷新事件后自动刷新列表
     */
    @Subscribe(code = 9001)
    fun rxBusEvent() {
        // A code 9001 event triggers the same path as a pull-down, including onRefresh's 1000 ms
        // delay.
        requireView().findViewById<SmartRefreshLayout>(R.id.latest_refresh)
            .autoRefresh()
    }
}
