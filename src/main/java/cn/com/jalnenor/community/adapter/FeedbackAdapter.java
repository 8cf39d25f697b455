/*
 * Shows feedback-type choices as a single-select list of text items. The chosen index is drawn red
 * on a chosen-state image, and every other item is gray on a gray shape. The selected index is
 * kept in the adapter, set on click before the listener is told, and followed by a full redraw.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FbViewHolder> {
    private Context mContext;
    private List<String> mDataList;
    public OnItemClickListener mListener;
    public LayoutInflater mInflater;
    private int selectIndex;

    public FeedbackAdapter(Context context,  List<String> list) {
        mContext = context;
        mDataList = list;
        mInflater = LayoutInflater.from(context);
        // Starts with the second item, index 1, preselected. Any negative value would leave no
        // item highlighted.
        selectIndex = 1;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public FbViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.recycle_view_fb, viewGroup, false);
        return new FbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FbViewHolder fbViewHolder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        String item = mDataList.get(position);
        fbViewHolder.tvItem.setText(item);
        // For example, with selectIndex 1 and three items, only the second row is drawn red. Both
        // branches set text color and background, so recycled rows are reset.
        if (selectIndex >= 0 && selectIndex == position) {
            fbViewHolder.tvItem.setTextColor(mContext.getResources().getColor(R.color.red_text_43));
            fbViewHolder.tvItem.setBackgroundResource(R.mipmap.img_fb_choose);
        } else {
            fbViewHolder.tvItem.setTextColor(mContext.getResources().getColor(R.color.gray_bg_66));
            fbViewHolder.tvItem.setBackgroundResource(R.drawable.shape_fb_type_item_gray);
        }
        setUpItemEvent(fbViewHolder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class FbViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        FbViewHolder(View view) {
            super(view);
            tvItem = view.findViewById(R.id.tv_item_fb);
        }
    }

    private void setUpItemEvent(FbViewHolder holder) {
        if (mListener != null) {
            // Read at bind time and captured by the lambda, and used both as the new selection and
            // as the value sent to the listener.
            final int position = holder.getLayoutPosition();
            holder.tvItem.setOnClickListener((View.OnClickListener) v -> {
                selectIndex = position;
                mListener.onItemClick(holder.tvItem, position);
                // Redraws all rows so the previously selected item returns to gray, which also
                // refreshes each captured position.
                notifyDataSetChanged();
            });
        }
    }

}
