/*
 * Binds system notice entries into RecyclerView rows with an avatar, a title, a relative time,
 * HTML content shown as plain text in a ShowAllTextView limited to three lines, and an optional
 * cover image. The cover shows only for type 7 and the play icon only for kind 1, and each is
 * decided on its own. Taps on the content area and the avatar go to the optional listener with the
 * position read at bind time. addData and deleteData change the caller's list and refresh every
 * row.
 */
package cn.com.jalnenor.community.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.MsgInformEntity;
import cn.com.jalnenor.community.utils.DateUtils;
import cn.com.jalnenor.community.widgets.ShowAllTextView;
import cn.com.jalnenor.community.widgets.banner.CornerImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhpan.bannerview.utils.BannerUtils;

import java.text.ParseException;
import java.util.List;

public class MsgInformAdapter extends RecyclerView.Adapter<MsgInformAdapter.MsgInformViewHolder> {
    /**
     * Held as an Activity and passed to Glide.with, which ties image loads to that Activity's
     * lifecycle.
     */
    private Activity mContext;
    public LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private List<MsgInformEntity.DataBean.ListBean> mDataList;

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public MsgInformAdapter(Activity context, List<MsgInformEntity.DataBean.ListBean> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a copy of the entry at position to the end; positions below 1 are ignored and a
     * position at or past the size throws.
     */
    public void addData(int position) {
        if (position >= 1) {
            mDataList.add(mDataList.get(position));
            notifyDataSetChanged();
        }
    }

    /**
     * Sends only a full refresh after removal, which rebinds every visible row and its stored
     * click position.
     */
    public void deleteData(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgInformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycle_msg_inform, parent, false);
        return new MsgInformAdapter.MsgInformViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgInformViewHolder holder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        MsgInformEntity.DataBean.ListBean listBean = mDataList.get(position);
        String headImgUrl = listBean.getHeadImgUrl();
        String title = listBean.getTitle();
        // A ParseException leaves createTime null, which is shown as an empty string below.
        String createTime = null;
        try {
            createTime = DateUtils.fromToday(listBean.getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String content = listBean.getContent();
        String imgUrl = listBean.getCoverUrl();

        if (title != null) {
            holder.tvTitle.setText(title);
        }
        holder.tvTime.setText(createTime != null ? createTime.trim() : "");
        // Html.fromHtml(...).toString() removes tags and styling and keeps only the text. trim
        // drops the leading and trailing newlines that block tags such as paragraphs leave. Null
        // or empty content hides the view completely.
        if (content != null && !content.isEmpty()) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setMaxShowLines(3);
            Log.d("test", "content = " + content);
            holder.tvContent.setMyText(Html.fromHtml(content).toString().trim());
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        // A null cover URL clears the previous image. Visibility below depends on type
        // alone.
        if (imgUrl != null) {
            Glide.with(mContext).load(imgUrl).into(holder.ivContent);
        } else {
            Glide.with(mContext).clear(holder.ivContent);
        }
        Glide.with(mContext)
                .load(headImgUrl)
                .apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.img_user_head)
                .error(R.mipmap.img_user_head)
                .into(holder.ivHead);

        // The play icon follows kind and the cover follows type separately, so a kind-1 entry of a
        // type other than 7 shows the play icon with no cover.
        holder.ivPlay.setVisibility(1 == listBean.getKind() ? View.VISIBLE : View.GONE);
        holder.ivContent.setVisibility(7 == listBean.getType() ? View.VISIBLE : View.GONE);

        setUpItemEvent(holder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Reads the layout position once, during binding; both handlers report that stored value.
     * Nothing is attached when no listener is set.
     */
    private void setUpItemEvent(MsgInformViewHolder holder) {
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
     * Looks up the row's child views once per inflated layout; ivContent is a CornerImageView so
     * its corners can be rounded.
     */
    static class MsgInformViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead, ivVip, ivPlay;
        CornerImageView ivContent;
        TextView tvTitle, tvTime;
        ShowAllTextView tvContent;
        ConstraintLayout clContent;

        MsgInformViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head_msg_inform);
            tvTitle = itemView.findViewById(R.id.tv_name_msg_inform);
            tvTime = itemView.findViewById(R.id.tv_time_msg_inform);
            tvContent = itemView.findViewById(R.id.tv_content_msg_inform);
            clContent = itemView.findViewById(R.id.cl_content_msg_inform);
            ivContent = itemView.findViewById(R.id.iv_content_msg_inform);
            ivVip = itemView.findViewById(R.id.iv_user_msg_inform);
            ivPlay = itemView.findViewById(R.id.iv_play_msg_inform);
            ivContent.setRoundCorner(BannerUtils.dp2px(6));
        }
    }
}
