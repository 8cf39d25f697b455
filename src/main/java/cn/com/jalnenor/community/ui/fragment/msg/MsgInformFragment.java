/*
 * Shows a paged list of system notices, reloading the first page on pull-to-refresh, on each
 * resume and on a bus event, and appending later pages on load-more. initView wires the refresh
 * layout, the adapter and the shared mDataList, and initData reads userId and registers on the
 * bus. loadInformData replaces the list and sets pageIndex to 2, while loadMore appends from
 * pageIndex and advances it until the server marks the last page. The newest notice id is compared
 * with a stored preference value to either post a dot event or record it as seen, depending on
 * isFist. Item taps fetch post or user details and open a detail screen with a Bundle.
 */
package cn.com.jalnenor.community.ui.fragment.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MsgInformAdapter;
import cn.com.jalnenor.community.api.ApiRepository;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.bean.MsgInformEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.community.utils.HideMsgThree;
import cn.com.jalnenor.community.utils.ShowDotThree;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.SpUtils;

import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MsgInformFragment extends BaseFragment implements MsgInformAdapter.OnItemClickListener {


    private static final String TAG = "MsgInformFragment";

    /**
     * Read once in initData, and overwritten with 1 by loadInformData when the token is empty, so
     * later loadMore calls use 1 as well.
     */
    private int userId;
    /**
     * Page that loadMore requests next: set to 2 after page 1 loads and raised by one after each
     * page that is not the last.
     */
    private int pageIndex;

    /**
     * Set once the server reports the last page; loadMore returns early while it is true, until
     * the next first-page load resets it.
     */
    private boolean isLast;
    /**
     * True until the first onResume and again after every onPause; while true, a newer notice
     * posts the dot event instead of being stored as seen.
     */
    private boolean isFist = true;
    private TextView tvEmptyTips;
    /**
     * Id of the first notice from the latest first-page load; onResume writes it to the
     * preference, so it is 0 until a load has finished.
     */
    private int mNoticeId = 0;

    private MsgViewModel model;
    /**
     * Same instance the adapter draws from; it is only changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<MsgInformEntity.DataBean.ListBean> mDataList;

    private RecyclerView mRecyclerView;
    private RefreshLayout msgInformRefresh;
    private MsgInformAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_inform;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test","infor start");
    }

    @Override
    protected void initView(View view) {
        tvEmptyTips = view.findViewById(R.id.tv_empty_tips);
        mRecyclerView = view.findViewById(R.id.rv_msg_inform);
        msgInformRefresh = view.findViewById(R.id.refresh_msg_inform);

        msgInformRefresh.setRefreshHeader(new MyClassicsHeader(getActivity()));
        // The load runs 1000 ms later on the layout's handler, and finishRefresh is called as soon
        // as the request starts, not when its response arrives.
        msgInformRefresh.setOnRefreshListener(refreshlayout -> msgInformRefresh.getLayout().postDelayed(() -> {
            Log.d("test","通知 刷新");
            loadInformData();
            msgInformRefresh.finishRefresh();
        }, 1000));

        // Same 1000 ms delay; the load-more indicator is closed right after the request starts.
        msgInformRefresh.setOnLoadMoreListener(refreshlayout -> msgInformRefresh.getLayout().postDelayed(() -> {
            loadMore();
            msgInformRefresh.finishLoadMore();
        }, 1000));

        model = new MsgViewModel();
        mDataList = new ArrayList<>();

        // The adapter gets the mDataList instance itself, so later in-place changes show up after
        // a notify.
        adapter = new MsgInformAdapter(getActivity(), mDataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void initData() {
        userId = Settings.Companion.create(mContext).getUserId();
        // Enables the @Subscribe method rxBusEvent; onDestroy unregisters it.
        RxBus.get().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test","infor onResume");
        // Starts the refresh listener, so each resume reloads page 1 after the 1 s delay.
        msgInformRefresh.autoRefresh();
        // Stores the id from the previous load, marking notices up to it as seen, before the
        // reload has returned.
        SpUtils.putInt(mContext, "SharedPreferences_msg_inform", mNoticeId);
        // Posts on the app's own RxBus class, not on the one this fragment registered with.
        cn.com.jalnenor.community.utils.RxBus.get().post(new HideMsgThree());
        // Cleared right after the refresh is queued; because the load runs 1 s later, a load
        // started by this resume sees isFist false.
        isFist = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFist = true;
        Log.d("test","infor onPause");
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    private void loadInformData() {

        if (mDataList == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // An empty token makes the request for user 1.
        if (Settings.Companion.create(mContext).getToken().isEmpty()) {
            userId = 1;
        }
        // Always page 1; page 2 onward comes from loadMore.
        model.getMsgInformInfoData(Settings.Companion.create(mContext).getToken(), 1, userId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<MsgInformEntity>() {
                    @Override
                    protected void onNextResponse(MsgInformEntity entity) {

                        // Replaces the contents rather than appending, so a refresh drops pages
                        // loaded earlier.
                        mDataList.clear();
                        mDataList.addAll(entity.getData().getList());
                        adapter.notifyDataSetChanged();

                        isLast = entity.getData().isIsLastPage();
                        pageIndex = 2;
                        if (isLast) {
                            // Turns off further load-more in the layout until it is reset.
                            msgInformRefresh.finishLoadMoreWithNoMoreData();
                        }

                        // Only a non-empty page updates the notice id; an empty page leaves
                        // mNoticeId as it was.
                        if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                            int noticeId = entity.getData().getList().get(0).getSystemNoticeId();
                            // Example: stored 40 and first id 42 is newer, so with isFist true the
                            // dot event is posted and 40 stays stored, otherwise 42 is stored.
                            // With first id 40 or lower, false is written under key "yes".
                            if (noticeId > SpUtils.getInt(mContext, "SharedPreferences_msg_inform", 0)){
                                Log.d("test","有新通知");
                                if (isFist){
                                    cn.com.jalnenor.community.utils.RxBus.get().post(new ShowDotThree());
                                }else {
                                    SpUtils.putInt(mContext, "SharedPreferences_msg_inform", noticeId);
                                }
                            } else {
                                SpUtils.putBoolean(mContext, "yes", false);
                            }
                            // Set in both branches; the next onResume stores it as seen.
                            mNoticeId = noticeId;
                            Log.d("test","noticeId 通知 = " + noticeId);
                        }

                        // Shows the empty tip instead of the list when page 1 returned nothing.
                        if (mDataList.size() == 0) {
                            tvEmptyTips.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            tvEmptyTips.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        // Errors are only logged; the list keeps its previous contents.
                        LogHelper.d(TAG + " " + e.getMessage());
                    }
                });
    }

    private void loadMore() {

        if (isLast) {
            return;
        }

        if (mDataList == null) {
            return;
        }

        if (adapter == null) {
            return;
        }
        // Uses the userId field, which may have been set to 1 by loadInformData.
        model.getMsgInformInfoData(Settings.Companion.create(mContext).getToken(), pageIndex, userId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<MsgInformEntity>() {
                    @Override
                    protected void onNextResponse(MsgInformEntity entity) {

                        // Appends at the end, after the pages already shown.
                        mDataList.addAll(mDataList.size(), entity.getData().getList());
                        adapter.notifyDataSetChanged();

                        // Example: pageIndex 2 and page 2 is not the last, so pageIndex becomes 3;
                        // when it is the last, pageIndex stays and isLast stops further requests.
                        if (entity.getData().isIsLastPage()) {
                            isLast = true;
                            msgInformRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            isLast = false;
                            pageIndex = pageIndex + 1;
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        LogHelper.d(TAG + " " + e.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        // viewType holds the id of the tapped child view inside the item.
        if (viewType == R.id.cl_content_msg_inform) {
            // The wait dialog stays up until goPostDetail's success or error callback dismisses
            // it.
            WaitDialog.show((AppCompatActivity) getActivity(), "").setCancelable(true);
            goPostDetail(position);
        } else if (viewType == R.id.iv_head_msg_inform) {


            // Tapping the avatar of a notice from the signed-in user does nothing.
            if (Settings.Companion.create(mContext).getUserId() == mDataList.get(position).getUserId()) {
                return;
            }
            WaitDialog.show((AppCompatActivity) getActivity(), "").setCancelable(true);
            new ApiRepository().getApiInterface().getUserId(Settings.Companion.create(mContext).getToken(), mDataList.get(position).getUserId()
            ).compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseCallBack<HttpResponse<UserIDResponse>>() {
                @Override
                protected void onNextResponse(HttpResponse<UserIDResponse> response) {

                    WaitDialog.dismiss();

                    UserIDResponse data = response.getData();
                    // Null data returns quietly; the dialog was already dismissed above.
                    if (data == null) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("user_nickname", data.getNickname());
                    bundle.putString("user_headImgUrl", data.getHeadImgUrl());
                    bundle.putString("user_sign", data.getSign());
                    bundle.putInt("user_gender", data.getGender());
                    bundle.putInt("user_followCount", data.getFollowCount());

                    bundle.putInt("user_fansCount", data.getFansCount());
                    // Reads mDataList again when the response arrives, so it uses whatever item
                    // sits at position at that time.
                    bundle.putInt("user_userId", mDataList.get(position).getUserId());
                    bundle.putInt("user_followState", data.getFollowState());

                    final String url = "/main/me/personal/activity";
                    UiTransaction_ExtensionKt.routerWithAnim(url).with(bundle).go(mContext);

                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    WaitDialog.dismiss();
                }
            });

        }
    }

    private void goPostDetail(int position) {

        // Fetches the post by the notice's topic id before routing, so the detail screen gets the
        // full post fields.
        model.getPostDetailInfoData(Settings.Companion.create(mContext).getToken(), mDataList.get(position).getTopicId())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<PostDetailEntity>() {
                    @Override
                    protected void onNextResponse(PostDetailEntity entity) {

                        WaitDialog.dismiss();
                        Bundle bundle = new Bundle();

                        bundle.putInt("user_kind", entity.getData().getKind());
                        // The grade value is stored under the key "user_gender".
                        bundle.putInt("user_gender", entity.getData().getGrade());
                        bundle.putString("user_content", entity.getData().getContent());
                        bundle.putInt("user_userId", entity.getData().getUserId());
                        bundle.putInt("user_topicId", entity.getData().getTopicId());
                        bundle.putString("user_headImgUrl", entity.getData().getHeadImgUrl());
                        bundle.putString("user_nickname", entity.getData().getNickname());
                        bundle.putString("user_coverUrl", entity.getData().getCoverUrl());
                        bundle.putString("user_url", entity.getData().getUrl());
                        bundle.putString("user_createTime", entity.getData().getCreateTime());
                        bundle.putStringArrayList("user_imgUrlArr", entity.getData().getImgUrlArr());
                        bundle.putInt("user_shareCount", entity.getData().getShareCount());
                        bundle.putInt("user_commentCount", entity.getData().getCommentCount());
                        bundle.putInt("user_likedCount", entity.getData().getLikedCount());
                        bundle.putInt("user_videoDuration", entity.getData().getVideoDuration());
                        bundle.putInt("user_browseCount", entity.getData().getBrowseCount());
                        bundle.putString("user_locationInfo", entity.getData().getLocationInfo());

                        final String url = "/find/personal/userDetails/activity";
                        UiTransaction_ExtensionKt.routerWithAnim(url).with(bundle).go(mContext);


                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        WaitDialog.dismiss();
                    }
                });

    }

    /**
     * Bus events with code 9527 arrive here; a payload of 200 starts a refresh and any other value
     * is only logged.
     */
    @Subscribe(code = 9527)
    public void rxBusEvent(Integer integer) {
        Log.d("test","integer = " + integer);
        if (200 == integer.intValue()) {
            msgInformRefresh.autoRefresh();
        }
    }

}
