/*
 * Shows selectable tabs built from VideoEntity elements, whose selector flag decides each tab's
 * look. A selected tab has its name drawn black with the line view visible, and any other tab is
 * gray with the line hidden. Clicking a tab reports it to the listener, moves the flag to that
 * element and redraws the list. Selection state therefore lives in the shared entity list, not in
 * the adapter.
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

public class DeviceClassifyAdapter extends RecyclerView.Adapter<DeviceClassifyAdapter.ClassifyViewHolder> {
    private List<VideoEntity> mDataList;
    private Context mContext;
    public LayoutInflater mInflater;
    public OnItemClickListener mListener;

    public DeviceClassifyAdapter(Context context, List<VideoEntity> dataList) {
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
    public ClassifyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.recycle_device_classify, viewGroup, false);
        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder classifyViewHolder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        classifyViewHolder.tvItem.setText(mDataList.get(position).getVideoName());
        // Both branches set a color, so a recycled holder never keeps the previous tab's color.
        classifyViewHolder.tvItem.setTextColor(mDataList.get(position).getSelector() ? mContext.getResources().getColor(android.R.color.black)
                : mContext.getResources().getColor(R.color.gray_text));
        // GONE also removes the line from layout, not just from view.
        classifyViewHolder.tvLine.setVisibility(mDataList.get(position).getSelector() ? View.VISIBLE : View.GONE);
        setUpItemEvent(classifyViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private void setUpItemEvent(ClassifyViewHolder holder, int position) {
        if (mListener != null) {
            // The listener receives id, the layout position at bind time, while position, the bind
            // argument, picks the entity to flag. The lambda captures both when the tab is bound.
            final int id = holder.getLayoutPosition();
            holder.llTab.setOnClickListener((View.OnClickListener) v -> {
                mListener.onItemClick(holder.llTab, holder.llTab.getId(), id);
                //设置选中状态
                for (VideoEntity entity : mDataList) {
                    entity.setSelector(false);
                    mDataList.get(position).setSelector(true);
                }
                // A full redraw is needed because the previously selected tab, wherever it is,
                // must be rebound as gray.
                notifyDataSetChanged();
            });
        }
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTab;
        TextView tvItem, tvLine;

        ClassifyViewHolder(View view) {
            super(view);
            llTab = view.findViewById(R.id.ll_classify);
            tvItem = view.findViewById(R.id.tv_item_classify);
            tvLine = view.findViewById(R.id.tv_item_line_classify);
        }
    }

}
