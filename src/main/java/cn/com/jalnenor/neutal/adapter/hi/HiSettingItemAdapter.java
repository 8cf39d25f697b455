/*
 * Shows a list of HiCamRecyItemBean entries in RecyclerView rows inflated from item_resolution,
 * putting each entry's getmIndex value into the row's text view. The list given to the constructor
 * is held as is, so later changes to it show up once the adapter is notified.
 */
package cn.com.jalnenor.neutal.adapter.hi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.cam.child.hitabs.HiCamRecyItemBean;

import java.util.List;

public class HiSettingItemAdapter extends RecyclerView.Adapter<HiSettingItemAdapter.HiItemVH> {
    /**
     * Held by reference, not copied; both getItemCount and binding read it at call time.
     */
    private List<HiCamRecyItemBean> mList;
    public HiSettingItemAdapter(List<HiCamRecyItemBean> list){
        this.mList = list;
    }

    @NonNull
    @Override
    public HiItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false);
        return new HiItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HiItemVH holder, int position) {
        // The value from getmIndex goes straight to setText; position must be a valid index in
        // mList, whose size getItemCount reports.
        holder.tvResolution.setText(mList.get(position).getmIndex());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HiItemVH extends RecyclerView.ViewHolder{
        private ImageView ivSelect;
        private TextView tvResolution;
        private RelativeLayout item_relat;
        HiItemVH(@NonNull View itemView) {
            super(itemView);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_Select);
            tvResolution = (TextView) itemView.findViewById(R.id.tv_Resolution);
            item_relat = (RelativeLayout) itemView.findViewById(R.id.item_relat);
        }
    }
}
