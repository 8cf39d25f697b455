/*
 * Presents resolution choices as a single-choice RecyclerView list. Tapping an unselected row
 * clears the selected flag on every entry, selects that row and redraws the list. It then reports
 * the list, the row's text view and the position to the listener set by setOnItemClickLitener.
 * Tapping the row that is already selected does nothing.
 */
package cn.com.jalnenor.neutal.adapter.hi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.ResolutionBean;

import java.util.List;

public class HiResolutionAdapter extends RecyclerView.Adapter<HiResolutionAdapter.ResolutionVH> {

    private List<ResolutionBean> mlist;

    private OnItemClickLitener mOnItemClickLitener;

    public HiResolutionAdapter(List<ResolutionBean> list) {
        this.mlist = list;
    }

    @Override
    public ResolutionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public void onBindViewHolder(ResolutionVH vh, int position) {
        // The selected state is read from the bean on every bind, so recycled rows show the right
        // state after notifyDataSetChanged.
        vh.ivSelect.setSelected(mlist.get(position).isSelected());
        vh.tvResolution.setText(mlist.get(position).getResolutionText());

        vh.item_relat.setOnClickListener(view -> {
                    if (mlist.get(position).isSelected()) {
                        return;
                    }

                    // Clearing every flag before setting one leaves exactly one entry selected
                    // after a click; for example, moving from entry 0 to entry 2 leaves only entry
                    // 2 true.
                    for (ResolutionBean bean : mlist) {
                        bean.setSelected(false);
                    }

                    mlist.get(position).setSelected(true);

                    notifyDataSetChanged();

                    // The listener runs after the list is already updated, so it sees the new
                    // selection.
                    mOnItemClickLitener.onItemClick( mlist, vh.tvResolution, position);
                }
        );
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ResolutionVH extends RecyclerView.ViewHolder {

        private ImageView ivSelect;
        private TextView tvResolution;
        private RelativeLayout item_relat;

        ResolutionVH(View view) {
            super(view);
            ivSelect = (ImageView) view.findViewById(R.id.iv_Select);
            tvResolution = (TextView) view.findViewById(R.id.tv_Resolution);
            item_relat = (RelativeLayout) view.findViewById(R.id.item_relat);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick( List<ResolutionBean> list, View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }
}
