/*
 * Looks up camera setting options in a list of setting beans by command key. Each lookup walks the
 * list for a setting whose getCmd equals the key and reads only the option list of that setting's
 * first menu. The methods convert between an option's id string, its index value and its position
 * in that list, or hand back the list or the item itself. When nothing matches, they return -1 or
 * null.
 */
package cn.com.jalnenor.neutal.utils;

import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingListBean;

import java.util.List;

public class NovaCamSettingUtil {

    /**
     * The id is matched case-insensitively. If a setting with this key lacks the id, later
     * settings with the same key are still searched before -1 is returned.
     */
    public static int findOptionIndex(List<NovaCamSettingBean> settings, int key, String value){

        for (NovaCamSettingBean setting : settings){
            if (setting.getCmd() == key){
                List<NovaCamSettingItemBean> settingItems = setting.getMenu().get(0).getOption();
                for (NovaCamSettingItemBean item : settingItems){
                    if (item.getId().equalsIgnoreCase(value)){
                        return item.getIndex();
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Only the first setting with the key is used. An out-of-range position makes get throw
     * instead of returning -1.
     */
    public static int findOptionIndex(List<NovaCamSettingBean> settings, int key, int position){

        for (NovaCamSettingBean setting : settings){
            if (setting.getCmd() == key){
                return setting.getMenu().get(0).getOption().get(position).getIndex();
            }
        }

        return -1;
    }

    /**
     * Inverse of the positional lookup: for options with indexes 3, 5 and 7, index 5 gives
     * position 1.
     */
    public static int findOptionPosition(List<NovaCamSettingBean> settings, int key, int index){
        for (NovaCamSettingBean setting : settings){
            if (setting.getCmd() == key){
                List<NovaCamSettingItemBean> settingItems = setting.getMenu().get(0).getOption();
                for (int i = 0;i < settingItems.size();i++){
                    if (settingItems.get(i).getIndex() == index){
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Returns null when no setting has the key, so callers must check before iterating.
     */
    public static List<NovaCamSettingItemBean> findOptions(List<NovaCamSettingBean> settings, int key){
        for (NovaCamSettingBean setting : settings){
            if (setting.getCmd() == key){
                List<NovaCamSettingItemBean> settingItems = setting.getMenu().get(0).getOption();
                return settingItems;
            }
        }

        return null;
    }

    /**
     * The value is compared with each option's index, not its id.
     */
    public static NovaCamSettingItemBean findOption(List<NovaCamSettingBean> settings, int key, int value){
        for (NovaCamSettingBean setting : settings){
            if (setting.getCmd() == key){
                List<NovaCamSettingItemBean> settingItems = setting.getMenu().get(0).getOption();
                for (int i = 0;i < settingItems.size();i++){
                    NovaCamSettingItemBean item = settingItems.get(i);
                    if (item.getIndex() == value){
                        return item;
                    }
                }
            }
        }

        return null;
    }
}
