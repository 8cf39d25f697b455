/*
 * Lists the choices of a single setting menu, one row each, with a selection mark and a translated
 * label. The rows read and change the selected flags on the items taken from the menu's
 * getItemList. Tapping an unselected row clears every flag, marks that row, asks for a redraw of
 * all rows and then gives the listener the tapped index; tapping the row that is already selected
 * does nothing. For a menu with id "SpeechCmd" the mark is hidden. translate here knows the same
 * value strings as the settings list plus a set of voice-command names, and logs any string it
 * does not match.
 */
package cn.com.jalnenor.neutal.adapter.mstar;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenuItem;

import java.util.List;

public class MstarSettingItemAdapter extends RecyclerView.Adapter<MstarSettingItemAdapter.MstarItemViewHolder> {
    //设置项适配器条目点击监听器
    private OnItemClickListener onItemClickListener;
    //设置项菜单列表数据
    private List<MstarMenuItem> menuItemList;

    /**
     * Kept only so that onBindViewHolder can check the menu id.
     */
    private MstarMenu mMenu;

    /**
     * Used only for string resources in translate.
     */
    private Activity activity;

    public MstarSettingItemAdapter(Activity context, MstarMenu menu) {
        // The list may be null. getItemCount then reports zero rows, so onBindViewHolder never
        // indexes into it.
        menuItemList = menu.getItemList();
        activity = context;
        mMenu = menu;
    }

    @NonNull
    @Override
    public MstarItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout. The viewType argument is ignored because this adapter
        // does not override getItemViewType.
        return new MstarItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f300, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MstarItemViewHolder holder, final int i) {
        MstarMenuItem item = menuItemList.get(i);
        // The id check is exact and case-sensitive. Both branches set the visibility, so the
        // result never depends on what an earlier bind left on a recycled holder. INVISIBLE hides
        // the mark but keeps its space in the layout.
        if ("SpeechCmd".equals(mMenu.getId())){ // 语音控制
            holder.selectedImageView.setVisibility(View.INVISIBLE);
        }else{
            holder.selectedImageView.setVisibility(View.VISIBLE);
            // The item's flag becomes the image view's selected state, so the mark follows the
            // data after each notifyDataSetChanged.
            holder.selectedImageView.setSelected(item.isSelected());
        }
        // A null text shows as an empty string, because translate returns "" for null.
        holder.itemTextView.setText(translate(item.getText()));
        // The lambda captures this item and position i. The click handler then uses them to change
        // the flags and report the index.
        holder.relativeLayout.setOnClickListener(view -> {

            // A tap on the current choice returns early, so the listener is not called again and
            // nothing is redrawn.
            if (item.isSelected()) return;
            // Every flag is cleared before the tapped one is set, so at most one item ends up
            // selected. For example, with A selected and B and C not, a tap on C leaves A false, B
            // false and C true.
            for (MstarMenuItem item1 : menuItemList){
                item1.setSelected(false);
            }

            item.setSelected(true);

            // A full refresh is needed because the row that was selected before may be any other
            // row, and its mark must be redrawn as well as the tapped row's.
            MstarSettingItemAdapter.this.notifyDataSetChanged();

            // The listener runs after the flags are set, so it can read the new selection from the
            // items. The index is the position in the menu's item list.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null item list counts as an empty menu, with zero rows.
        return   menuItemList == null ? 0: menuItemList.size();
    }

    //设置项条目视图持有者
    public static class MstarItemViewHolder extends RecyclerView.ViewHolder{

        //设置项子项选中的标识图片
        private ImageView selectedImageView;
        //设置项子项名称
        private TextView itemTextView;
        //设置项条目布局
        private RelativeLayout relativeLayout;

        /**
         * Finds the mark, the label and the tap target by id in the item_f300 layout. All three
         * are used on every bind.
         */
        MstarItemViewHolder(View view){
            super(view);
            selectedImageView = view.findViewById(R.id.iv_selected);
            itemTextView = view.findViewById(R.id.tv_item);
            relativeLayout = view.findViewById(R.id.rl_item);
        }

    }

    //条目点击监听器接口
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    //条目点击监听器设置
    public void setmOnItemClickListener(OnItemClickListener listener) {
        // The new listener replaces any previous one. It is read at tap time, so setting it after
        // the rows are bound still takes effect.
        this.onItemClickListener = listener;
    }

    /**
     * A null input gives "". Known strings map to resources with exact, case-sensitive matching,
     * the same as the settings list's translate. Any other string is logged at debug level and
     * returned unchanged.
     */
    private String translate(String msg){
        if(null == msg){
            return "";
        }
        String result;
        switch (msg){
            case "24H":
            case "24 h":
                result = activity.getResources().getString(R.string.settings_hour_24);
                break;
            case "12H":
            case "12 h":
                result = activity.getResources().getString(R.string.settings_hour_12);
                break;
            case "8H":
            case "8 h":
                result = activity.getResources().getString(R.string.settings_hour_8);
                break;
            case "2H":
            case "2 h":
                result = activity.getResources().getString(R.string.settings_hour_2);
                break;
            case "1MIN":
            case "1 min":
                result = activity.getResources().getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "3 min":
                result = activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5 min":
                result = activity.getResources().getString(R.string.settings_minute_5);
                break;
            case "LOW":
            case "Low":
            case "low":
                result = activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "HIGH":
            case "High":
            case "high":
                result = activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "MID":
            case "Middle":
            case "middle":
            case "mid":
                result = activity.getResources().getString(R.string.settings_audio_mid);
                break;

            case "English":
                result = activity.getResources().getString(R.string.settings_language_english);
                break;
            case "German":
                result = activity.getResources().getString(R.string.settings_language_german);
                break;
            case "Czech":
                result = activity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Polish":
                result = activity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Magyar":
                result = activity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "Slovak":
                result = activity.getResources().getString(R.string.settings_language_slovak);
                break;

            case "DATELOGO":
                result = activity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            case "DATE":
                result = activity.getResources().getString(R.string.settings_time_stamp);
                break;

            case "Beep":
                result = activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                result = activity.getResources().getString(R.string.settings_e_dog_voice);
                break;

            case "ON":
                result = activity.getResources().getString(R.string.settings_on);
                break;
            case "OFF":
            case "off":
                result = activity.getResources().getString(R.string.settings_off);
                break;

            case "EVP200":
                result = activity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            case "EVP167":
                result = activity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP133":
                result = activity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP100":
                result = activity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP067":
                result = activity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP033":
                result = activity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EV0":
                result = activity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVN033":
                result = activity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EVN067":
                result = activity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN100":
                result = activity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN133":
                result = activity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN167":
                result = activity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN200":
                result = activity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "1 FPS/s":
                result = activity.getResources().getString(R.string.setting_fps_unit_1);
                break;
            case "2 FPS/s":
                result = activity.getResources().getString(R.string.setting_fps_unit_2);
                break;
            case "4 FPS/s":
                result = activity.getResources().getString(R.string.setting_fps_unit_4);
                break;
            case "LIMIT80":
                result = activity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                result = activity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                result = activity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                result = activity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
            case "LESS2":
                result = activity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "LESS4":
                result = activity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "PLUS0":
                result = activity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                result = activity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "PLUS4":
                result = activity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
            case "PHOTO_MODE":
                result = activity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "SAFETY_MODE":
                result = activity.getResources().getString(R.string.e_dog_setting_safety);
                break;
            // The entries from here down exist only in this translate and not in
            // MstarSettingAdapter's, so a value such as "ApOn" is translated here but shown raw as
            // a current value in the settings list.
            case "NormalRecord":
                result = activity.getResources().getString(R.string.setting_speechcmd_record);
                break;
            case "EmergRecord":
                result = activity.getResources().getString(R.string.setting_speechcmd_emerg);
                break;
            case "ApOn":
                result = activity.getResources().getString(R.string.setting_speechcmd_apon);
                break;
            case "ApOff":
                result = activity.getResources().getString(R.string.setting_speechcmd_apoff);
                break;
            case "Capture":
                result = activity.getResources().getString(R.string.setting_speechcmd_cap);
                break;
            case "MicOn":
                result = activity.getResources().getString(R.string.setting_speechcmd_micon);
                break;
            case "MicOff":
                result = activity.getResources().getString(R.string.setting_speechcmd_micoff);
                break;
            case "VideoLock":
                result = activity.getResources().getString(R.string.setting_speechcmd_lock);
                break;
            default:
                // The log carries the tag "settingdev" and the unmatched string, which shows which
                // device values still lack a mapping.
                Log.d("settingdev", "translate msg-->" + msg);
                result = msg;
        }
        return result;
    }
}
