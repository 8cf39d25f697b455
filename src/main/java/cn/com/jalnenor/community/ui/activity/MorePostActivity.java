/*
 * Shows a paged, sortable list of posts for one tag id taken from the launching intent, and acts
 * on the taps that the list adapter reports. loadData fetches page 1 and replaces the contents of
 * the shared list. loadMoreData appends the page held in pageIndex until the server flags the last
 * page, and isLast gates any further requests. Taps lead to a profile lookup, a detail screen,
 * inline video playback with an optional download, a more-actions popup, or a like toggle checked
 * against a locally stored like list. positionClick and index_IjkVideo remember which row to
 * refresh or reset when the screen resumes.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MorePostAdapter;
import cn.com.jalnenor.community.api.ApiRepository;
import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.MorePostEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.repository.MsgRepository;
import cn.com.jalnenor.community.utils.BaseUtil;
import cn.com.jalnenor.ui.xpopup.XPopup;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.SpUtils;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;
import cn.com.privemex.widgets.dialog.XDialog;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.kongzue.dialog.v3.WaitDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @ Describe : 更多
 */
public class MorePostActivity extends BaseActivity implements MorePostAdapter.OnItemClickListener {

    private TextView tvTitle, tvSort;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request on load-more. It is set to 2 after each page-1 load and goes up by one
     * after each extra page that is not the last.
     */
    private int pageIndex;
    /**
     * True once the server reports the last page. While it holds, loadMoreData returns at once;
     * choosing a sort order clears it.
     */
    private boolean isLast;
    /**
     * Tag id read from the intent extra, or -1 when the extra is absent. It is passed unchanged to
     * every page request.
     */
    private int tagId;
    /**
     * Sort order sent with each page request. It starts at 1 in initData and is replaced by
     * whatever value the sort dialog reports.
     */
    private int sortType;
    /**
     * The same list instance is handed to the adapter, and the class only clears it and appends to
     * it. That is why the notify calls redraw rows from the current data.
     */
    private List<MorePostEntity.DataBean.ListBean> mDataList;
    private MorePostAdapter adapter;
    private FindRepository repository;
    /**
     * Video view of the row currently bound for playback, or null before any play. onPause stops
     * and releases it.
     */
    private IjkVideoView ijkVideoView;
    /**
     * Set by the player listener when playback pauses or completes. playVideo then tears down that
     * player and resets its row before it binds another.
     */
    private boolean isPause_IjkVideo;
    /**
     * Adapter position of the row that was last given a player, or -1 before any. It is used to
     * reset that row on resume and when another row starts playing.
     */
    private int index_IjkVideo = -1;
    /**
     * Row whose profile or detail screen was opened, or -1. onResume reloads that row's counters,
     * and refreshItemData sets it back to -1.
     */
    private int positionClick = -1;
    /**
     * Progress dialog for video downloads, built in initView. onPause dismisses it if it is
     * showing.
     */
    GlobalProgressDialog mProgressBarDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_post;
    }

    /**
     * Binds the views, wires the refresh and load-more callbacks, and creates the adapter over
     * mDataList. It also shows a wait dialog that the first page-1 response or error dismisses. It
     * runs before initData, so the list and adapter exist when the first load starts.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        // Initialises the downloader that the video download action in playVideo uses; onDestroy
        // unbinds its service.
        FileDownloader.setup(this);

        LinearLayout llBack = findViewById(R.id.ll_back_more_post);
        LinearLayout llSort = findViewById(R.id.ll_sort_more_post);
        tvTitle = findViewById(R.id.tv_title_more_post);
        tvSort = findViewById(R.id.tv_sort_posts);
        recyclerView = findViewById(R.id.rv_more_post);
        mRefreshLayout = findViewById(R.id.more_post_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mRefreshLayout.getLayout().postDelayed(() -> {
            // After a one-second delay page 1 is requested again. The header is finished straight
            // after the request is sent, before the response arrives.
            loadData(tagId);
            mRefreshLayout.finishRefresh();
        }, 1000));
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mRefreshLayout.getLayout().postDelayed(() -> {
            // When isLast is set, loadMoreData returns without a request, but the footer is still
            // finished here.
            loadMoreData(tagId);
            mRefreshLayout.finishLoadMore();
        }, 1000));

        repository = new FindRepository();
        mDataList = new ArrayList<>();
        // The cast holds because mDataList was created as an ArrayList on the line above. The
        // adapter and the activity share this one list.
        adapter = new MorePostAdapter(this, (ArrayList<MorePostEntity.DataBean.ListBean>) mDataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false));
        // Every item tap, whatever child view it hits, reaches onItemClick with that view's id.
        adapter.setOnItemClickListener(this);

        llBack.setOnClickListener(v -> back());
        llSort.setOnClickListener(v -> sort());

        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(0)
                .isWindowStatusBarColor(true)
                .build();
        // Stays up until the page-1 callback in loadData dismisses it, on success or on error.
        WaitDialog.show(MorePostActivity.this, "");

    }

    @Override
    public void initData() {
        // A missing extra gives -1, and that value is still sent as the tag id.
        tagId = getIntent().getIntExtra("MorePostList", -1);
        sortType = 1;

        String tagName = getIntent().getStringExtra("MorePostTitle");
        if (tagName != null) {
            tvTitle.setText(tagName);
        }

        // First load, using the tag id and sort order set just above.
        loadData(tagId);
    }

    /**
     * Requests page 1 with the current sort order. On success it replaces the list contents,
     * resets pageIndex to 2 and records whether that page was the last. It serves the first load,
     * pull-to-refresh and sort changes. A failure only logs and closes the wait dialog, so the old
     * rows stay on screen.
     */
    private void loadData(int tagID) {
        // Both objects are created in initView, so this guard only skips calls made before it has
        // run.
        if (mDataList != null && adapter != null) {
            if (repository == null) {
                repository = new FindRepository();
            }

            //请求数据
            repository.morePostInfo(tagID, 1, sortType).compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new BaseCallBack<MorePostEntity>() {
                        @Override
                        protected void onNextResponse(MorePostEntity tagPotServiceResponse) {
                            WaitDialog.dismiss();
                            // Clearing before addAll stops a refresh from appending page 1 onto
                            // the rows already shown.
                            mDataList.clear();

                            //设置数据
                            mDataList.addAll(tagPotServiceResponse.getData().getList());
                            adapter.notifyDataSetChanged();
                            // For example, if the tag has only one page, isLast becomes true here
                            // and the footer switches to no-more-data, so load-more makes no
                            // further requests.
                            isLast = tagPotServiceResponse.getData().isIsLastPage();
                            pageIndex = 2;
                            if (isLast) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        }

                        @Override
                        protected void onErrorResponse(Throwable t) {
                            LogHelper.d("Posts", t.getMessage());
                            WaitDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Appends the page held in pageIndex to the end of the list. After a page that is not the
     * last, pageIndex advances by one; after loads of pages 2 and 3 it holds 4. On the last page
     * isLast is set and the footer shows no more data. Errors only log and leave pageIndex
     * unchanged, so the same page is requested next time.
     */
    private void loadMoreData(int tagID) {
        if (isLast) {
            return;
        }

        if (mDataList != null && adapter != null) {
            if (repository == null) {
                repository = new FindRepository();
            }

            //请求数据
            repository.morePostInfo(tagID, pageIndex, sortType).compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new BaseCallBack<MorePostEntity>() {
                        @Override
                        protected void onNextResponse(MorePostEntity tagPotServiceResponse) {
                            //设置数据
                            mDataList.addAll(mDataList.size(), tagPotServiceResponse.getData().getList());
                            adapter.notifyDataSetChanged();
                            if (tagPotServiceResponse.getData().isIsLastPage()) {
                                isLast = true;
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                isLast = false;
                                pageIndex++;
                            }

                        }

                        @Override
                        protected void onErrorResponse(Throwable t) {
                            LogHelper.d("Posts", t.getMessage());
                        }
                    });
        }
    }

    /**
     * The back key is consumed and handed to back(), which finishes the activity. Other keys fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the sort picker with sortType preselected. On a choice the label and sortType are
     * updated and isLast is cleared so paging can resume. Page 1 is then reloaded under the new
     * order after the same one-second delay as a pull-to-refresh.
     */
    private void sort() {
        XDialog xDialog = XDialog.getInstance(MorePostActivity.this, sortType);
        xDialog.showDialog(xDialog, true);
        xDialog.setOnSelectListener((type, text) -> {
            tvSort.setText(text);
            sortType = type;
            isLast = false;
            // Shows the refresh header so the user sees the reload that the delayed call below
            // performs.
            mRefreshLayout.autoRefresh();
            mRefreshLayout.getLayout().postDelayed(() -> {
                loadData(tagId);
                mRefreshLayout.finishRefresh();
            }, 1000);
        });
    }

    private void back() {
        finish();
    }

    /**
     * Coming back from a profile or detail screen reloads that row's counters. A row that held a
     * player is redrawn with payload 4, because onPause released its player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (positionClick >= 0) {
            refreshItemData(positionClick);
        }
        if (index_IjkVideo >= 0) {
            adapter.notifyItemChanged(index_IjkVideo, 4);
        }
    }

    /**
     * Whenever the screen leaves the foreground, playback is stopped and the player released, and
     * any visible download progress dialog is closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
            ijkVideoView.release();
        }

        if (mProgressBarDialog.isShowing()) {
            mProgressBarDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with FileDownloader.setup in initView and releases the downloader service binding.
        FileDownloader.getImpl().unBindService();
    }

    /**
     * Dispatches on the id of the tapped child view. For the play control the view passed in is
     * cast to IjkVideoView, so the adapter has to pass the row's video view for that id. Like taps
     * that isFastClick flags are ignored before setLike runs.
     */
    @Override
    public void onItemClick(View view, int viewType, int position) {
        if (viewType == R.id.iv_user_img_posts) {  //跳转到个人主页
            goUserDetail(position);
        } else if (viewType == R.id.cl_more_posts) {  //跳转到图文/视频 详情
            goPostDetail(position);
        } else if (viewType == R.id.iv_play_posts) {  //播放
            playVideo((IjkVideoView) view, position);
        } else if (viewType == R.id.tv_more_posts) {  //更多操作
            shoeMoreDialog(position);
        } else if (viewType == R.id.tv_share_posts) {  //分享
            setShare(position);
        } else if (viewType == R.id.tv_liked_posts) {  //点赞
            if (isFastClick()) return;
            setLike(position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Looks up the post author's profile and opens the personal page with it in a bundle.
     * Logged-in users send their token with the lookup, and guests use the call without a token;
     * both branches fill the same bundle keys. A null data payload or a failed call opens nothing.
     * positionClick is set only when the page is about to open, so onResume then refreshes that
     * row.
     */
    private void goUserDetail(int position) {
        if (User.Companion.getCurrentUser().isLogin()) {
            String token = Settings.Companion.create(getApplicationContext()).getToken();
            new ApiRepository().getApiInterface().getUserId(token, mDataList.get(position).getUserId())
                    .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<HttpResponse<UserIDResponse>>() {
                @Override
                protected void onNextResponse(HttpResponse<UserIDResponse> userIDResponseHttpResponse) {
                    UserIDResponse userIDResponse = userIDResponseHttpResponse.getData();
                    if (userIDResponse == null) return;
                    positionClick = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("user_nickname", userIDResponse.getNickname());
                    bundle.putString("user_headImgUrl", userIDResponse.getHeadImgUrl());
                    bundle.putString("user_sign", userIDResponse.getSign());
                    bundle.putInt("user_gender", userIDResponse.getGender());
                    bundle.putInt("user_followCount", userIDResponse.getFollowCount());
                    bundle.putInt("user_fansCount", userIDResponse.getFansCount());
                    // The user id comes from the tapped row rather than from the response, and the
                    // callback captures the position of the tap.
                    bundle.putInt("user_userId", mDataList.get(position).getUserId());
                    bundle.putInt("user_followState", userIDResponse.getFollowState());
                    UiTransaction_ExtensionKt.routerWithAnim("/main/me/personal/activity")
                            .with(bundle)
                            .go(getApplicationContext());
                }

                @Override
                protected void onErrorResponse(Throwable t) {
                }
            });
        } else {
            new ApiRepository().getApiInterface().getUserId(mDataList.get(position).getUserId())
                    .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<HttpResponse<UserIDResponse>>() {
                @Override
                protected void onNextResponse(HttpResponse<UserIDResponse> userIDResponseHttpResponse) {
                    UserIDResponse userIDResponse = userIDResponseHttpResponse.getData();
                    if (userIDResponse == null) return;
                    positionClick = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("user_nickname", userIDResponse.getNickname());
                    bundle.putString("user_headImgUrl", userIDResponse.getHeadImgUrl());
                    bundle.putString("user_sign", userIDResponse.getSign());
                    bundle.putInt("user_gender", userIDResponse.getGender());
                    bundle.putInt("user_followCount", userIDResponse.getFollowCount());
                    bundle.putInt("user_fansCount", userIDResponse.getFansCount());
                    bundle.putInt("user_userId", mDataList.get(position).getUserId());
                    bundle.putInt("user_followState", userIDResponse.getFollowState());
                    UiTransaction_ExtensionKt.routerWithAnim("/main/me/personal/activity")
                            .with(bundle)
                            .go(getApplicationContext());
                }

                @Override
                protected void onErrorResponse(Throwable t) {
                }
            });
        }
    }

    /**
     * Opens the post detail screen with the row's fields copied into a bundle, and marks the row
     * so onResume reloads its counters. The only guard is a non-empty list, so position has to be
     * a valid index.
     */
    private void goPostDetail(int position) {
        if (mDataList != null && mDataList.size() > 0) {
            positionClick = position;
            Bundle bundle = new Bundle();
            bundle.putInt("user_kind", mDataList.get(position).getKind());
            bundle.putInt("user_gender", mDataList.get(position).getGrade());
            bundle.putString("user_content", mDataList.get(position).getContent());
            bundle.putInt("user_userId", mDataList.get(position).getUserId());
            bundle.putInt("user_topicId", mDataList.get(position).getTopicId());
            bundle.putString("user_headImgUrl", mDataList.get(position).getHeadImgUrl());
            bundle.putString("user_nickname", mDataList.get(position).getNickname());
            bundle.putString("user_coverUrl", mDataList.get(position).getCoverUrl());
            bundle.putString("user_url", mDataList.get(position).getUrl());
            bundle.putString("user_createTime", mDataList.get(position).getCreateTime());
            bundle.putStringArrayList("user_imgUrlArr", mDataList.get(position).getImgUrlArr());
            bundle.putInt("user_shareCount", mDataList.get(position).getShareCount());
            bundle.putInt("user_commentCount", mDataList.get(position).getCommentCount());
            bundle.putInt("user_likedCount", mDataList.get(position).getLikedCount());
            bundle.putInt("user_videoDuration", mDataList.get(position).getVideoDuration());
            bundle.putInt("user_browseCount", mDataList.get(position).getBrowseCount());
            bundle.putString("user_locationInfo", mDataList.get(position).getLocationInfo());
            UiTransaction_ExtensionKt.routerWithAnim("/find/personal/userDetails/activity")
                    .with(bundle)
                    .go(getApplicationContext());
        }

    }

    /**
     * Moves playback to the tapped row. If the previous player is playing or has paused or
     * completed, its row is reset with payload 4 and that player is stopped and released. The new
     * view then gets a fresh controller with download enabled, a player chosen by URL scheme, and
     * the row's URL, and it starts. The listener that tracks pausing and the download action are
     * attached afterwards.
     */
    private void playVideo(IjkVideoView videoView, int index) {
        boolean playing;

        if (ijkVideoView != null) {
            playing = ijkVideoView.isPlaying();
        } else {
            playing = false;
        }

        // isPause_IjkVideo can only become true through a listener on a bound player, so
        // ijkVideoView is not null whenever this branch runs.
        if (playing || isPause_IjkVideo) {
            adapter.notifyItemChanged(index_IjkVideo, 4);
            ijkVideoView.stopPlayback();
            ijkVideoView.release();
        }

        ijkVideoView = videoView;
        StandardVideoController controller = new StandardVideoController(this);
        AbstractPlayer player;
        // Only URLs that start with https use the Exo-based player; anything else, including a
        // null URL, goes to IjkPlayer. For example, a plain http URL plays through IjkPlayer.
        if (mDataList.get(index).getUrl() != null && mDataList.get(index).getUrl().startsWith("https")) {
            player = new ExoMediaPlayer(this);
        } else {
            player = new IjkPlayer(this);
        }
        ijkVideoView.setPlayerConfig(new PlayerConfig.Builder()
                .setCustomMediaPlayer(player)
                .build());
        controller.setVideoEdit(false);
        controller.setVideoDownload(true);
        ijkVideoView.setVideoController(controller);
        // Scale 0 is passed straight to the view; the controller is created per play, so no
        // settings carry over from the last row.
        ijkVideoView.setScreenScale(0);
        ijkVideoView.setUrl(mDataList.get(index).getUrl());
        ijkVideoView.start();
        // Recorded after start so that onResume and the next playVideo call know which row to
        // reset.
        index_IjkVideo = index;
        ijkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 4: paused, 5: playback completed
                if (playState == 4 || playState == 5) {
                    isPause_IjkVideo = true;
                }
            }
        });
        // The download action saves the row's video in the CommunityMV download folder, named by
        // the post's createTime followed by .mp4.
        ijkVideoView.setVideoDownload(() -> {
            // The dialog opens at 0 and is not updated while the download runs, because the
            // pending and progress callbacks are empty.
            mProgressBarDialog.showProgress(0, "加载中…", true);
            String url = mDataList.get(index).getUrl();
            String filePath = ToolUtil.getDownloadDir("CommunityMV") + File.separator + mDataList.get(index).getCreateTime() + ".mp4";

            FileDownloader.getImpl().create(url)
                    .setPath(filePath)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // On completion the dialog shows 100 and closes two seconds later.
                            mProgressBarDialog.showProgress(100, "下载完成", true);
                            new Handler().postDelayed(() -> mProgressBarDialog.dismiss(), 2000);
                            // The media scanner broadcast makes the saved file visible to gallery
                            // apps.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getTargetFilePath()))));
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // A paused download only closes the dialog and leaves the partly
                            // written file in place.
                            mProgressBarDialog.dismiss();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // A failed download closes the dialog without a message to the user.
                            mProgressBarDialog.dismiss();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            // The downloader calls warn when the same task is already running;
                            // here it just closes the dialog.
                            mProgressBarDialog.dismiss();
                        }
                    }).start();

        });

    }

    /**
     * Reloads the user's like list, then fetches the post detail for the row and copies the share,
     * comment and like counts back into it. Payloads 1 to 3 are then sent for that row.
     * positionClick is reset to -1 right after the request goes out, so a later resume does not
     * repeat the refresh. The callback keeps its own copy of position.
     */
    private void refreshItemData(int position) {
        BaseUtil.loadUserLikePosts(getApplicationContext());

        String token = "";
        // Guests send the request without their stored token, so the detail is fetched
        // anonymously.
        if (User.Companion.getCurrentUser().isLogin()) {
            token = Settings.Companion.create(getApplicationContext()).getToken();
        }
        new MsgRepository().getPostDetailInfo(token, mDataList.get(position).getTopicId())
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<PostDetailEntity>() {
            @Override
            protected void onNextResponse(PostDetailEntity postDetailEntity) {
                mDataList.get(position).setShareCount(postDetailEntity.getData().getShareCount());
                mDataList.get(position).setCommentCount(postDetailEntity.getData().getCommentCount());
                mDataList.get(position).setLikedCount(postDetailEntity.getData().getLikedCount());
                // One notify per payload lets the adapter redraw each counter on its own.
                adapter.notifyItemChanged(position, 1);
                adapter.notifyItemChanged(position, 2);
                adapter.notifyItemChanged(position, 3);
            }

            @Override
            protected void onErrorResponse(Throwable t) {
                positionClick = -1;
            }
        });
        // Runs before the response arrives, so the reset does not wait on the network.
        positionClick = -1;
    }

    /**
     * For logged-in users it fetches the post's favourite state and sets the first popup entry to
     * collect or uncollect. It then shows a centred list whose choice goes to setPostDetail with
     * the chosen index and text. Guests only get a login toast. If the request fails, no popup
     * appears.
     */
    private void shoeMoreDialog(int position) {
        if (User.Companion.getCurrentUser().isLogin()) {
            // Entries in order: collect, report, share. Index 0 is overwritten from the response
            // before the popup shows.
            String[] strList = new String[]{"收藏", "举报", "分享"};
            //获取主页信息
            new FindRepository().getPostDetailInfo(Settings.Companion.create(getApplicationContext()).getToken(),
                    mDataList.get(position).getUserId(), mDataList.get(position).getTopicId())
                    .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<HttpResponse<UserMoreInfoResponse>>() {
                @Override
                protected void onNextResponse(HttpResponse<UserMoreInfoResponse> userMoreInfoResponseHttpResponse) {
                    if (Objects.requireNonNull(userMoreInfoResponseHttpResponse.getData()).isFavorite()) {
                        strList[0] = "取消收藏";
                    } else {
                        strList[0] = "收藏";
                    }

                    new XPopup.Builder(MorePostActivity.this)
                            .hasShadowBg(false)
                            .asCenterListNormal(strList, (pos, text) -> {
                                //收藏/取消收藏，举报
                                setPostDetail(position, pos, text);
                            })
                            .show();
                }

                @Override
                protected void onErrorResponse(Throwable t) {

                }
            });
        } else {
            ToastUtils.showToast("请登录");
        }
    }

    /**
     * Acts on the popup choice by its index. 0 collects or uncollects, depending on the entry
     * text; 1 opens the report screen unless the post is the user's own; 2 goes to setShare. This
     * local repository is separate from the field of the same name.
     */
    private void setPostDetail(int position, int POS, String text) {
        FindRepository repository = new FindRepository();
        if (POS == 0) {
            if ("收藏".equals(text)) {  //收藏
                String headImgMin;
                if (mDataList.get(position).getHeadImgUrl().contains("aliyuncs.com/")
                        && mDataList.get(position).getHeadImgUrl().indexOf("?") >= mDataList.get(position).getHeadImgUrl().indexOf("aliyuncs.com/") + 13) {
                    String headImg = mDataList.get(position).getHeadImgUrl();
                    // 13 is the length of "aliyuncs.com/". The text kept starts right after that
                    // marker and ends before the first '?'. For "…aliyuncs.com/img/a.jpg?x=1" this
                    // gives "img/a.jpg". A head image URL without the marker, or with no '?' after
                    // it, is sent unchanged.
                    headImgMin = headImg.substring(headImg.indexOf("aliyuncs.com/") + 13, headImg.indexOf("?"));
                } else {
                    headImgMin = mDataList.get(position).getHeadImgUrl();
                }
                String coverUrl = mDataList.get(position).getCoverUrl();
                // The cover URL gets the same trimming as the head image, and a null cover passes
                // through as null.
                String abc = coverUrl != null && coverUrl.contains("aliyuncs.com/")
                        && coverUrl.indexOf("?") >= coverUrl.indexOf("aliyuncs.com/") + 13
                        ? coverUrl.substring(coverUrl.indexOf("aliyuncs.com/") + 13, coverUrl.indexOf("?")) : coverUrl;
                repository.setCollect(Settings.Companion.create(getApplicationContext()).getToken(),
                        Settings.Companion.create(getApplicationContext()).getUserId(),
                        mDataList.get(position).getUserId(), headImgMin,
                        mDataList.get(position).getNickname(), mDataList.get(position).getTopicId(),
                        mDataList.get(position).getContent(), abc, mDataList.get(position).getKind())
                        .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<ApiResponse>() {
                    @Override
                    protected void onNextResponse(ApiResponse apiResponse) {
                        // A success toast appears only for code 200; other codes and failures stay
                        // silent.
                        if (200 == apiResponse.getCode()) {
                            ToastUtils.showToast("已收藏");
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable t) {

                    }
                });
            } else if ("取消收藏".equals(text)) {  //取消收藏
                // Uncollecting needs only the token, the user id and the topic id.
                repository.cancelCollect(Settings.Companion.create(getApplicationContext()).getToken(),
                        Settings.Companion.create(getApplicationContext()).getUserId(),
                        mDataList.get(position).getTopicId())
                        .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<ApiResponse>() {
                    @Override
                    protected void onNextResponse(ApiResponse apiResponse) {
                        if (200 == apiResponse.getCode()) {
                            ToastUtils.showToast("已取消");
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable t) {

                    }
                });
            }
        } else if (1 == POS) {    //举报
            // Reporting one's own post does nothing: the stored user id is compared with the post
            // author's id.
            if (Settings.Companion.create(getApplicationContext()).getUserId() == mDataList.get(position).getUserId()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The report screen receives the reporting user's id, not the author's.
            bundle.putInt("user_userId", Settings.Companion.create(getApplicationContext()).getUserId());
            bundle.putInt("user_topicId", mDataList.get(position).getTopicId());
            UiTransaction_ExtensionKt.routerWithAnim("/find/personal/userReport/activity")
                    .with(bundle)
                    .go(getApplicationContext());
        } else if (2 == POS) {
            //分享
            setShare(position);

        }
    }

    /**
     * Guests see a login prompt. For logged-in users nothing else runs in this method.
     */
    private void setShare(int position) {
        if (!User.Companion.getCurrentUser().isLogin()) {
            ToastUtils.showToast("请登录");
        }
    }

    /**
     * Toggles a like by checking the stored like list. If the row's topic id is in the list,
     * cancelLike runs; otherwise setPostLike runs. With stored ids [7, 12], a post with topic 12
     * is unliked and topic 9 is liked. The row's counters are not changed here; the stored list is
     * reloaded only after the server call succeeds.
     */
    private void setLike(int position) {
        if (!User.Companion.getCurrentUser().isLogin()) {
            ToastUtils.showToast("请登录");
            return;
        }

        // The list is read from shared preferences under this key, and the like and unlike calls
        // keep it current through BaseUtil.loadUserLikePosts.
        List<Integer> likeList = SpUtils.getDataList("SharedPreferences_like_list", Integer.class);
        for (int i = 0; i < likeList.size(); i++) {
            if (mDataList.get(position).getTopicId() == likeList.get(i)) {
                cancelLike(position);
                return;
            }
        }

        setPostLike(position);
    }

    /**
     * Sends the like with the author's id, nickname, trimmed image paths, content and post kind.
     * On success it reloads the stored like list, so the next setLike sees the new state.
     */
    private void setPostLike(int position) {
        String headImgMin;
        if (mDataList.get(position).getHeadImgUrl().contains("aliyuncs.com/")
                && mDataList.get(position).getHeadImgUrl().indexOf("?") >= mDataList.get(position).getHeadImgUrl().indexOf("aliyuncs.com/") + 13) {
            String headImg = mDataList.get(position).getHeadImgUrl();
            // 13 is the length of "aliyuncs.com/". The part between it and the first '?' is sent,
            // e.g. "img/a.jpg" from "…aliyuncs.com/img/a.jpg?x=1". Other URLs, or ones with no
            // '?' after the marker, go through whole.
            headImgMin = headImg.substring(headImg.indexOf("aliyuncs.com/") + 13, headImg.indexOf("?"));
        } else {
            headImgMin = mDataList.get(position).getHeadImgUrl();
        }
        String coverUrl = mDataList.get(position).getCoverUrl();
        // As with the head image, only the path between the storage host marker and the first '?'
        // is sent, and a null cover stays null.
        String abc = coverUrl != null && coverUrl.contains("aliyuncs.com/")
                && coverUrl.indexOf("?") >= coverUrl.indexOf("aliyuncs.com/") + 13
                ? coverUrl.substring(coverUrl.indexOf("aliyuncs.com/") + 13, coverUrl.indexOf("?")) : coverUrl;

        new FindRepository().setLike(Settings.Companion.create(getApplicationContext()).getToken(),
                Settings.Companion.create(getApplicationContext()).getUserId(),
                mDataList.get(position).getUserId(), headImgMin,
                mDataList.get(position).getNickname(), mDataList.get(position).getTopicId(),
                mDataList.get(position).getContent(), abc,
                mDataList.get(position).getKind())
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<ApiResponse>() {
            @Override
            protected void onNextResponse(ApiResponse apiResponse) {
                BaseUtil.loadUserLikePosts(getApplicationContext());
            }

            @Override
            protected void onErrorResponse(Throwable t) {

            }
        });
    }

    /**
     * Removes the like by topic id and, on success, reloads the stored like list, so the next tap
     * likes the post again.
     */
    private void cancelLike(int position) {
        new FindRepository().cancelLiked(Settings.Companion.create(getApplicationContext()).getToken(),
                Settings.Companion.create(getApplicationContext()).getUserId(),
                mDataList.get(position).getTopicId())
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<ApiResponse>() {
            @Override
            protected void onNextResponse(ApiResponse apiResponse) {
                BaseUtil.loadUserLikePosts(getApplicationContext());
            }

            @Override
            protected void onErrorResponse(Throwable t) {

            }
        });
    }

}
