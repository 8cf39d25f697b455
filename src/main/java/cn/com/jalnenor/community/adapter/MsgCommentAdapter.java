/*
 * Binds comment and reply notifications into RecyclerView rows, each with an avatar, nickname,
 * relative time, an optional quoted original message and a reply line. The adapter keeps the
 * caller's list reference, so addData and deleteData change that same list and then refresh the
 * rows. Taps on the content area and the avatar go to one optional listener, with the tapped view,
 * its id and the position read when the row was bound. The listener must be set before rows are
 * bound, because handlers are attached only during binding.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.MsgCommentEntity;
import cn.com.jalnenor.community.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.util.List;

public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.MsgCommentViewHolder> {

    public LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Same list object the caller passed in; getItemCount and binding read it directly, so changes
     * made from outside show only after a notify call.
     */
    private List<MsgCommentEntity.DataBean.ListBean> mDataList;

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int postion);
    }


    /**
     * Only rows bound after this call get click handlers, since setUpItemEvent checks the listener
     * while binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public MsgCommentAdapter(Context context, List<MsgCommentEntity.DataBean.ListBean> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a second copy of the entry at position to the end of the list. Positions below 1 are
     * ignored, and a position at or past the size throws from get. Example: with 3 entries,
     * addData(1) puts entry 1 again at index 3, making 4 rows.
     */
    public void addData(int position) {
        if (position >= 1) {
            mDataList.add(mDataList.get(position));
            notifyDataSetChanged();
        }
    }

    /**
     * Sends both a removal notice and a full refresh; the full refresh rebinds the rows below,
     * which re-captures their shifted positions for the click handlers.
     */
    public void deleteData(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycle_msg_comment, parent, false);
        return new MsgCommentAdapter.MsgCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgCommentViewHolder holder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        MsgCommentEntity.DataBean.ListBean listBean = mDataList.get(position);
        String headImgUrl = listBean.getHeadImgUrl();
        String Nickname = listBean.getNickname();
        // Stays null when the time is missing or fails to parse, and is then shown as an empty
        // string.
        String CreateTime = null;
        try {
            Log.d("ttttt", "----" + listBean.getCreateTime());
            // A null create time skips the date conversion; the rest of the row is still bound.
            if (listBean.getCreateTime() != null) {
                CreateTime = DateUtils.fromToday(listBean.getCreateTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("ttttt", "eeeee+"+e.getMessage());
        }
        String msg = listBean.getMessage();
        String msgReply = listBean.getMessageReply();

        // The avatar is circle-cropped; a null URL uses the fallback drawable and a failed load
        // uses the same default head image.
        Glide.with(mContext)
                .load(headImgUrl)
                .apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.img_user_head)
                .error(R.mipmap.img_user_head)
                .into(holder.ivHead);
        if (Nickname != null) {
            holder.tvName.setText(Nickname);
        }
        holder.tvTime.setText(CreateTime != null ? CreateTime : "");
        // The quoted block is hidden for a null or empty message. Type 1 gets a label for the
        // user's own post and type 2 a label for the user's own comment; any other type is shown
        // with no label.
        if (msg != null && !msg.isEmpty()) {
            holder.llMsg.setVisibility(View.VISIBLE);
            if (1 == listBean.getType()) {
                msg = "我的帖子：" + msg;
            } else if (2 == listBean.getType()) {
                msg = "我的评论：" + msg;
            }
            holder.tvMsg.setText(msg);
        } else {
            holder.llMsg.setVisibility(View.GONE);
        }
        // A null reply clears the reply view.
        if (msgReply != null) {
            // Any non-null reply gets the fixed prefix, so an empty reply still shows the prefix
            // alone.
            msgReply = "回复我：" + msgReply;
            holder.tvReplyMsg.setText(msgReply);
        } else {
            holder.tvReplyMsg.setText("");
        }

        // The badge shows only for the entry whose user id equals 1 and is hidden for every other
        // row.
        holder.ivVip.setVisibility(1 == listBean.getUserId() ? View.VISIBLE : View.GONE);

        // Handlers are attached again on each bind, so a recycled holder reports the position of
        // the row it now shows.
        setUpItemEvent(holder);

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The layout position is read once, during binding; the click lambdas report that stored
     * value, not the holder's position at tap time. No handlers are attached when no listener is
     * set.
     */
    private void setUpItemEvent(MsgCommentViewHolder holder) {
        if (mListener != null) {
            int layoutPosition = holder.getLayoutPosition();

            holder.clContent.setOnClickListener(v -> {
                mListener.onItemClick(holder.clContent, holder.clContent.getId(), layoutPosition);
            });
            holder.ivHead.setOnClickListener(v -> {
                mListener.onItemClick(holder.ivHead, holder.ivHead.getId(), layoutPosition);
            });
        }
    }

    /**
     * Looks up the row's child views once per inflated layout so each bind reuses them.
     */
    static class MsgCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead, ivVip;
        TextView tvName, tvTime, tvMsg, tvReplyMsg;
        LinearLayout llMsg;
        ConstraintLayout clContent;

        MsgCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            clContent = itemView.findViewById(R.id.cl_reply_msg_comment);
            tvName = itemView.findViewById(R.id.tv_name_msg_comment);
            tvTime = itemView.findViewById(R.id.tv_time_msg_comment);
            llMsg = itemView.findViewById(R.id.ll_msg_msg_comment);
            tvMsg = itemView.findViewById(R.id.tv_msg_msg_comment);
            tvReplyMsg = itemView.findViewById(R.id.tv_reply_msg_comment);
            ivHead = itemView.findViewById(R.id.iv_head_msg_comment);
            ivVip = itemView.findViewById(R.id.iv_user_msg_comment);
        }
    }
}
