/*
 * Shows a single-choice list of options, each row with its id text and a selected mark. Tapping an
 * unselected row clears every flag in the shared list and marks that row. It then redraws all rows
 * and calls the listener with the list, the text view and the index. Tapping the selected row does
 * nothing. The listener must be set before any tap.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

/**
 * 选择适配器
 */

public class NovaSettingItemAdapter extends RecyclerView.Adapter<NovaSettingItemAdapter.NovaItemVH> {
    /**
     * The adapter mutates the selection flags in this list, so the caller sees the change.
     */
    private List<NovaCamRecyItemBean> mlist;
    private OnItemClickLitener mOnItemClickLitener;

    public NovaSettingItemAdapter(List<NovaCamRecyItemBean> list) {
        this.mlist = list;
    }

    @Override
    public NovaItemVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_resolution, viewGroup, false);
        return new NovaItemVH(view);
    }

    @Override
    public void onBindViewHolder(NovaItemVH viewHolder, int i) {
        viewHolder.ivSelect.setSelected(mlist.get(i).isSelected());
        viewHolder.tvResolution.setText(mlist.get(i).getmId());
        // The index i is captured at bind time; notifyDataSetChanged rebinds every row, so each
        // listener gets the current index.
        viewHolder.item_relat.setOnClickListener(v -> {
            if (mlist.get(i).isSelected()) {
                return;
            }
            for (NovaCamRecyItemBean m : mlist) {
                m.setSelected(false);
            }
            mlist.get(i).setSelected(true);
            notifyDataSetChanged();
            // Runs after the flags are updated, so the list passed already has exactly this row
            // selected.
            mOnItemClickLitener.onItemClick(mlist, viewHolder.tvResolution, i);
        });
    }

    /***
     * 设置item点击监听
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /***
     * 点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(List<NovaCamRecyItemBean> novaCamRecyItemBeanList, View v, int postion);
    }

    /***
     * 分辨率item
     */
    class NovaItemVH extends RecyclerView.ViewHolder {
        private TextView tvResolution;
        private ImageView ivSelect;
        private RelativeLayout item_relat;

        NovaItemVH(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_Select);
            tvResolution = view.findViewById(R.id.tv_Resolution);
            item_relat = view.findViewById(R.id.item_relat);
        }
    }
}
