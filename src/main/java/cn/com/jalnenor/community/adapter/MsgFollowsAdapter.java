/*
 * Binds follow, collect, like and new-post notifications into RecyclerView rows, choosing by type
 * which of the follow button, cover image, video cover, play icon, type label and post text are
 * visible. Each bind first hides every type-specific view, then the branch for types 1 to 4 shows
 * only its own views, so a recycled row never keeps views from an earlier type. For type 1 the
 * button state comes from a followed-id list read through SpUtils. Tapping the button sends a
 * follow or unfollow request through MsgViewModel; on response code 200 it flips the button and
 * calls BaseUtil.loadUserFollowed. Other taps on the row, images and avatar go to the optional
 * item listener with the position read at bind time.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.bean.MsgFollowsEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.utils.BaseUtil;
import cn.com.jalnenor.community.utils.DateUtils;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.community.widgets.banner.CornerImageView;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.SpUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhpan.bannerview.utils.BannerUtils;

import java.text.ParseException;
import java.util.List;

public class MsgFollowsAdapter extends RecyclerView.Adapter<MsgFollowsAdapter.MsgFollowsViewHolder> {
    Context mContext;
    public LayoutInflater mInflater;
    private MsgFollowsAdapter.OnItemClickListener mListener;
    private List<MsgFollowsEntity.DataEntity.ListEntity> mDataList;
    /**
     * Button labels used both for display and to choose the tap action: the click handler compares
     * the button's current text with strFollowed. Changing either string therefore changes what a
     * tap does.
     */
    String strFollowed = "已关注";
    String strUnFollow = "+关注";

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int postion);
    }

    public void setOnItemClickListener(MsgFollowsAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list reference; every later read and change goes through that same list.
     */
    public MsgFollowsAdapter(Context context, List<MsgFollowsEntity.DataEntity.ListEntity> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a copy of the entry at position to the end. Positions below 1 are ignored, and a
     * position at or past the size throws. Example: with 2 entries, addData(1) gives 3 rows, the
     * last matching row 1.
     */
    public void addData(int position) {
        if (position >= 1) {
            mDataList.add(mDataList.get(position));
            notifyDataSetChanged();
        }
    }

    /**
     * The full refresh after the removal notice rebinds the rows below, so their click handlers
     * and follow buttons capture the shifted positions.
     */
    public void deleteData(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgFollowsAdapter.MsgFollowsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycle_msg_follows, parent, false);
        return new MsgFollowsAdapter.MsgFollowsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgFollowsAdapter.MsgFollowsViewHolder holder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        // Resets every type-specific view before the type branch. The follow button, both images
        // and the play icon become INVISIBLE and keep their space, while the post text and type
        // label become GONE and take none.
        holder.tvFollow.setVisibility(View.INVISIBLE);
        holder.ivImg.setVisibility(View.INVISIBLE);
        holder.ivVideo.setVisibility(View.INVISIBLE);
        holder.ivPlayImg.setVisibility(View.INVISIBLE);
        holder.tvContent.setVisibility(View.GONE);
        holder.tvType.setVisibility(View.GONE);

        MsgFollowsEntity.DataEntity.ListEntity dataEntity = mDataList.get(position);
        // Null fields fall back to empty strings, so every setText below gets a non-null value.
        String topicContent = "";

        String headImgUrl = "";
        String nickName = "";
        String createTime = "";

        if (dataEntity.getHeadImgUrl() != null) {
            headImgUrl = dataEntity.getHeadImgUrl();
        }
        if (dataEntity.getNickname() != null) {
            nickName = dataEntity.getNickname();
        }
        // A ParseException leaves createTime empty, so the time view is cleared rather than
        // keeping old text.
        if (dataEntity.getCreateTime() != null) {
            try {
                createTime = DateUtils.fromToday(dataEntity.getCreateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (dataEntity.getTopicContent() !=null) {
            topicContent = dataEntity.getTopicContent();
        }
        int type = dataEntity.getType();

        Glide.with(mContext)
                .load(headImgUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivHead);
        holder.tvName.setText(nickName);
        holder.tvTime.setText(createTime);
        // Type 1 (follow): the button starts in the red unfollowed style and switches to the gray
        // followed style if the entry's user id is in the stored list. Example: followed = [5, 9]
        // and userId 9 matches at i = 1, so the gray style is applied and the loop stops. The list
        // is read again on every bind of a type-1 row.
        if (1 == type) {
            List<Integer> followed = SpUtils.getDataList("SharedPreferences_followed_list", Integer.class);
            holder.tvFollow.setText(strUnFollow);
            holder.tvFollow.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvFollow.setBackgroundResource(R.drawable.shape_red_bg_f3);

            for (int i = 0; i < followed.size(); i++) {
                if (dataEntity.getUserId() == followed.get(i).intValue()) {
                    holder.tvFollow.setText(strFollowed);
                    holder.tvFollow.setTextColor(mContext.getResources().getColor(R.color.gray_bg_86));
                    holder.tvFollow.setBackgroundResource(R.drawable.shape_gray_bg_86);
                    break;
                }
            }
            holder.tvType.setText(mContext.getString(R.string.msg_follow_you));
            holder.tvFollow.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            holder.tvType.setText(mContext.getString(R.string.msg_collect_you));
            if (dataEntity.getCoverUrl() != null) {
                Glide.with(mContext).load(dataEntity.getCoverUrl()).into(holder.ivImg);
            }
            holder.tvType.setVisibility(View.VISIBLE);
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivPlayImg.setVisibility(dataEntity.getKind()==1 ? View.VISIBLE : View.GONE);
        } else if (3 == type) {
            holder.tvType.setText(mContext.getString(R.string.msg_liked_you));
            if (dataEntity.getCoverUrl() != null) {
                Glide.with(mContext).load(dataEntity.getCoverUrl()).into(holder.ivImg);
            }
            holder.tvType.setVisibility(View.VISIBLE);
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivPlayImg.setVisibility(dataEntity.getKind()==1 ? View.VISIBLE : View.GONE);
        } else if (4 == type) {
            if (dataEntity.getCoverUrl() != null) {
                Glide.with(mContext).load(dataEntity.getCoverUrl()).into(holder.ivVideo);
            }
            topicContent = "发布了新动态：" + topicContent;
            holder.tvContent.setText(topicContent);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.ivVideo.setVisibility(View.VISIBLE);
            holder.ivPlayImg.setVisibility(dataEntity.getKind()==1 ? View.VISIBLE : View.GONE);
        }

        // The badge shows only for user id 1; it is set for every type, after the branch.
        holder.ivVip.setVisibility(1 == dataEntity.getUserId() ? View.VISIBLE : View.GONE);
        setUpItemEvent(holder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The layout position is read once here. Every handler, including the follow request, uses
     * this stored value to reach mDataList, not the holder's position at tap time.
     */
    private void setUpItemEvent(MsgFollowsAdapter.MsgFollowsViewHolder holder) {
        if (mListener != null) {
            int layoutPosition = holder.getLayoutPosition();
            holder.llContent.setOnClickListener(v -> {
                mListener.onItemClick(holder.llContent, holder.llContent.getId(), layoutPosition);
            });
            holder.ivImg.setOnClickListener(v -> {
                mListener.onItemClick(holder.ivImg, holder.ivImg.getId(), layoutPosition);
            });
            holder.ivVideo.setOnClickListener(v -> {
                mListener.onItemClick(holder.ivVideo, holder.ivVideo.getId(), layoutPosition);
            });
            holder.ivHead.setOnClickListener(v -> {
                mListener.onItemClick(holder.ivHead, holder.ivHead.getId(), layoutPosition);
            });
            // A new MsgViewModel is created on each tap. The current user's token and id come from
            // Settings, and the target user is the entry at the stored position.
            holder.tvFollow.setOnClickListener(v -> {
                MsgViewModel msgViewModel = new MsgViewModel();
                // The request is chosen from the button label. After a change the stored followed
                // list is read again, so a rebound row shows the new state.
                if (strFollowed.equals(holder.tvFollow.getText().toString())) {
                    // Unfollow request for the current user and the target user; the result
                    // arrives through RxHelper's scheduler transformer.
                    msgViewModel.cancelFollow(Settings.Companion.create(mContext).getToken(),
                            Settings.Companion.create(mContext).getUserId(),
                            mDataList.get(layoutPosition).getUserId())
                            .compose(RxHelper.rxSchedulerHelper())
                            .subscribe(new BaseCallBack<ApiResponse>() {
                                @Override
                                protected void onNextResponse(ApiResponse response) {
                                    // Only code 200 switches the button to the red unfollowed
                                    // style. Any other code leaves the button and the stored list
                                    // as they were.
                                    if (200 == response.getCode()) {
                                        holder.tvFollow.setText(strUnFollow);
                                        holder.tvFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                                        holder.tvFollow.setBackgroundResource(R.drawable.shape_red_bg_f3);
                                        BaseUtil.loadUserFollowed(mContext);
                                    }
                                }

                                // A failed request leaves the button in its current state.
                                @Override
                                protected void onErrorResponse(Throwable e) {
                                }
                            });
                } else {
                    // Follow request: sends the current user's token, id, gender, avatar and
                    // nickname, then the target's id, avatar and nickname, and the constant 2.
                    msgViewModel.setFollowInfo(Settings.Companion.create(mContext).getToken(),
                            Settings.Companion.create(mContext).getUserId(),
                            mDataList.get(layoutPosition).getUserId(),
                            Settings.Companion.create(mContext).getGender(),
                            Settings.Companion.create(mContext).getHeadImgUrl(),
                            Settings.Companion.create(mContext).getNickname(),
                            mDataList.get(layoutPosition).getHeadImgUrl(),
                            mDataList.get(layoutPosition).getNickname(),
                            2)
                            .compose(RxHelper.rxSchedulerHelper())
                            .subscribe(new BaseCallBack<ApiResponse>() {
                                @Override
                                protected void onNextResponse(ApiResponse response) {
                                    // Only code 200 switches the button to the gray followed
                                    // style. The label change also makes the next tap send an
                                    // unfollow request.
                                    if (200 == response.getCode()) {
                                        holder.tvFollow.setText(strFollowed);
                                        holder.tvFollow.setTextColor(mContext.getResources().getColor(R.color.gray_bg_86));
                                        holder.tvFollow.setBackgroundResource(R.drawable.shape_gray_bg_86);
                                        BaseUtil.loadUserFollowed(mContext);
                                    }
                                }

                                @Override
                                protected void onErrorResponse(Throwable e) {
                                }
                            });
                }

            });
        }
    }

    /**
     * Caches the row's child views once per inflated layout; ivImg and ivVideo are
     * CornerImageViews so their corners can be rounded.
     */
    static class MsgFollowsViewHolder extends RecyclerView.ViewHolder {
        ImageView  ivHead, ivVip, ivPlayImg;
        CornerImageView ivImg, ivVideo;
        TextView tvName, tvTime, tvType, tvContent, tvFollow;
        LinearLayout llContent;

        MsgFollowsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head_msg_follows);
            tvName = itemView.findViewById(R.id.tv_name_msg_follows);
            tvType = itemView.findViewById(R.id.tv_type_msg_follows);
            tvTime = itemView.findViewById(R.id.tv_time_msg_follows);
            tvContent = itemView.findViewById(R.id.tv_content_msg_follows);
            llContent = itemView.findViewById(R.id.ll_content_msg_follows);
            ivVip = itemView.findViewById(R.id.iv_user_msg_follows);
            tvFollow = itemView.findViewById(R.id.tv_follow_msg_follows);
            ivImg = itemView.findViewById(R.id.iv_img_content_msg_follows);
            ivPlayImg = itemView.findViewById(R.id.iv_play_msg_follows);
            ivVideo = itemView.findViewById(R.id.iv_content_msg_follows);
            // Both cover views get 6 dp rounded corners once, when the holder is created;
            // BannerUtils.dp2px converts 6 dp to pixels for the current screen density.
            ivImg.setRoundCorner(BannerUtils.dp2px(6));
            ivVideo.setRoundCorner(BannerUtils.dp2px(6));
        }
    }
}
