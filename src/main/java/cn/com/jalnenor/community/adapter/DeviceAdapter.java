/*
 * Lists devices in a RecyclerView that mixes section-title rows and product rows, chosen per
 * element by its isTitle flag. getItemViewType maps each element to a view type.
 * onCreateViewHolder inflates the matching layout into a HolderTitle or a HolderItem, and
 * onBindViewHolder fills either the title text or the product name and image. Both holder kinds
 * extend DeviceViewHolder, which looks up the shared click container, and taps go to one listener
 * with the row position.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.DeviceEntity;

import com.bumptech.glide.Glide;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    /**
     * Row kinds derived from each element's isTitle flag in getItemViewType.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    public Context mContext;
    public List<DeviceEntity.DataBean> mDataList;
    public OnItemClickListener mListener;
    public LayoutInflater mInflater;

    public DeviceAdapter(Context context, List<DeviceEntity.DataBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //添加item
    public void addData(int position) {
        // Appends the element at position to the end of the list and ignores positions below 1.
        // For example, addData(1) on [t,p] gives [t,p,p].
        if (position >= 1) {
            mDataList.add(mDataList.get(position));
            notifyDataSetChanged();
        }
    }

    //删除item
    public void deleteData(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The test is against VIEW_TYPE_ITEM, so VIEW_TYPE_TITLE and any other type value both
        // produce a title holder.
        return viewType != VIEW_TYPE_ITEM ? new HolderTitle(mInflater.inflate(R.layout.recycle_device_title, viewGroup, false)) :
                new HolderItem(mInflater.inflate(R.layout.recycle_device_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        if (mDataList.size() <= 0) {
            return;
        }
        DeviceEntity.DataBean item = mDataList.get(position);
        // Uses the same isTitle test as getItemViewType, so a title element meets a HolderTitle
        // with tvTitle set, and a product element meets a HolderItem with tvItem and ivItem set.
        // The remaining holder fields stay null.
        if (item.isTitle()) {
            holder.tvTitle.setText(item.getTitle());
        } else {
            holder.tvItem.setText(item.getProductName());
            // Glide loads the URL asynchronously. A null URL shows the fallback image and a failed
            // load shows the error image, and both are the same default grid picture.
            Glide.with(mContext).load(item.getImgUrl())
                    .fallback(R.mipmap.grid_default_image)
                    .error(R.mipmap.grid_default_image)
                    .into(holder.ivItem);
        }
        // Handlers are attached only after an element was bound, because the empty-list return
        // above skips this.
        setUpItemEvent(holder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        DeviceEntity.DataBean item = mDataList.get(position); // Get your item.
        if (item.isTitle()) {
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_ITEM;
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up by the same id for both title and item layouts, and used as the click target
         * for either kind.
         */
        LinearLayout clItem;
        TextView tvItem, tvTitle;
        ImageView ivItem;

        DeviceViewHolder(View view) {
            super(view);
            clItem = view.findViewById(R.id.ll_devices_item);
        }
    }

    static class HolderTitle extends DeviceViewHolder {
        HolderTitle(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_device_title);
        }
    }

    static class HolderItem extends DeviceViewHolder {
        HolderItem(View view) {
            super(view);
            tvItem = view.findViewById(R.id.tv_device_item);
            ivItem = view.findViewById(R.id.iv_device_item);
        }
    }

    private void setUpItemEvent(DeviceViewHolder holder) {
        if (mListener != null) {
            // Read at bind time and captured by the lambda, so a tap reports the position the row
            // had when it was last bound.
            final int position = holder.getLayoutPosition();
            holder.clItem.setOnClickListener((View.OnClickListener) v -> mListener.onItemClick(holder.clItem, position));
        }
    }

}
