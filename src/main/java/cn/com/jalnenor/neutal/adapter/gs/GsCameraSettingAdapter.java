/*
 * Renders a camera settings screen as a RecyclerView list where each GsSettingBean becomes a red
 * section title, a value row or an on/off switch row; getItemViewType picks the kind from the
 * bean's subTopic and switch flag. All binding goes through the payload overload of
 * onBindViewHolder. A full bind fills the row according to its holder subclass, and a bind with
 * payloads refreshes only the name, the value text and the click handler. Value rows turn raw
 * device values into display text through initText, except the storage row, whose text getSdSpace
 * builds from the global setting list in DashCamApplication. Taps and user switch toggles go to
 * the two registered listeners, together with the whole list and the row position.
 */
package cn.com.jalnenor.neutal.adapter.gs;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsSettingBean;

import java.math.BigDecimal;
import java.util.List;

public class GsCameraSettingAdapter extends RecyclerView.Adapter<GsCameraSettingAdapter.ViewHolder> {
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_SWITCH = 2;
    /**
     * Command id of the storage row. Rows with this cmd ignore their own item title and show the
     * text from getSdSpace instead.
     */
    private static final int GS_CMD_AVAILABLE_SPACE = 1028;
    /**
     * This is the caller's list itself, not a copy. Adapter positions index straight into it, and
     * setSettingList writes into it.
     */
    private List<GsSettingBean> mSettingList;
    private Context mcontext;
    private OnSwitchClickLitener mOnSwitchClickLitener;
    /**
     * Both listeners are called without a null check, so they must be registered before the user
     * taps a row or toggles a switch.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public GsCameraSettingAdapter(Context context, List<GsSettingBean> settingList) {
        mSettingList = settingList;
        mcontext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type comes from getItemViewType, so each holder subclass created here matches
        // one instanceof branch used during binding.
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                return setHolderTitle(inflater.inflate(R.layout.item_hisetting_title, parent, false));
            case VIEW_TYPE_ITEM:
                return setHolderItem(inflater.inflate(R.layout.item_hisetting, parent, false));
            case VIEW_TYPE_SWITCH:
                return setHolderSwitch(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
        }
        return null;
    }

    /**
     * Stays empty because all binding happens in the payload overload below. RecyclerView calls
     * that overload, and its super call lands here and does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind. A non-empty one, as sent by notifyItemChanged
        // with a payload, means only the texts and the click handler are refreshed.
        if (payloads.isEmpty()) {
            if (holder instanceof HolderTitle) {
                HolderTitle titleHolder = (HolderTitle) holder;
                titleHolder.mTitle.setText(mSettingList.get(position).getSubTopic());
            } else if (holder instanceof HolderItem) {
                HolderItem itemHolder = (HolderItem) holder;
                itemHolder.tv_item.setText(mSettingList.get(position).getName());
                // For example, a row with this cmd shows text such as 30.00G/60.00G from
                // getSdSpace, whatever its item title holds.
                if (mSettingList.get(position).getCmd() == GS_CMD_AVAILABLE_SPACE) {
                    itemHolder.tv_item_title.setText(getSdSpace());
                } else if ("0".equals(mSettingList.get(position).getItem_title()) || "READY".equals(mSettingList.get(position).getItem_title())) {
                    itemHolder.tv_item_title.setText("");
                } else {
                    // Only non-null values are trimmed. A null title goes to initText, which
                    // returns null, and TextView shows that as empty text.
                    if (mSettingList.get(position).getItem_title() != null) {
                        itemHolder.tv_item_title.setText(initText(mSettingList.get(position).getItem_title().trim()));
                    } else {
                        itemHolder.tv_item_title.setText(initText(mSettingList.get(position).getItem_title()));
                    }
                }

                // Passes the whole list plus the position captured at this bind, so the receiver
                // looks up the tapped bean itself.
                itemHolder.re_nova.setOnClickListener(v -> mOnItemClickLitener.onItemClick(mSettingList, position));
            } else if (holder instanceof HolderSwitch) {
                HolderSwitch switchHolder = (HolderSwitch) holder;
                switchHolder.tv_item.setText(mSettingList.get(position).getName());
                // Both "1" and "ON" count as on; any other value, including null, leaves the
                // switch off. setChecked runs before the new listener is attached, so on a
                // recycled holder the listener from the previous bind sees this change.
                switchHolder.tv_nova_set.setChecked("1".equals(mSettingList.get(position).getItem_title()) || "ON".equals(mSettingList.get(position).getItem_title()));
                switchHolder.tv_nova_set.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    //检测是否UI改变 如果UI改变不通知
                    if (!buttonView.isPressed()) {
                        return;
                    }

                    mOnSwitchClickLitener.onSwitchClick(mSettingList, position, isChecked);
                });
            }
        } else {
            // The payload refresh uses the base holder fields directly and follows the same value
            // rules as a full item bind: storage text for the storage row, blank for "0" or
            // "READY", otherwise initText on the trimmed value.
            holder.tv_item.setText(mSettingList.get(position).getName());
            if (mSettingList.get(position).getCmd() == GS_CMD_AVAILABLE_SPACE) {
                holder.tv_item_title.setText(getSdSpace());
            } else if ("0".equals(mSettingList.get(position).getItem_title()) || "READY".equals(mSettingList.get(position).getItem_title())) {
                holder.tv_item_title.setText("");
            } else if (mSettingList.get(position).getItem_title() != null) {
                holder.tv_item_title.setText(initText(mSettingList.get(position).getItem_title().trim()));
            } else {
                holder.tv_item_title.setText(initText(mSettingList.get(position).getItem_title()));
            }
            holder.re_nova.setOnClickListener(v -> mOnItemClickLitener.onItemClick(mSettingList, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order. A non-null subTopic makes a title row even if its switch flag
        // is "1"; otherwise a switch flag of "1" gives a switch row, and every other value gives a
        // value row.
        if (mSettingList.get(position).getSubTopic() != null) {
            return VIEW_TYPE_TITLE;
        } else if (mSettingList.get(position).getSwitch().equals("1")) {
            return VIEW_TYPE_SWITCH;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mSettingList.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnSwitchClickLitener(OnSwitchClickLitener onSwitchClickLitener) {
        mOnSwitchClickLitener = onSwitchClickLitener;
    }

    /**
     * Replaces one bean in place without notifying. The caller must trigger a redraw of that
     * position, for example with notifyItemChanged, before the row changes on screen.
     */
    public void setSettingList(int position, GsSettingBean dashCamSettingBean) {
        mSettingList.set(position, dashCamSettingBean);
    }

    /**
     * Looks up the views once per created holder and stores them in the shared ViewHolder fields.
     * The red title color is set here, not on each bind.
     */
    private HolderTitle setHolderTitle(View view) {
        HolderTitle holderTitle = new HolderTitle(view);
        holderTitle.mTitle = view.findViewById(R.id.hi_setting_text);
        holderTitle.mTitle.setTextColor(Color.RED);
        return holderTitle;
    }

    private HolderItem setHolderItem(View view) {
        HolderItem holderItem = new HolderItem(view);
        holderItem.tv_item = view.findViewById(R.id.tv_item);
        holderItem.tv_item_title = view.findViewById(R.id.tv_item_title);
        holderItem.re_nova = view.findViewById(R.id.re_nova);
        return holderItem;
    }

    /**
     * Switch rows get no tv_item_title, so that field stays null for them.
     */
    private HolderSwitch setHolderSwitch(View view) {
        HolderSwitch holderSwitch = new HolderSwitch(view);
        holderSwitch.tv_item = view.findViewById(R.id.tv_item);
        holderSwitch.re_nova = view.findViewById(R.id.re_nova);
        holderSwitch.tv_nova_set = view.findViewById(R.id.tv_nova_set);
        return holderSwitch;
    }


    /**
     * Scans the global setting list for the entry whose cmd parses to 1028. It divides that
     * entry's available and total values by 1024, rounds each half-up to two decimals and formats
     * the pair. Example: available "30720" and total "61440" give "30.00G/60.00G". If that entry
     * lacks either value the loop stops, and that case, like finding no matching entry at all,
     * yields "0G/0G".
     */
    private String getSdSpace() {
        for (GsGetSettingBean.CurrentValuesBean bean : DashCamApplication.mGSGetSettingList) {
            if (Integer.parseInt(bean.getCmd()) == GS_CMD_AVAILABLE_SPACE) {
                String available = bean.getAvailable();
                String totalSpace = bean.getTotalSpace();
                if (available == null || totalSpace == null) {
                    break;
                }
                BigDecimal bigDecimalAvailable = new BigDecimal(available);
                BigDecimal bigDecimalTotalSpace = new BigDecimal(totalSpace);
                BigDecimal convertStr = new BigDecimal("1024");
                BigDecimal bigDecimalAvailable_Split = bigDecimalAvailable.divide(convertStr, 2, BigDecimal.ROUND_HALF_UP);
                BigDecimal bigDecimalTotalSpace_Split = bigDecimalTotalSpace.divide(convertStr, 2, BigDecimal.ROUND_HALF_UP);
                String availableStr_Split = bigDecimalAvailable_Split.toString() + "G/";
                String totalSpaceStr_Split = bigDecimalTotalSpace_Split.toString() + "G";
                return availableStr_Split + totalSpaceStr_Split;

            }
        }
        return "0G/0G";
    }

    /**
     * Maps a device value token to a localized string from the application context. The match is
     * case-sensitive, which is why spellings such as "Middle", "MIDDLE" and "MID" each need their
     * own case. Null returns null, and any unlisted token comes back unchanged, so new device
     * values still show as raw text. Example: "5MINS" and "5MIN" both give the settings_minute_5
     * string.
     */
    private String initText(String connents) {
        if (connents == null) return null;
        Log.d("haisi", "initText " + connents);
        switch (connents) {
            // Sensitivity
            case "LEVEL2":
                return DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_level2);
            case "LEVEL1":
                return DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_level1);
            case "LEVEL0":
                return DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_level0);
            case "GSENSOR":
                return DashCamApplication.getAppContext().getString(R.string.setting_sensitivity_gsensor);
            case "MIDDLE":
            case "Middle":
            case "MID":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_mid);
            case "LOW":
            case "Low":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_low);
            case "MUTE":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_mute);
            case "Off":
            case "OFF":
                return DashCamApplication.getAppContext().getString(R.string.settings_off);
            case "High":
            case "HIGH":
                return DashCamApplication.getAppContext().getString(R.string.settings_audio_high);
            case "ON":
                return DashCamApplication.getAppContext().getString(R.string.settings_on);
            case "English":
            case "en":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_en);
            case "German":
            case "de":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_de);
            case "French":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_french);
            case "SChinese":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_sc);
            case "TChinese":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_tc);
            case "zh":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_zh);
            case "Spanish":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_spanish);
            case "Vietnam":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_vietnam);
            case "cz":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_cz);
            case "sk":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_sk);
            case "pl":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_pl);
            case "hu":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_hu);
            case "Korean":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_korean);

            case "Thai":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_thai);
            case "Japanese":
                return DashCamApplication.getAppContext().getString(R.string.settings_language_japanese);
            case "LAPSE_1":
                return DashCamApplication.getAppContext().getString(R.string.settings_time_lapse);
            case "MTDCT":
                return DashCamApplication.getAppContext().getString(R.string.cam_settings_detection);
            case "1MIN":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_1);
            case "3MIN":
            case "3MINS":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_3);
            case "5MIN":
            case "5MINS":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_5);
            case "10MIN":
            case "10MINS":
                return DashCamApplication.getAppContext().getString(R.string.settings_minute_10);

            case "1/2S":
                return DashCamApplication.getAppContext().getString(R.string.settings_second_0_5);
            case "1/5S":
                return DashCamApplication.getAppContext().getString(R.string.settings_second_0_2);
            case "1S":
                return DashCamApplication.getAppContext().getString(R.string.settings_second_1);
            case "1FPS":
            case "1FPS/S":
                return DashCamApplication.getAppContext().getString(R.string.setting_item);
            case "5FPS":
            case "5FPS/S":
                return DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_5);
            case "10FPS":
            case "10FPS/S":
                return DashCamApplication.getAppContext().getString(R.string.setting_fps_unit_10);
            case "TIMELAPSE":
                return DashCamApplication.getAppContext().getString(R.string.settings_timelapse);
            case "NORMAL":
                return DashCamApplication.getAppContext().getString(R.string.settings_normal);
            case "1H":
                return DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_1h);
            case "2H":
                return DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_2h);
            case "4H":
                return DashCamApplication.getAppContext().getString(R.string.settings_fatigue_driving_4h);
            case "10DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_10days);
            case "15DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_15days);
            case "30DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_30days);
            case "60DAYS":
                return DashCamApplication.getAppContext().getString(R.string.hi_setting_60days);
        }
        return connents;
    }


    /**
     * Single holder type that carries every view any row kind may use. The subclasses add nothing
     * and only mark the row kind for the instanceof checks in binding; fields a row kind does not
     * use stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView tv_item;
        public TextView tv_item_title;
        public RelativeLayout re_nova;
        public SwitchCompat tv_nova_set;

        ViewHolder(View view) {
            super(view);
        }

    }

    public class HolderTitle extends ViewHolder {
        HolderTitle(View view) {
            super(view);
        }


    }

    public class HolderItem extends ViewHolder {
        HolderItem(View view) {
            super(view);
        }


    }

    public class HolderSwitch extends ViewHolder {
        HolderSwitch(View view) {
            super(view);
        }

    }

    /**
     * Receives the whole list and the tapped position rather than the bean itself.
     */
    public interface OnItemClickLitener {
        void onItemClick(List<GsSettingBean> list, int pos);
    }

    public interface OnSwitchClickLitener {
        /**
         * onNotOff is the switch's new checked state after a user toggle.
         */
        void onSwitchClick(List<GsSettingBean> list, int pos, boolean onNotOff);

    }


}
