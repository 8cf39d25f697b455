/*
 * Shows a camera settings screen as a RecyclerView list of section titles, plain items and on/off
 * switches, with the row type chosen per entry by getItemViewType. onCreateViewHolder inflates the
 * layout for that type, and the payload overload of onBindViewHolder fills it. Taps on plain items
 * and user changes of a switch are reported with the whole list and the position. They go to the
 * listeners set through setOnItemClickLitener and setOnSwitchClickLitener.
 */
package cn.com.jalnenor.neutal.adapter.hi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingBean;

import java.util.List;

public class HiCameraSettingAdapter extends RecyclerView.Adapter<HiCameraSettingAdapter.ViewHolder> {
    private final static int VIEW_TYPE_TITLE = 0;
    private final static int VIEW_TYPE_ITEM = 1;
    private final static int VIEW_TYPE_SWITCH = 2;
    /**
     * Held by reference, so an entry replaced through setSettingList is what the next bind reads.
     */
    private List<HiSettingBean> mSettingList;
    private Context mcontext;

    private OnItemClickLitener mOnItemClickLitener;
    private OnSwitchClickLitener mOnSwitchClickLitener;

    public HiCameraSettingAdapter(Context context, List<HiSettingBean> list) {
        this.mSettingList = list;
        this.mcontext = context;
    }

    @Override
    public HiCameraSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                holder = new HolderTitle(inflater.inflate(R.layout.item_hisetting_title, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                holder = new HolderItem(inflater.inflate(R.layout.item_hisetting, parent, false));
                break;
            case VIEW_TYPE_SWITCH:
                holder = new HolderSwitch(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding; that overload's super call lands here and does nothing.
     */
    @Override
    public void onBindViewHolder(HiCameraSettingAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind; the holder subclass decides which fields exist,
        // and the views of other row types stay null.
        if (payloads.isEmpty()) {
            if (holder instanceof HolderTitle){
                holder.mTitle.setText(mSettingList.get(position).getSubTopic());
            }
            if (holder instanceof HolderItem){
                holder.tv_item.setText(mSettingList.get(position).getName());
                holder.tv_item_title.setText(mSettingList.get(position).getItem_title());
                holder.re_nova.setOnClickListener(view -> {
                    mOnItemClickLitener.onItemClick(mSettingList, position);
                });
            }
            if (holder instanceof HolderSwitch){
                holder.tv_item.setText(mSettingList.get(position).getName());
                // A switch is on only when item_title is exactly "1"; for example "0" or "on"
                // leave it off.
                holder.tv_nova_set.setChecked(mSettingList.get(position).getItem_title().equals("1"));
                holder.tv_nova_set.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    // 界面数据刷新会导致onCheckedChanged回调, 使用isPressed判断手动调整
                    if (!compoundButton.isPressed()){
                        return;
                    }
                    mOnSwitchClickLitener.onSwitchClick(mSettingList, position, isChecked);
                });
            }
        } else {
            // A bind with a payload refreshes only the name, the title text and the click, as for
            // a plain item row. This happens, for example, after setSettingList followed by
            // notifyItemChanged with a payload.
            holder.tv_item.setText(mSettingList.get(position).getName());
            holder.tv_item_title.setText(mSettingList.get(position).getItem_title());
            holder.re_nova.setOnClickListener(view -> {
                mOnItemClickLitener.onItemClick(mSettingList, position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: any entry with a subTopic is a title even if its switch field is "1".
        // Example: subTopic null and switch "1" gives VIEW_TYPE_SWITCH; subTopic null and switch
        // "0" gives VIEW_TYPE_ITEM.
        if (mSettingList.get(position).getSubTopic() != null) {
            return VIEW_TYPE_TITLE;
        } else {
            if (mSettingList.get(position).getSwitch().equals("1")){
                return VIEW_TYPE_SWITCH;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSettingList.size();
    }

    // 自定义的ViewHold，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The base holder declares the views of all three row types so bind code can use one
         * holder type; each subclass sets only those in its own layout.
         */
        public android.widget.TextView tv_item_title;
        public android.widget.TextView tv_item;
        public android.widget.RelativeLayout re_nova;
        public android.widget.TextView mTitle;
        public androidx.appcompat.widget.SwitchCompat tv_nova_set;

        ViewHolder(View view) {
            super(view);
        }
    }

    public class HolderTitle extends HiCameraSettingAdapter.ViewHolder {
        HolderTitle(View view){
            super(view);
            mTitle = (TextView) view.findViewById(R.id.hi_setting_text);
        }
    }

    /**
     * Describe:普通
     */
    public class HolderItem extends ViewHolder {
        HolderItem(View view) {
            super(view);
            tv_item = (TextView) view.findViewById(R.id.tv_item);
            tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
            re_nova = (RelativeLayout) view.findViewById(R.id.re_nova);
        }
    }

    /**
     * Describe:开关
     */
    public class HolderSwitch extends ViewHolder {
        HolderSwitch(View view) {
            super(view);
            // No tv_item_title is looked up here; a switch row shows its value through tv_nova_set
            // instead.
            tv_item = view.findViewById(R.id.tv_item);
            re_nova = view.findViewById(R.id.re_nova);
            tv_nova_set = view.findViewById(R.id.tv_nova_set);
        }
    }

    /**
     * Describe:接口
     */
    public interface OnItemClickLitener {
        void onItemClick(List<HiSettingBean> list, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public interface OnSwitchClickLitener {
        void onSwitchClick(List<HiSettingBean> list, int position, boolean isChecked);
    }

    public void setOnSwitchClickLitener(OnSwitchClickLitener onItemClickLitener) {
        this.mOnSwitchClickLitener = onItemClickLitener;
    }

    public void setSettingList(int position, HiSettingBean settingBean) {
        // Replaces the entry at position without calling notify, so the row keeps showing old data
        // until the caller notifies the adapter.
        mSettingList.set(position, settingBean);
    }
}
