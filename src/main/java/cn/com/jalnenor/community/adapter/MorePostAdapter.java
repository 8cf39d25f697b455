/*
 * Binds a list of community posts to RecyclerView rows, each showing the author, follow state,
 * text, counters, and either a video cover, a single image or a nine-image grid. All binding
 * happens in the payload form of onBindViewHolder: an empty payload list gives a full bind, and an
 * Integer payload then refreshes one counter or restores the video cover. Liked topic ids and
 * followed user ids are read from SharedPreferences on every bind. setUpItemEvent then wires the
 * row's clicks to the listener, toggles likes locally, and sends follow and unfollow requests
 * whose results switch the two follow labels.
 */
package cn.com.jalnenor.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.bean.MorePostEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity;
import cn.com.jalnenor.community.utils.DateUtils;
import cn.com.jalnenor.community.viewmodel.MsgViewModel;
import cn.com.jalnenor.community.widgets.TextImageView;
import cn.com.jalnenor.community.widgets.banner.CornerImageView;
import cn.com.jalnenor.community.widgets.grid.GridPost;
import cn.com.jalnenor.community.widgets.grid.NineGridImageView;
import cn.com.jalnenor.community.widgets.grid.NineGridImageViewAdapter;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.DateUtil;
import cn.com.privemex.utils.SpUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.zhpan.bannerview.utils.BannerUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MorePostAdapter extends RecyclerView.Adapter<MorePostAdapter.MorePostViewHolder> {
    /**
     * update text or image
     */
    public static final int NOTIFY_TV_SHARE = 1;
    /**
     * These values are passed as the first payload of notifyItemChanged, so a partial bind
     * refreshes only the matching view; value 1 is NOTIFY_TV_SHARE above.
     */
    public static final int NOTIFY_TV_COMMENT = 2;
    public static final int NOTIFY_TV_LIKE = 3;
    public static final int NOTIFY_IMG_VIDEO = 4;

    /**
     * The host Activity is kept rather than a plain Context, because the follow handlers cast it
     * to AppCompatActivity for their dialogs and the image viewer is started from it.
     */
    private Activity mContext;
    public LayoutInflater mInflater;
    /**
     * The list is shared with the caller, not copied, so addData, deleteData and the like toggle
     * change the caller's list too.
     */
    private List<MorePostEntity.DataBean.ListBean> mDataList;
    /**
     * When this is null, setUpItemEvent attaches no listeners at all, including the like, play and
     * follow handlers.
     */
    public OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public MorePostAdapter(Activity context, List<MorePostEntity.DataBean.ListBean> data) {
        mContext = context;
        mDataList = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a second reference to the item at postion onto the end of the list, so both rows
     * show the same object. Position 0 is ignored, and a position at or past the size fails in
     * List.get.
     */
    public void addData(int postion) {
        if (postion >= 1) {
            mDataList.add(mDataList.get(postion));
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the item and rebinds every row; an index outside the list makes List.remove throw.
     */
    public void deleteData(int pos) {
        mDataList.remove(pos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MorePostAdapter.MorePostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycle_view_posts, parent, false);
        return new MorePostViewHolder(view, mContext);
    }

    /**
     * RecyclerView calls the payload overload below, and its default would forward here, so this
     * method stays empty and does no binding.
     */
    @Override
    public void onBindViewHolder(@NonNull MorePostViewHolder holder, int position) {

    }

    /**
     * A full bind arrives with an empty payloads list and sets every view. A partial bind reruns
     * the same steps, except the video cover reset, then applies the payload switch at the end.
     */
    @Override
    public void onBindViewHolder(@NonNull MorePostViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // An empty list has nothing at position to read, so the bind returns before touching the
        // views.
        if (mDataList.size() <= 0) {
            return;
        }
        // Both preference lists are loaded again on each bind; they decide the like icon and which
        // follow label is shown.
        List<Integer> likeTopicId = SpUtils.getDataList("SharedPreferences_like_list", Integer.class);
        List<Integer> followUserList = SpUtils.getDataList("SharedPreferences_followed_list", Integer.class);
        String userName, locationInfo, createTime, likeCount,
                videoTime, content, browseNum;
        int userId;
        // The item is captured as final so the single-image click lambda opens this post's images
        // even after the holder is recycled.
        final MorePostEntity.DataBean.ListBean bean = mDataList.get(position);
        userName = bean.getNickname();
        locationInfo = bean.getLocationInfo();
        try {
            createTime = DateUtils.fromToday(bean.getCreateTime());
        } catch (ParseException e) {
            // When parsing fails, createTime stays null and tvTime is cleared below.
            createTime = null;
            e.printStackTrace();
        }
        content = bean.getContent();
        // Negative like counts are shown as 0; for example, -2 becomes "0".
        likeCount = String.valueOf(Math.max(bean.getLikedCount(), 0));
        userId = bean.getUserId();
        final String headImgUrl = bean.getHeadImgUrl();
        final String coverUrl = bean.getCoverUrl();
        browseNum = String.valueOf(bean.getBrowseCount());
        // The duration is passed to convertSeconds2Time, and the returned text is shown only in
        // the video branch.
        videoTime = DateUtil.convertSeconds2Time(bean.getVideoDuration());

        //置顶标识
        holder.ivTop.setVisibility(bean.getTopValue() > 0 ? View.VISIBLE : View.GONE);
        // The VIP badge is tied to one fixed author id, 1, and is hidden for every other author.
        holder.ivVip.setVisibility(userId == 1 ? View.VISIBLE : View.GONE);
        // The follow label is shown first; the loop below swaps to the unfollow label on a match.
        // For the signed-in user's own posts both labels are hidden.
        holder.tvFollow.setVisibility(View.VISIBLE);
        holder.tvUnFollow.setVisibility(View.GONE);
        // Settings.Companion.create is called with the Activity on every bind to read the stored
        // user id.
        if (bean.getUserId() != Settings.Companion.create(mContext).getUserId()) {
            for (int i = 0; i < followUserList.size(); i++) {
                if (bean.getUserId() == followUserList.get(i)) {
                    holder.tvFollow.setVisibility(View.GONE);
                    holder.tvUnFollow.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            holder.tvFollow.setVisibility(View.GONE);
            holder.tvUnFollow.setVisibility(View.GONE);
        }
        // Kind 1 selects the video layout; any other kind falls into the image branch.
        if (1 == bean.getKind()) {//视频
            //隐藏图片
            holder.mNineImg.setVisibility(View.GONE);
            holder.ivOneImg.setVisibility(View.GONE);
            //播放按钮
            holder.cvIjkView.setVisibility(View.VISIBLE);
            // The cover and play button are reset only on a full bind. A partial bind, such as a
            // like refresh, leaves a video that is already playing visible.
            if (payloads.isEmpty()) {
                holder.ivVideoImg.setVisibility(View.VISIBLE);
                holder.ivPlayVideo.setVisibility(View.VISIBLE);
                holder.ijkVideo.setVisibility(View.GONE);
            }
            //视频播放量
            holder.tvCount.setText(browseNum);
            //视频时长
            holder.tvVideoTime.setText(videoTime);
            // The cover loads with no fallback here; the NOTIFY_IMG_VIDEO payload reloads it with
            // default_bg as fallback and error image.
            Glide.with(mContext).load(coverUrl).into(holder.ivVideoImg);
        } else {
            //隐藏视频
            holder.cvIjkView.setVisibility(View.GONE);
            // Exactly one URL uses the rounded single image. Zero or several URLs use the grid,
            // which is filled through holder.bind.
            if (bean.getImgUrlArr().size() == 1) {
                holder.mNineImg.setVisibility(View.GONE);
                holder.ivOneImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(bean.getImgUrlArr().get(0)).into(holder.ivOneImg);
            } else {//hit 9 image
                holder.mNineImg.setVisibility(View.VISIBLE);
                holder.ivOneImg.setVisibility(View.GONE);
                if (bean.getImgUrlArr() != null) {
                    //九宫格显示图片
                    holder.bind(new GridPost(bean.getImgUrlArr()));
                }
            }
        }
        // The avatar is cropped to a circle, and a null URL or a failed load shows the default
        // head image.
        Glide.with(mContext)
                .load(headImgUrl)
                .apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.img_user_head)
                .error(R.mipmap.img_user_head)
                .into(holder.ivUserImg);
        // A null name or location skips setText, so the recycled view keeps its earlier text.
        if (userName != null) {
            holder.tvUserName.setText(userName);
        }
        if (locationInfo != null) {
            holder.tvLoc.setText(locationInfo);
        }
        // An empty string clears the recycled time text when parsing fails.
        holder.tvTime.setText(createTime != null ? createTime : "");
        if (content != null && !content.isEmpty()) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(content);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        // The full bind shows getApprovedCommentCount for comments, while the NOTIFY_TV_COMMENT
        // payload shows getCommentCount.
        holder.tvShare.setText(bean.getShareCount() + "");
        holder.tvComment.setText(bean.getApprovedCommentCount() + "");
        holder.tvLiked.setText(likeCount);
        // The item starts unliked with the grey icon, and each non-matching id marks it unliked
        // again, until a match sets it liked and stops the loop.
        mDataList.get(position).setLike(false);
        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked);
        for (int i = 0; i < likeTopicId.size(); i++) {
            if (mDataList.get(position).getTopicId() == likeTopicId.get(i)) {
                mDataList.get(position).setLike(true);
                holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red);
                break;
            }
            mDataList.get(position).setLike(false);
            holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked);
        }
        // The single image always opens the viewer at index 0 with the post's whole image list.
        holder.ivOneImg.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImgGroupActivity.class);
            intent.putExtra("ImgIndex", 0);
            intent.putStringArrayListExtra("ImgList", bean.getImgUrlArr());
            mContext.startActivity(intent);
        });

        // Only the first payload is read, and only when it is an Integer, so several queued
        // payloads apply just the first one's refresh.
        if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            switch ((Integer) payloads.get(0)) {
                case NOTIFY_TV_SHARE:
                    holder.tvShare.setText(String.valueOf(bean.getShareCount()));
                    break;
                case NOTIFY_TV_COMMENT:
                    // This payload refreshes the comment text from getCommentCount rather than the
                    // approved count used by the full bind.
                    holder.tvComment.setText(String.valueOf(bean.getCommentCount()));
                    break;
                case NOTIFY_TV_LIKE:
                    holder.tvLiked.setText(String.valueOf(Math.max(bean.getLikedCount(), 0)));
                    break;
                // This restores the cover and play button and hides the player, the same view
                // change the holder's play-state listener makes.
                case NOTIFY_IMG_VIDEO:
                    //视频播放结束
                    holder.ivVideoImg.setVisibility(View.VISIBLE);
                    holder.ivPlayVideo.setVisibility(View.VISIBLE);
                    holder.ijkVideo.setVisibility(View.GONE);
                    Glide.with(mContext).load(bean.getCoverUrl())
                            .fallback(R.mipmap.default_bg)
                            .error(R.mipmap.default_bg)
                            .into(holder.ivVideoImg);
                    break;
                default:
                    break;
            }
        }
        //设置监听
        setUpItemEvent(holder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Keeps the row's views, the Activity used to open the image viewer, and a per-holder grid
     * adapter, so each row's grid loads and opens its own images.
     */
    static class MorePostViewHolder extends RecyclerView.ViewHolder {
        Activity contextHolder;
        ConstraintLayout clPosts;
        ImageView ivUserImg;
        TextView tvUserName;
        TextView tvLoc;
        TextView tvTime;
        TextView tvContent;
        TextView tvShare;
        TextView tvComment;
        TextImageView tvLiked;
        CardView cvIjkView;
        ImageView ivVideoImg;
        ImageView ivPlayVideo;
        IjkVideoView ijkVideo;
        CornerImageView ivOneImg;
        TextImageView tvCount;
        TextImageView tvVideoTime;
        TextImageView tvMore;
        ImageView ivVip;
        ImageView ivTop;
        TextView tvFollow;
        TextView tvUnFollow;

        /**
         * The grid adapter loads each URL with Glide, using grid_default_image for null or failed
         * loads, and tapping a cell opens ImgGroupActivity at that cell's index.
         */
        NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                Glide.with(context).load(s)
                        .fallback(R.mipmap.grid_default_image)
                        .error(R.mipmap.grid_default_image)
                        .into(imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                Intent intent = new Intent(contextHolder, ImgGroupActivity.class);
                intent.putExtra("ImgIndex", index);
                // The cast assumes the grid hands back an ArrayList, because
                // putStringArrayListExtra accepts only that type.
                intent.putStringArrayListExtra("ImgList", (ArrayList<String>) list);
                contextHolder.startActivity(intent);
            }
        };
        NineGridImageView<String> mNineImg;

        /**
         * Looks up every child view once, so binds only set content; the grid adapter is attached
         * here before any data is bound.
         */
        MorePostViewHolder(@NonNull View itemView, Activity context) {
            super(itemView);
            contextHolder = context;
            clPosts = itemView.findViewById(R.id.cl_more_posts);
            ivUserImg = itemView.findViewById(R.id.iv_user_img_posts);
            tvUserName = itemView.findViewById(R.id.tv_user_posts);
            tvLoc = itemView.findViewById(R.id.tv_loc_posts);
            tvTime = itemView.findViewById(R.id.tv_time_posts);
            tvContent = itemView.findViewById(R.id.tv_title_posts);
            tvShare = itemView.findViewById(R.id.tv_share_posts);
            tvComment = itemView.findViewById(R.id.tv_comment_posts);
            tvLiked = itemView.findViewById(R.id.tv_liked_posts);
            cvIjkView = itemView.findViewById(R.id.cv_posts);
            ivVideoImg = itemView.findViewById(R.id.iv_content_posts);
            ivPlayVideo = itemView.findViewById(R.id.iv_play_posts);
            ijkVideo = itemView.findViewById(R.id.video_more_posts);
            ivOneImg = itemView.findViewById(R.id.iv_one_img_posts);
            tvCount = itemView.findViewById(R.id.tv_count_posts);
            tvVideoTime = itemView.findViewById(R.id.tv_video_time_posts);
            tvMore = itemView.findViewById(R.id.tv_more_posts);
            ivVip = itemView.findViewById(R.id.iv_user_vip_posts);
            ivTop = itemView.findViewById(R.id.iv_sticky_posts);
            tvFollow = itemView.findViewById(R.id.tv_follow_posts);
            tvUnFollow = itemView.findViewById(R.id.tv_un_follow_posts);

            //图片圆角
            ivOneImg.setRoundCorner(BannerUtils.dp2px(6));
            //九宫格图片
            mNineImg = itemView.findViewById(R.id.iv_nine_posts);
            //设置adapter
            mNineImg.setAdapter(mAdapter);

            // When the player reports play state 5, the holder shows the cover and play button
            // again and hides the player itself, with no rebind needed.
            ijkVideo.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    switch (playState) {
                        case 5://完成播放
                            //视频播放完成，恢复封面
                            ivVideoImg.setVisibility(View.VISIBLE);
                            ivPlayVideo.setVisibility(View.VISIBLE);
                            ijkVideo.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            });


        }

        /**
         * Passes the post's URL list to the grid, which shows the images through mAdapter.
         */
        private void bind(GridPost post) {
            //多图看板
            mNineImg.setImagesData(post.getMImgUrlList());

        }

    }

    /**
     * item触发事件
     */
    public interface OnItemClickListener {
        /**
         * kind receives the clicked view's resource id, which tells the listener which part of the
         * row was tapped; position is the layout position taken at bind.
         */
        void onItemClick(View v, int kind, int position);

        void onItemLongClick(View v, int position);

    }

    /**
     * Runs at the end of every bind and replaces the previous listeners, so a recycled holder
     * never keeps handlers for its earlier item.
     */
    private void setUpItemEvent(final MorePostViewHolder holder) {
        if (mListener != null) {
            // pos is read once here, so every handler below acts on the item at the layout
            // position recorded at this bind.
            final int pos = holder.getLayoutPosition();
            holder.ivUserImg.setOnClickListener(v -> {
                mListener.onItemClick(holder.ivUserImg, holder.ivUserImg.getId(), pos);
            });
            holder.clPosts.setOnClickListener(v -> {
                mListener.onItemClick(holder.clPosts, holder.clPosts.getId(), pos);
            });
            holder.tvMore.setOnClickListener(v -> {
                mListener.onItemClick(holder.tvMore, holder.tvMore.getId(), pos);
            });
            holder.tvShare.setOnClickListener(v -> {
                mListener.onItemClick(holder.tvShare, holder.tvShare.getId(), pos);
            });
            // For a signed-in user the like is toggled locally before the listener is told. For
            // example, a count of 5 that is liked becomes 4 and unliked, and a count of 5 that is
            // not liked becomes 6 and liked.
            holder.tvLiked.setOnClickListener(view -> {
                if (User.Companion.getCurrentUser().isLogin()) {
                    // Clamping first means a stored -3 on an unliked post becomes 0 and then 1.
                    int likeCount = Math.max(mDataList.get(pos).getLikedCount(), 0);
                    if (mDataList.get(pos).isLike()) {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked);
                        mDataList.get(pos).setLikedCount(--likeCount);
                        mDataList.get(pos).setLike(false);
                    } else {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red);
                        mDataList.get(pos).setLikedCount(++likeCount);
                        mDataList.get(pos).setLike(true);
                    }
                    holder.tvLiked.setText(String.valueOf(likeCount));
                }
                // The listener is called even when no user is signed in, in which case nothing was
                // toggled.
                mListener.onItemClick(holder.tvLiked, holder.tvLiked.getId(), pos);
            });
            // The cover and play button are hidden and the player is shown before the listener
            // runs. The listener gets the player view but the play button's id.
            holder.ivPlayVideo.setOnClickListener(v -> {
                holder.ivVideoImg.setVisibility(View.GONE);
                holder.ivPlayVideo.setVisibility(View.GONE);
                holder.ijkVideo.setVisibility(View.VISIBLE);
                mListener.onItemClick(holder.ijkVideo, holder.ivPlayVideo.getId(), pos);
            });
            // Returning false leaves the long press unconsumed, so the view's normal long-click
            // handling still runs.
            holder.ivUserImg.setOnLongClickListener(view -> {
                mListener.onItemLongClick(holder.ivUserImg, pos);
                // The long-click result is false whatever the listener does.
                return false;
            });
            /*
             * 关注 & 取关
             * */
            holder.tvFollow.setOnClickListener(view -> {
                // Signed-out users get a warning tip and no request is sent; the cast needs the
                // Activity passed to the constructor to be an AppCompatActivity.
                if (!User.Companion.getCurrentUser().isLogin()) {
                    TipDialog.show((AppCompatActivity) mContext, "请登陆", TipDialog.TYPE.WARNING);
                    return;
                }
                // The wait dialog is dismissed in both callbacks, so it closes whether the request
                // succeeds, fails or returns another code.
                WaitDialog.show((AppCompatActivity) mContext, null);
                // Sends the signed-in user's token, id, gender, avatar and nickname together with
                // the author's id, avatar and nickname, plus the constant 2, to setFollowInfo.
                new MsgViewModel().setFollowInfo(Settings.Companion.create(mContext).getToken(),
                        Settings.Companion.create(mContext).getUserId(), mDataList.get(pos).getUserId(),
                        Settings.Companion.create(mContext).getGender(), Settings.Companion.create(mContext).getHeadImgUrl(),
                        Settings.Companion.create(mContext).getNickname(), mDataList.get(pos).getHeadImgUrl(),
                        mDataList.get(pos).getNickname(), 2)
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(new BaseCallBack<ApiResponse>() {
                            @Override
                            protected void onNextResponse(ApiResponse response) {
                                WaitDialog.dismiss();
                                // Only code 200 switches the labels. Any other code closes the
                                // dialog and leaves the follow label showing, and the
                                // followed-list preference is not updated here.
                                if (200 == response.getCode()) {
                                    holder.tvFollow.setVisibility(View.GONE);
                                    holder.tvUnFollow.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            protected void onErrorResponse(Throwable ex) {
                                // Errors only close the dialog, so the labels keep their state
                                // from before the tap.
                                WaitDialog.dismiss();
                            }
                        });

            });
            // Mirrors the follow handler with the same login check and dialogs, but calls
            // cancelFollow with only the token, the user's id and the author's id.
            holder.tvUnFollow.setOnClickListener(view -> {
                if (!User.Companion.getCurrentUser().isLogin()) {
                    TipDialog.show((AppCompatActivity) mContext, "请登陆", TipDialog.TYPE.WARNING);
                    return;
                }
                WaitDialog.show((AppCompatActivity) mContext, null);
                // rxSchedulerHelper is composed before subscribe, and the callbacks then change
                // the holder's views.
                new MsgViewModel().cancelFollow(Settings.Companion.create(mContext).getToken()
                        , Settings.Companion.create(mContext).getUserId(), mDataList.get(pos).getUserId())
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(new BaseCallBack<ApiResponse>() {
                            @Override
                            protected void onNextResponse(ApiResponse response) {
                                WaitDialog.dismiss();
                                // A 200 response shows the follow label again; other codes leave
                                // the unfollow label visible.
                                if (200 == response.getCode()) {
                                    holder.tvFollow.setVisibility(View.VISIBLE);
                                    holder.tvUnFollow.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            protected void onErrorResponse(Throwable ex) {
                                WaitDialog.dismiss();
                            }
                        });
            });

        }
    }

}
