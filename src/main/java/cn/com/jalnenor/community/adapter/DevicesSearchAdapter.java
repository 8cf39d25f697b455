/*
 * Shows search-history strings as tappable chips. The first entry gets red text on a light-red
 * background, and all others get dark text on a gray background. addData inserts a string at a
 * given index in the shared list and notifies the RecyclerView, so the new chip animates in and
 * later chips rebind. Taps report the chip container's id and its bind-time position to the
 * listener.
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

import java.util.List;

public class DevicesSearchAdapter extends RecyclerView.Adapter<DevicesSearchAdapter.SearchHistoryViewHolder> {
    private List<String> mDataList;
    private Context mContext;
    public OnItemClickListener mListener;
    public LayoutInflater mInflater;

    public DevicesSearchAdapter(Context context,  List<String> dataList) {
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void addData(int position,Object data) {
        // The cast throws ClassCastException for any non-String argument. List.add(index, value)
        // accepts indexes from 0 to size inclusive and throws outside that range.
        mDataList.add(position, (String) data);
        notifyItemInserted(position);
        // Rows from position onward shift by one, so they are rebound. For example, inserting at 0
        // into three entries gives four and rebinds all four, which moves the first-entry
        // highlight to the new string.
        notifyItemRangeChanged(position, mDataList.size() - position);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.recycle_device_search, viewGroup, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder searchHistoryViewHolder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        // Only position 0 is highlighted. Both branches set color and background, so recycled
        // chips never keep stale styling.
        if (position == 0) {
            searchHistoryViewHolder.tvItemHistory.setTextColor(mContext.getResources().getColor(R.color.color_E02020));
            searchHistoryViewHolder.llSearchHistory.setBackgroundResource(R.drawable.shape_four_fff3f3);
        } else {
            searchHistoryViewHolder.tvItemHistory.setTextColor(mContext.getResources().getColor(R.color.color_3F3F3F));
            searchHistoryViewHolder.llSearchHistory.setBackgroundResource(R.drawable.shape_four_f5f5f5);
        }
        searchHistoryViewHolder.tvItemHistory.setText(mDataList.get(position));
        setUpItemEvent(searchHistoryViewHolder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private void setUpItemEvent(SearchHistoryViewHolder holder) {
        if (mListener != null) {
            // Captured at bind time, so the reported position is the one the chip had when it was
            // last bound.
            final int id = holder.getLayoutPosition();
            holder.llSearchHistory.setOnClickListener((View.OnClickListener) v ->
                    mListener.onItemClick(holder.llSearchHistory, holder.llSearchHistory.getId(), id));
        }
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llSearchHistory;
        TextView tvItemHistory;

        SearchHistoryViewHolder(View view) {
            super(view);
            llSearchHistory = view.findViewById(R.id.ll_item_search);
            tvItemHistory = view.findViewById(R.id.tv_item_search);
        }
    }

}
