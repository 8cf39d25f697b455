/*
 * Shows each entry's id text in a read-only row, with no click handling or selection state.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

public class VoiceControlDescribeItemAdapter extends RecyclerView.Adapter<VoiceControlDescribeItemAdapter.NovaItemVH> {
    private List<NovaCamRecyItemBean> mlist;

    public VoiceControlDescribeItemAdapter(List<NovaCamRecyItemBean> list) {
        this.mlist = list;
    }

    @Override
    public NovaItemVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_voice_control_describe, viewGroup, false);
        return new NovaItemVH(view);
    }

    @Override
    public void onBindViewHolder(NovaItemVH viewHolder, int i) {
        // Only getmId is used; the entry's selection flag is ignored here.
        viewHolder.tvVcd.setText(mlist.get(i).getmId());
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed in, which the adapter does not copy.
        return mlist.size();
    }

    /***
     * 声控词条item
     */
    class NovaItemVH extends RecyclerView.ViewHolder {
        private TextView tvVcd;

        NovaItemVH(View view) {
            super(view);
            tvVcd = view.findViewById(R.id.tv_vcd);
        }
    }
}
