package cn.com.jalnenor.community.ui.fragment.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.MsgCommentAdapter;
import cn.com.jalnenor.community.api.ApiRepository;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.bean.MsgCommentEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.community.utils.HideMsgOne;
import cn.com.jalnenor.community.utils.ShowDotOne;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.SpUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, MsgCommentAdapter.OnItemClickListener {

    private RecyclerView mRecycleView;
    private RefreshLayout msgCommentRefresh;
    private MsgViewModel model;
    private List<MsgCommentEntity.DataBean.ListBean> mDataList;
    private int pageIndex;
    private boolean isLast;
    private TextView tvEmptyTips;
    private MsgCommentAdapter adapter;
    private int mNoticeId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test","comment onstart");
    }

    @Override
    protected void initView(View rootView) {
        tvEmptyTips = rootView.findViewById(R.id.tv_empty_tips);
        mRecycleView = rootView.findViewById(R.id.rv_msg_comment);
        msgCommentRefresh = rootView.findViewById(R.id.refresh_msg_comment);
        msgCommentRefresh.setRefreshHeader(new MyClassicsHeader(getActivity()));
        msgCommentRefresh.setOnRefreshListener(this);
        msgCommentRefresh.setOnLoadMoreListener(this);
        model = new MsgViewModel();
        mDataList = new ArrayList<>();
        adapter = new MsgCommentAdapter(mContext, mDataList);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        RxBus.get().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        msgCommentRefresh.autoRefresh();
        Log.d("test","comment onresume " + mNoticeId);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("test","comment onPause ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    private void loadCommentData() {
        if (null == mDataList || null == adapter) return;
        if (Settings.Companion.create(mContext).getToken().isEmpty()){
            return;
        }
        model.getMsgCommentInfoData(Settings.Companion.create(mContext).getToken(), 1)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<MsgCommentEntity>() {
                    @Override
                    protected void onNextResponse(final MsgCommentEntity msgCommentEntity) {
                        Log.d("test","加载评论数据");
                        mDataList.clear();
                        mDataList.addAll(msgCommentEntity.getData().getList());
                        adapter.notifyDataSetChanged();
                        isLast = msgCommentEntity.getData().isIsLastPage();
                        pageIndex = 2;
                        if (isLast) {
                            msgCommentRefresh.finishLoadMoreWithNoMoreData();
                        }

                        Log.d("test", "msgCommentEntity----==" + msgCommentEntity.getData().getList());
                        Log.d("test", "msgCommentEntity--size--==" + msgCommentEntity.getData().getList().size());
                        if(msgCommentEntity.getData().getList()!= null && msgCommentEntity.getData().getList().size()>0 ) {
                            int noticeId = msgCommentEntity.getData().getList().get(0).getNoticeId();
                            int dataSP = SpUtils.getInt(mContext, "SharedPreferences_msg_comment", 0);
                            Log.d("test", "c dataSP = " + dataSP);
                            Log.d("test", "c noticeId = " + noticeId);
                            // a newer notice than the last stored one shows the unread dot
                            if (noticeId > dataSP) {
                                cn.com.jalnenor.community.utils.RxBus.get().post(new ShowDotOne());
                            }
                            mNoticeId = noticeId;
                            Log.d("test", "noticeId = " + noticeId);
                            Log.d("存入", "mNoticeId = " + mNoticeId);
                            SpUtils.putInt(mContext, "SharedPreferences_msg_comment", mNoticeId);
                        }
                        if(mDataList.size() == 0){
                            tvEmptyTips.setVisibility(View.VISIBLE);
                            mRecycleView.setVisibility(View.GONE);
                        }else {
                            tvEmptyTips.setVisibility(View.GONE);
                            mRecycleView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        LogHelper.d("MsgCommentFragment " + throwable.getMessage());
                    }
                });
    }

    private void loadMore() {
        if (isLast) {
            return;
        }
        if (null == mDataList || null == adapter) return;
        model.getMsgCommentInfoData(Settings.Companion.create(mContext).getToken(), pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<MsgCommentEntity>() {
                    @Override
                    protected void onNextResponse(final MsgCommentEntity msgCommentEntity) {
                        mDataList.addAll(mDataList.size(), msgCommentEntity.getData().getList());
                        adapter.notifyDataSetChanged();
                        if (msgCommentEntity.getData().isIsLastPage()) {
                            isLast = true;
                            msgCommentRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            isLast = false;
                            pageIndex++;
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        LogHelper.d("MsgCommentFragment " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.d("test","评论 刷新");
        msgCommentRefresh.getLayout().postDelayed(() -> {
            loadCommentData();
            cn.com.jalnenor.community.utils.RxBus.get().post(new HideMsgOne());
            msgCommentRefresh.finishRefresh();
        }, 1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        msgCommentRefresh.getLayout().postDelayed(() -> {
            loadMore();
            msgCommentRefresh.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onItemClick(View v, int inintId, int position) {
        if (inintId == R.id.cl_reply_msg_comment) {
            if (mDataList.get(position).isDeleted()) {
                TipDialog.show((AppCompatActivity) getActivity(), "该帖已删除", TipDialog.TYPE.ERROR).setTipTime(1000);
                return;
            }
            goPostDetail(position);

        } else if (inintId == R.id.iv_head_msg_comment) {
            if (Settings.Companion.create(mContext).getUserId() == mDataList.get(position).getCommentUserId()) {
                return;
            }
            WaitDialog.show((AppCompatActivity) getActivity(), "").setCancelable(true);
            new ApiRepository().getApiInterface().getUserId(
                    Settings.Companion.create(mContext).getToken(),
                    mDataList.get(position).getCommentUserId())
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new BaseCallBack<HttpResponse<UserIDResponse>>() {
                        @Override
                        protected void onNextResponse(HttpResponse<UserIDResponse> userIDHttpResponse) {
                            WaitDialog.dismiss();
                            UserIDResponse data = userIDHttpResponse.getData();
                            if (null == data) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("user_nickname", data.getNickname());
                            bundle.putString("user_headImgUrl", data.getHeadImgUrl());
                            bundle.putString("user_sign", data.getSign());
                            bundle.putInt("user_gender", data.getGender());
                            bundle.putInt("user_followCount", data.getFollowCount());
                            bundle.putInt("user_fansCount", data.getFansCount());
                            bundle.putInt("user_userId", mDataList.get(position).getCommentUserId());
                            bundle.putInt("user_followState", data.getFollowState());

                            UiTransaction_ExtensionKt.routerWithAnim("/main/me/personal/activity").with(bundle)
                                    .go(mContext);
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            WaitDialog.dismiss();
                        }
                    });
        }
    }

    private void goPostDetail(int position) {
        WaitDialog.show((AppCompatActivity) getActivity(), "").setCancelable(true);
        model.getPostDetailInfoData(Settings.Companion.create(mContext).getToken(), mDataList.get(position).getTopicId())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<PostDetailEntity>() {
                   @Override
                    protected void onNextResponse( PostDetailEntity postDetailEntity) {
                        WaitDialog.dismiss();
                        if (postDetailEntity.getMessage().contains("未查询到该帖子")) {
                            TipDialog.show((AppCompatActivity) getActivity(), "该帖已删除", TipDialog.TYPE.ERROR).setTipTime(1000);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_kind", postDetailEntity.getData().getKind());
                        bundle.putInt("user_gender", postDetailEntity.getData().getGrade());
                        bundle.putString("user_content", postDetailEntity.getData().getContent());
                        bundle.putInt("user_userId", postDetailEntity.getData().getUserId());
                        bundle.putInt("user_topicId", postDetailEntity.getData().getTopicId());
                        bundle.putString("user_headImgUrl", postDetailEntity.getData().getHeadImgUrl());
                        bundle.putString("user_nickname", postDetailEntity.getData().getNickname());
                        bundle.putString("user_coverUrl", postDetailEntity.getData().getCoverUrl());
                        bundle.putString("user_url", postDetailEntity.getData().getUrl());
                        bundle.putString("user_createTime", postDetailEntity.getData().getCreateTime());
                        bundle.putStringArrayList("user_imgUrlArr", postDetailEntity.getData().getImgUrlArr());
                        bundle.putInt("user_shareCount", postDetailEntity.getData().getShareCount());
                        bundle.putInt("user_commentCount", postDetailEntity.getData().getCommentCount());
                        bundle.putInt("user_likedCount", postDetailEntity.getData().getLikedCount());
                        bundle.putInt("user_videoDuration", postDetailEntity.getData().getVideoDuration());
                        bundle.putInt("user_browseCount", postDetailEntity.getData().getBrowseCount());
                        bundle.putString("user_locationInfo", postDetailEntity.getData().getLocationInfo());

                        UiTransaction_ExtensionKt.routerWithAnim("/find/personal/userDetails/activity").with(bundle)
                                .go(mContext);
                    }

                    @Override
                    protected void onErrorResponse( Throwable throwable) {
                        WaitDialog.dismiss();
                    }
                });


    }

    @Subscribe(code = 9527)
    public void rxBusEvent(Integer value) {
        Log.d("test","integer = "+value);
        if (200 == value) {
            msgCommentRefresh.autoRefresh();
        }
    }
}
