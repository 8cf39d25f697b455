/*
 * Shows letter tabs from VideoEntity elements. The selector flag draws the selected tab's name red
 * with its icon view visible, and draws every other tab dark with the icon hidden. A tap notifies
 * the listener, then moves the flag to the tapped element and redraws every tab. The selection is
 * kept in the shared entity list that the caller passed in.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.domain.VideoEntity;

import java.util.List;

public class DeviceLetterAdapter extends RecyclerView.Adapter<DeviceLetterAdapter.LetterViewHolder> {
    private List<VideoEntity> mDataList;
    private Context mContext;
    public LayoutInflater mInflater;
    public OnItemClickListener mListener;

    public DeviceLetterAdapter(Context context, List<VideoEntity> dataList) {
        mDataList = dataList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public LetterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.recycle_device_letter, viewGroup, false);
        return new LetterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LetterViewHolder holder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        holder.tvItem.setText(mDataList.get(position).getVideoName());
        // Both branches set a color, so recycled holders never keep a stale highlight.
        holder.tvItem.setTextColor(mDataList.get(position).getSelector() ? mContext.getResources().getColor(R.color.red_bg) :
                mContext.getResources().getColor(R.color.black_text_3));
        // GONE takes the icon out of layout entirely for unselected tabs.
        holder.tvIcon.setVisibility(mDataList.get(position).getSelector() ? View.VISIBLE : View.GONE);
        setUpItemEvent(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private void setUpItemEvent(LetterViewHolder holder, int position) {
        if (mListener != null) {
            // The listener gets this bind-time layout position, while the bind argument position
            // chooses which entity is flagged. The lambda captures both values.
            final int id = holder.getLayoutPosition();
            holder.llTab.setOnClickListener((View.OnClickListener) v -> {
                mListener.onItemClick(holder.llTab, holder.llTab.getId(), id);
                //设置选中状态
                for (VideoEntity entity : mDataList) {
                    entity.setSelector(false);
                    mDataList.get(position).setSelector(true);
                }
                // Rebinds all tabs so the old selection is drawn unselected.
                notifyDataSetChanged();
            });
        }
    }

    static class LetterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTab;
        TextView tvItem, tvIcon;

        LetterViewHolder(View view) {
            super(view);
            llTab = view.findViewById(R.id.ll_letter);
            tvItem = view.findViewById(R.id.tv_item_letter);
            tvIcon = view.findViewById(R.id.tv_item_line_letter);
        }
    }

}
