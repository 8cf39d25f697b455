/*
 * Lists resolution choices with a selection mark. A tap on an unselected row clears every bean,
 * marks the tapped one, redraws the list and then tells the listener, so only the tapped choice
 * stays selected.
 */
package cn.com.jalnenor.neutal.adapter.gs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.gs.GsResolutionBean;

import java.util.List;

public class GsResolutionAdapter extends RecyclerView.Adapter<GsResolutionAdapter.ResolutionVH> {

    private List<GsResolutionBean> mlist;
    private OnItemClickLitener mOnItemClickLitener;

    public GsResolutionAdapter(List<GsResolutionBean> list) {

        mlist = list;
    }

    @NonNull
    @Override
    public ResolutionVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResolutionVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionVH holder, int position) {
        holder.ivSelect.setSelected(mlist.get(position).isSelected());
        holder.tvResolution.setText(mlist.get(position).getResolutionText());

        // A tap on the row that is already selected returns early, so the listener hears only real
        // changes. The position is the one captured at bind time, and notifyDataSetChanged rebinds
        // every row so the old mark clears.
        holder.item_relat.setOnClickListener(v -> {
            if (mlist.get(position).isSelected()) {
                return;
            }
            for (GsResolutionBean item : mlist) {
                item.setSelected(false);
            }
            mlist.get(position).setSelected(true);
            notifyDataSetChanged();
            // The listener gets the updated list, the tapped row's text view and its position, and
            // it must be registered before any tap.
            mOnItemClickLitener.onItemClick(mlist, holder.tvResolution, position);

        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    class ResolutionVH extends RecyclerView.ViewHolder {

        private TextView tvResolution;
        private ImageView ivSelect;
        private RelativeLayout item_relat;

        /**
         * Views are looked up once per holder here rather than on every bind.
         */
        ResolutionVH(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_Select);
            tvResolution = itemView.findViewById(R.id.tv_Resolution);
            item_relat = itemView.findViewById(R.id.item_relat);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(List<GsResolutionBean> list, View view, int pos);
    }
}
