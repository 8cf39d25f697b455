package cn.com.jalnenor.community.ui.fragment.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MsgFollowsAdapter;
import cn.com.jalnenor.community.api.ApiRepository;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.bean.MsgFollowsEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.community.utils.HideMsgTwo;
import cn.com.jalnenor.community.utils.ShowDotTwo;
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MsgFollowsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,MsgFollowsAdapter.OnItemClickListener {
    private RecyclerView mRecycleView;
    private MsgFollowsAdapter adapter;
    private MsgViewModel model;
    private List<MsgFollowsEntity.DataEntity.ListEntity> mDataList;
    private boolean isLast;
    private int pageIndex;
    private TextView tvEmptyTips;
    private int mNoticeId = 0;
    private boolean isFist = true;
    private RefreshLayout msgFollowsRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_follows;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test","msg start");
    }

    @Override
    protected void initView(View view) {
        tvEmptyTips = (TextView) view.findViewById(R.id.tv_empty_tips);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv_msg_follows);
        msgFollowsRefresh = (RefreshLayout) view.findViewById(R.id.refresh_msg_follows);

        msgFollowsRefresh.setRefreshHeader(new MyClassicsHeader(getActivity()));
        msgFollowsRefresh.setOnRefreshListener(this);
        msgFollowsRefresh.setOnLoadMoreListener(this);

        model = new MsgViewModel();
        mDataList = new ArrayList<>();
        adapter = new MsgFollowsAdapter(mContext, mDataList);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        RxBus.get().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test","msg onresume");
        msgFollowsRefresh.autoRefresh();
        cn.com.jalnenor.community.utils.RxBus.get().post(new HideMsgTwo());

        if (mNoticeId > 0) {
            SpUtils.putInt(mContext,"SharedPreferences_msg_follow",mNoticeId);
        }
        isFist = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFist = true;
        Log.d("test","foll onPause");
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

    @Override
    public void initImmersionBar() {

    }

    /**
     * 获取关注消息数据
     */
    private void loadFollowsData() {
        if (mDataList == null || adapter == null) {
            return;
        }

        String token = Settings.Companion.create(mContext).getToken();
        if (token.isEmpty()) {
            return;
        }

        model.getMsgFollowsInfoData(Settings.Companion.create(mContext).getToken(), 1)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<MsgFollowsEntity>() {
                    @Override
                    protected void onNextResponse(@NonNull MsgFollowsEntity entity) {
                        mDataList.clear();
                        mDataList.addAll(entity.getData().getList());
                        adapter.notifyDataSetChanged();
                        isLast = entity.getData().isIsLastPage();
                        pageIndex = 2;
                        if (isLast) {
                            msgFollowsRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }

                        Log.d("test","noticeId = 关注");
                        if (entity.getData().getList() != null && entity.getData().getList().size() > 0){
                            int noticeId = entity.getData().getList().get(0).getNoticeId();
                            if (noticeId > SpUtils.getInt(mContext,"SharedPreferences_msg_follow",0))
                            {
                                if (isFist){
                                    cn.com.jalnenor.community.utils.RxBus.get().post(new ShowDotTwo());
                                }else {
                                    SpUtils.putInt(mContext,"SharedPreferences_msg_follow",noticeId);
                                }
                            }
                            mNoticeId = noticeId;
                            Log.d("test","noticeId = " + noticeId);
                        }

                        if (mDataList.size() == 0) {
                            tvEmptyTips.setVisibility(View.VISIBLE);
                            mRecycleView.setVisibility(View.GONE);
                        } else {
                            tvEmptyTips.setVisibility(View.GONE);
                            mRecycleView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onErrorResponse(@NonNull Throwable e) {
                        LogHelper.d("MsgFollowsFragment " + e.getMessage());
                    }
                });
    }

    private void loadMore() {
        if (isLast) return;
        if (mDataList == null || adapter == null) {
            return;
        }
        model.getMsgFollowsInfoData(Settings.Companion.create(mContext).getToken(), pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<MsgFollowsEntity>() {
                    @Override
                    protected void onNextResponse(@NonNull MsgFollowsEntity entity) {
                        mDataList.addAll(mDataList.size(), entity.getData().getList());
                        adapter.notifyDataSetChanged();
                        if (entity.getData().isIsLastPage()) {
                            isLast = true;
                            msgFollowsRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            isLast = false;
                            pageIndex++;
                        }
                    }

                    @Override
                    protected void onErrorResponse(@NonNull Throwable e) {
                        LogHelper.d("MsgFollowsFragment " + e.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        if (viewType == R.id.iv_head_msg_follows) {
                 if (Settings.Companion.create(mContext).getUserId() == mDataList.get(position).getUserId()){
                     return;
                 }
                WaitDialog.show((AppCompatActivity) getActivity(), "").setCancelable(true);
                new ApiRepository().getApiInterface()
                        .getUserId(Settings.Companion.create(mContext).getToken(), mDataList.get(position).getUserId())
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(new BaseCallBack<HttpResponse<UserIDResponse>>() {
                            @Override
                            protected void onNextResponse(@NonNull HttpResponse<UserIDResponse> userIDEntity) {
                                WaitDialog.dismiss();
                                final UserIDResponse userDataEntity = userIDEntity.getData();
                                if (userDataEntity == null) {
                                    return;
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("user_nickname", userDataEntity.getNickname());
                                bundle.putString("user_headImgUrl", userDataEntity.getHeadImgUrl());
                                bundle.putString("user_sign", userDataEntity.getSign());
                                bundle.putInt("user_gender", userDataEntity.getGender());
                                bundle.putInt("user_followCount", userDataEntity.getFollowCount());
                                bundle.putInt("user_fansCount", userDataEntity.getFansCount());
                                bundle.putInt("user_userId", mDataList.get(position).getUserId());
                                bundle.putInt("user_followState", userDataEntity.getFollowState());
                                UiTransaction_ExtensionKt.routerWithAnim("/main/me/personal/activity")
                                        .with(bundle)
                                        .go(mContext);
                            }

                            @Override
                            protected void onErrorResponse(@NonNull Throwable e) {
                                WaitDialog.dismiss();
                            }
                        });
        } else if (viewType == R.id.ll_content_msg_follows
                || viewType == R.id.iv_content_msg_follows
                || viewType == R.id.iv_img_content_msg_follows) {
                WaitDialog.show((AppCompatActivity) getActivity(), "").setCancelable(true);
                goPostDetail(position);
        }
    }

    private void goPostDetail(int position) {
        model.getPostDetailInfoData(Settings.Companion.create(mContext).getToken(),
                Integer.parseInt(mDataList.get(position).getTopicId()))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<PostDetailEntity>() {
                    @Override
                    protected void onNextResponse(@NonNull PostDetailEntity entity) {
                        WaitDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_kind", entity.getData().getKind());
                        bundle.putInt("user_gender", entity.getData().getGrade());
                        bundle.putString("user_content", entity.getData().getContent());
                        bundle.putInt("user_userId", entity.getData().getUserId());
                        bundle.putInt("user_topicId", entity.getData().getTopicId());
                        bundle.putString("user_headImgUrl", entity.getData().getHeadImgUrl());
                        bundle.putString("user_nickname", entity.getData().getNickname());
                        bundle.putString("user_coverUrl", entity.getData().getCoverUrl());
                        bundle.putString("user_url", entity.getData().getUrl());
                        bundle.putString("user_createTime", entity.getData().getCreateTime());
                        bundle.putStringArrayList("user_imgUrlArr",
                                entity.getData().getImgUrlArr());
                        bundle.putInt("user_shareCount", entity.getData().getShareCount());
                        bundle.putInt("user_commentCount", entity.getData().getCommentCount());
                        bundle.putInt("user_likedCount", entity.getData().getLikedCount());
                        bundle.putInt("user_videoDuration", entity.getData().getVideoDuration());
                        bundle.putInt("user_browseCount", entity.getData().getBrowseCount());
                        bundle.putString("user_locationInfo", entity.getData().getLocationInfo());
                        UiTransaction_ExtensionKt.routerWithAnim("/find/personal/userDetails/activity")
                                .with(bundle)
                                .go(mContext);
                    }

                    @Override
                    protected void onErrorResponse(@NonNull Throwable e) {
                        WaitDialog.dismiss();
                    }
                });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        msgFollowsRefresh.getLayout().postDelayed(() -> {
            Log.d("test","关注刷新");
            loadFollowsData();
            msgFollowsRefresh.finishRefresh();
        }, 1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        msgFollowsRefresh.getLayout().postDelayed(() -> {
            loadMore();
            msgFollowsRefresh.finishLoadMore();
        }, 1000);
    }

    @Subscribe(code = 9527) //关注消息处理
    public void rxBusEvent(Integer integer) {
        Log.d("test","integer = " + integer);
        if (200 == integer) {
            msgFollowsRefresh.autoRefresh();
        }
    }
}
