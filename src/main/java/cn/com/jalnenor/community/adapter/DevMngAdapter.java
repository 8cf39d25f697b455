/*
 * Shows bound-device records in a RecyclerView, one row per record, filling four labelled text
 * fields and a default-device marker. Each bind first attaches click handlers for the row, the
 * unbind text and the default marker. All three go to one listener with the clicked view, its id
 * and the row position. The constructor keeps the caller's list reference, so addData, deleteData
 * and anyone holding getData() change the same list, and the two mutators then redraw every row.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.BoundMngEntity;

import java.util.List;

public class DevMngAdapter extends RecyclerView.Adapter<DevMngAdapter.DevMngViewHolder> {
    private List<BoundMngEntity.DataBean> mDataList;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, binding attaches no
     * click handlers.
     */
    private OnItemClickListener mListener;
    public LayoutInflater mInflater;

    public DevMngAdapter(Context context, List<BoundMngEntity.DataBean> dataList) {
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public DevMngViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.recycle_mng, viewGroup, false);
        return new DevMngViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DevMngViewHolder devMngViewHolder, int position) {
        // Handlers are attached before the empty-list check, so they are set even when no record
        // is shown.
        setUpItemEvent(devMngViewHolder);
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        // Each field shows a fixed label followed by the record's value: nickname, IMEI, ICCID and
        // creation time.
        devMngViewHolder.tvNameReMng.setText("设备名称：" + mDataList.get(position).getNickname());
        devMngViewHolder.tvImEiReMng.setText("IMEI号：" + mDataList.get(position).getImei());
        devMngViewHolder.tvIcCdReMng.setText("ICCID：" + mDataList.get(position).getIccid());
        devMngViewHolder.tvTimeReMng.setText("注册时间：" + mDataList.get(position).getCreateTime());
        // Only a defaultDev value of exactly 1 marks the row as default. Any other value clears
        // the selected state, which also resets a recycled holder.
        if (mDataList.get(position).getDefaultDev() == 1) {
            devMngViewHolder.ivDefReMng.setSelected(true);
        } else {
            devMngViewHolder.ivDefReMng.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the adapter expects a non-null list from its constructor.
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private void setUpItemEvent(DevMngViewHolder holder) {
        if (mListener != null) {
            // The position is read once, at bind time, and all three lambdas capture it. The
            // listener receives that value, not a lookup made at click time.
            final int position = holder.getLayoutPosition();
            // Passes the clicked view's own resource id, so one listener can tell row, unbind and
            // default clicks apart.
            holder.clDetail.setOnClickListener((View.OnClickListener) v ->
                    mListener.onItemClick(holder.clDetail, holder.clDetail.getId(), position));
            holder.tvUnBoundReMng.setOnClickListener((View.OnClickListener) v ->
                    mListener.onItemClick(holder.tvUnBoundReMng, holder.tvUnBoundReMng.getId(), position));
            holder.ivDefReMng.setOnClickListener((View.OnClickListener) v ->
                    mListener.onItemClick(holder.ivDefReMng, holder.ivDefReMng.getId(), position));

        }
    }

    //添加item
    public void addData(int position) {
        // Appends the element at position to the end of the list, and positions below 1 are
        // ignored. For example, addData(2) on [a,b,c] gives [a,b,c,c]. A position at or past the
        // size throws from List.get.
        if (position >= 1) {
            mDataList.add(mDataList.get(position));
            notifyDataSetChanged();
        }
    }

    //删除item
    public void deleteData(int position) {
        // List.remove(int) shifts later elements down and throws if the index is out of range. The
        // full redraw rebinds every row, so each captured position is read again.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public List<BoundMngEntity.DataBean> getData() {
        return mDataList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int position);
    }

    static class DevMngViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clDetail;//详情
        TextView tvNameReMng;//设备名称
        TextView tvImEiReMng;//IMEI号
        TextView tvIcCdReMng;//IcCd
        TextView tvTimeReMng;//时间
        TextView tvUnBoundReMng;//解绑
        TextView tvUnShareReMng;//解除分享
        ImageView ivDefReMng;//默认设置

        DevMngViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, and binding only sets their content.
            clDetail = view.findViewById(R.id.cl_detail_re_mng);
            tvNameReMng = view.findViewById(R.id.tv_name_re_mng);
            tvImEiReMng = view.findViewById(R.id.tv_im_ei_re_mng);
            tvIcCdReMng = view.findViewById(R.id.tv_ic_cd_re_mng);
            tvTimeReMng = view.findViewById(R.id.tv_time_re_mng);
            tvUnBoundReMng = view.findViewById(R.id.tv_un_bound_re_mng);
            tvUnShareReMng = view.findViewById(R.id.tv_un_share_re_mng);
            ivDefReMng = view.findViewById(R.id.iv_def_re_mng);
        }
    }

}
