/*
 * Shows a list of camera setting menus in a RecyclerView, one row per menu, in one of four row
 * layouts: switch, option, read-only or interactive. getItemViewType takes the type a menu
 * declares, or infers one from its items. onCreateViewHolder inflates the layout for that type.
 * onBindViewHolder sets the title through MstarMenuTitleHelper and the current value through
 * translate, which maps known value strings to string resources and returns any other string
 * unchanged. Taps on option and interactive rows, and toggles on switch rows, go to two optional
 * listeners along with the row position; read-only rows get no handler.
 */
package cn.com.jalnenor.neutal.adapter.mstar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.privemex.utils.LogHelper;

import java.util.List;

public class MstarSettingAdapter extends RecyclerView.Adapter<MstarSettingAdapter.ViewHolder> {

    /**
     * These constants are also the RecyclerView view types. A menu whose getViewType is not null
     * must return one of these four values to get a row layout, because onCreateViewHolder has a
     * case only for them.
     */
    public static final int ITEM_VIEW_TYPE_SWITCH = 0;
    public static final int ITEM_VIEW_TYPE_OPTION = 1;
    public static final int ITEM_VIEW_TYPE_READONLY = 2;
    public static final int ITEM_VIEW_TYPE_INTERACTIVE = 3;

    /**
     * Both listeners are optional. The bound lambdas read these fields when an event fires, not at
     * bind time, so a listener set after the rows are bound still receives later taps and toggles.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * The caller's list is stored by reference. Positions passed to the listeners are indices into
     * this list, so a caller can resolve an index back to its MstarMenu with get(index).
     */
    private List<MstarMenu> mMenuList;
    /**
     * Used only to reach string resources in translate.
     */
    private Activity mActivity;

    public MstarSettingAdapter(Activity context, List<MstarMenu> menuList) {
        mMenuList = menuList;
        mActivity = context;
    }

    @Override
    public int getItemViewType(int position) {
        final MstarMenu menu = mMenuList.get(position);
        final Integer viewType = menu.getViewType();
        if (viewType != null) {
            return viewType;
        }
        return guessViewType(menu);
    }

    // 无选项为交互项，两个选项且含 ON 为开关，其余为选项
    private int guessViewType(MstarMenu menu) {
        final List<MstarMenuItem> itemList = menu.getItemList();
        if (itemList == null || itemList.size() == 0) {
            return ITEM_VIEW_TYPE_INTERACTIVE;
        }
        // Only a menu with exactly two items can become a switch. For example, items "ON" and
        // "OFF" give SWITCH, items "LOW" and "HIGH" give OPTION, and three items that include "ON"
        // still give OPTION.
        if (itemList.size() == 2) {
            boolean isOnOffSwitch = false;
            for (MstarMenuItem item : itemList) {
                // The match is on the item id, ignores case, and one matching item of the two is
                // enough. Item text plays no part here.
                if ("ON".equalsIgnoreCase(item.getId())) {
                    isOnOffSwitch = true;
                    break;
                }
            }
            if (isOnOffSwitch) {
                return ITEM_VIEW_TYPE_SWITCH;
            }
        }
        return ITEM_VIEW_TYPE_OPTION;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder stays null for any view type other than the four constants; that case is only
        // logged.
        ViewHolder holder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_SWITCH:
                holder = new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_switch, parent, false));
                break;
            case ITEM_VIEW_TYPE_OPTION:
                holder = new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_option, parent, false));
                break;
            case ITEM_VIEW_TYPE_READONLY:
                holder = new ReadonlyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_readonly, parent, false));
                break;
            case ITEM_VIEW_TYPE_INTERACTIVE:
                holder = new InteractiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mstar_setting_interactive, parent, false));
                break;
            default:
                LogHelper.e("暂不支持的设置项类型: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        final MstarMenu menu = mMenuList.get(i);
        // Every holder type shows this title in the shared name text. The helper receives both the
        // menu id and the menu's own title.
        final String itemName = MstarMenuTitleHelper.getInstance().getLocalizedMenuTitle(menu.getId(), menu.getTitle());
        holder.getmItemNameText().setText(itemName);
        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder viewHolder = (SwitchViewHolder) holder;
            // Only the id "ON", in any case, shows as checked. Any other id, including null, leaves the
            // switch off.
            final boolean isChecked = "ON".equalsIgnoreCase(menu.getItemId());
            // The old listener is removed before setChecked. A recycled switch may still hold
            // another row's listener, and restoring the bound state would otherwise fire it and
            // report a change the user never made.
            viewHolder.getmItemViewSwitch().setOnCheckedChangeListener(null);
            viewHolder.getmItemViewSwitch().setChecked(isChecked);
            // The lambda reports the position given to this bind call together with the new
            // checked state. The adapter never changes the menu's item id itself, so the caller
            // must update the data if the switch should stay in its new state after a rebind.
            viewHolder.getmItemViewSwitch().setOnCheckedChangeListener((buttonView, isChecked1) -> {
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.OnCheckedChange(i, isChecked1);
                }
            });
        } else if (holder instanceof OptionViewHolder) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            // A null item text shows as an empty string. Known codes such as "LOW" show as their
            // string resource.
            viewHolder.getmItemValueText().setText(translate(menu.getItemText()));
            // The whole setting_layout is the tap target. The click only reports the position;
            // choosing a new value is left to the listener.
            viewHolder.getmSettingLayout().setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(i);
                }
            });
        } else if (holder instanceof ReadonlyViewHolder) {
            ReadonlyViewHolder viewHolder = (ReadonlyViewHolder) holder;
            // No click listener is set here. Holders are created per view type, so a read-only
            // holder never carries a listener from an option or interactive row.
            viewHolder.getmItemValueText().setText(translate(menu.getItemText()));
        } else if (holder instanceof InteractiveViewHolder) {
            InteractiveViewHolder viewHolder = (InteractiveViewHolder) holder;
            viewHolder.getmItemValueText().setText(translate(menu.getItemText()));
            // Interactive rows report taps through the same onItemClick as option rows, so the
            // listener has to tell the two apart by looking at the menu at that index.
            viewHolder.getmSettingLayout().setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(i);
                }
            });
        } else {
            LogHelper.e(String.format("暂不支持的设置项视图： %s", holder));
        }
    }


    @Override
    public int getItemCount() {
        // Row count follows the list size at the time of the call. Changes to the list need a
        // notify call before the RecyclerView sees them.
        return mMenuList.size();
    }

    /**
     * Looks up the two views that all four row layouts share: setting_layout and item_name_text.
     * Each subclass adds its own value view from the same inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mSettingLayout;
        private TextView mItemNameText;

        public ViewHolder(View view) {
            super(view);
            this.mSettingLayout = view.findViewById(R.id.setting_layout);
            this.mItemNameText = view.findViewById(R.id.item_name_text);
        }

        public RelativeLayout getmSettingLayout() {
            return mSettingLayout;
        }

        public TextView getmItemNameText() {
            return mItemNameText;
        }
    }

    public static class OptionViewHolder extends ViewHolder {

        private TextView mItemValueText;

        public OptionViewHolder(View view) {
            super(view);
            this.mItemValueText = view.findViewById(R.id.item_value_text);
        }

        public TextView getmItemValueText() {
            return mItemValueText;
        }
    }

    /**
     * The switch layout uses item_value_switch in place of a value text, so this holder has no
     * getmItemValueText.
     */
    public static class SwitchViewHolder extends ViewHolder {

        private SwitchCompat mItemViewSwitch;

        public SwitchViewHolder(View view) {
            super(view);
            this.mItemViewSwitch = view.findViewById(R.id.item_value_switch);
        }

        public SwitchCompat getmItemViewSwitch() {
            return mItemViewSwitch;
        }
    }

    public static class ReadonlyViewHolder extends ViewHolder {

        private TextView mItemValueText;

        public ReadonlyViewHolder(View view) {
            super(view);
            this.mItemValueText = view.findViewById(R.id.item_value_text);
        }

        public TextView getmItemValueText() {
            return mItemValueText;
        }
    }

    public static class InteractiveViewHolder extends ViewHolder {

        private TextView mItemValueText;

        public InteractiveViewHolder(View view) {
            super(view);
            this.mItemValueText = view.findViewById(R.id.item_value_text);
        }

        public TextView getmItemValueText() {
            return mItemValueText;
        }
    }

    /**
     * index is the adapter position from bind time, and isChecked is the switch's new state.
     */
    public interface OnCheckedChangeListener {

        /**
         * 选择改变回调
         * @param index
         * @param isChecked
         */
        void OnCheckedChange(int index, boolean isChecked);
    }

    /**
     * index is the adapter position from bind time, for option and interactive rows only.
     */
    public interface OnItemClickListener {

        /**
         * 条目点击回调
         * @param index
         */
        void onItemClick(int index);
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Matching is exact and case-sensitive, and covers only the spellings listed. For example,
     * "24H" and "24 h" both give settings_hour_24, but "24h" falls to the default and shows as is.
     * "OFF" and "off" both map, but only "ON" maps and "on" does not. A null input gives an empty
     * string, so setText never receives null.
     */
    private String translate(String msg){
        if(null == msg){
            return "";
        }
        String result;
        switch (msg){
            case "24H":
            case "24 h":
                result = mActivity.getResources().getString(R.string.settings_hour_24);
                break;
            case "12H":
            case "12 h":
                result = mActivity.getResources().getString(R.string.settings_hour_12);
                break;
            case "8H":
            case "8 h":
                result = mActivity.getResources().getString(R.string.settings_hour_8);
                break;
            case "2H":
            case "2 h":
                result = mActivity.getResources().getString(R.string.settings_hour_2);
                break;
            case "1MIN":
            case "1 min":
                result = mActivity.getResources().getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "3 min":
                result = mActivity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5 min":
                result = mActivity.getResources().getString(R.string.settings_minute_5);
                break;
            case "LOW":
            case "Low":
            case "low":
                result = mActivity.getResources().getString(R.string.settings_audio_low);
                break;
            case "HIGH":
            case "High":
            case "high":
                result = mActivity.getResources().getString(R.string.settings_audio_high);
                break;
            case "MID":
            case "Middle":
            case "middle":
            case "mid":
                result = mActivity.getResources().getString(R.string.settings_audio_mid);
                break;

            case "English":
                result = mActivity.getResources().getString(R.string.settings_language_english);
                break;
            case "German":
                result = mActivity.getResources().getString(R.string.settings_language_german);
                break;
            case "Czech":
                result = mActivity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Polish":
                result = mActivity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Magyar":
                result = mActivity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "Slovak":
                result = mActivity.getResources().getString(R.string.settings_language_slovak);
                break;

            case "DATELOGO":
                result = mActivity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            case "DATE":
                result = mActivity.getResources().getString(R.string.settings_time_stamp);
                break;

            case "Beep":
                result = mActivity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                result = mActivity.getResources().getString(R.string.settings_e_dog_voice);
                break;

            case "ON":
                result = mActivity.getResources().getString(R.string.settings_on);
                break;
            case "OFF":
            case "off":
                result = mActivity.getResources().getString(R.string.settings_off);
                break;

            case "EVP200":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            case "EVP167":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP133":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP100":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP067":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP033":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EV0":
                result = mActivity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVN033":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EVN067":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN100":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN133":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN167":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN200":
                result = mActivity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "1 FPS/s":
                result = mActivity.getResources().getString(R.string.setting_fps_unit_1);
                break;
            case "2 FPS/s":
                result = mActivity.getResources().getString(R.string.setting_fps_unit_2);
                break;
            case "4 FPS/s":
                result = mActivity.getResources().getString(R.string.setting_fps_unit_4);
                break;
            case "LIMIT80":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                result = mActivity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
            case "LESS2":
                result = mActivity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "LESS4":
                result = mActivity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "PLUS0":
                result = mActivity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                result = mActivity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "PLUS4":
                result = mActivity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
            case "PHOTO_MODE":
                result = mActivity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "SAFETY_MODE":
                result = mActivity.getResources().getString(R.string.e_dog_setting_safety);
                break;
            // Any unknown value is shown raw rather than blank, so new values that appear in the
            // data remain readable without a new case.
            default:
                result = msg;
        }
        return result;
    }
}
