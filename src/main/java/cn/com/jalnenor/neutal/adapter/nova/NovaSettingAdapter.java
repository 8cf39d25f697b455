/*
 * Shows camera settings as RecyclerView rows, picking per position between a toggle row and a
 * plain tappable row. getItemViewType reads the entry in mCamSetting and the entry at the same
 * position in mCamItem, which look for an "ON" option. Toggle rows take their state from
 * PreferencesUtil, keyed by the command number. Flipping a toggle sends that command through
 * Repository and saves the new value only when the call succeeds. Plain rows pass taps to
 * OnItemClickLitener, so a listener must be set before the first tap. When the context is Chinese,
 * known setting names are shown with Chinese labels.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.AppUtils;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NovaSettingAdapter extends RecyclerView.Adapter<NovaSettingAdapter.ViewHolder> {

    /**
     * Commands in this set always get a plain row, even when their options include "ON".
     */
    private static final Set<Integer> forceOptionCmds = new HashSet<>();

    static {
        forceOptionCmds.add(3101);
    }


    /**
     * Indexed by the same positions as mCamItem, so the two lists must stay aligned.
     */
    private List<NovaCamGetItem> mCamSetting;
    private List<NovaCamSettingBean> mCamItem;
    private PreferencesUtil preferencesUtil;
    private OnItemClickLitener mOnItemClickLitener;
    private static final int VIEW_TYPE_TITILE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Computed once in the constructor; a later language change is not reflected.
     */
    private boolean isZH = false;

    public NovaSettingAdapter(Context context, List<NovaCamGetItem> listStorage, List<NovaCamSettingBean> mCamItem) {
        this.mCamSetting = listStorage;
        this.mCamItem = mCamItem;
        this.preferencesUtil = new PreferencesUtil(DashCamApplication.getAppContext(),true);
        isZH = AppUtils.isZh(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // This first holder is kept only for a viewType outside the two constants; both known
        // types replace it below.
        ViewHolder itemView = new NovaSettingVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_novasetting, parent, false));

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_TITILE:
                itemView = new NovaItemVH(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                itemView = new NovaSettingVH(inflater.inflate(R.layout.item_novasetting, parent, false));
                break;
            default:
                break;
        }

        return itemView;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (holder instanceof NovaItemVH) {

            // 复用的holder还带着上一个位置的监听，先移除以免setChecked触发发送
            holder.tv_nova_set.setOnCheckedChangeListener(null);
            // With nothing stored the default "1" shows the toggle on; any stored value other than
            // "0" or "1" leaves the checked state as it was.
            String value = preferencesUtil.getString(String.valueOf(mCamSetting.get(position).getNova_Cmd()), "1");
            switch (value){
                case "0":
                    holder.tv_nova_set.setChecked(false);
                    break;
                case "1":
                    holder.tv_nova_set.setChecked(true);
                    break;
            }

            holder.tv_item.setText(changer(holder.tv_item_text, position));
            // Installed after setChecked so the initial state does not send a command; the second
            // argument to sendWifi is the value sent, 1 or 0, not a position.
            holder.tv_nova_set.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    sendWifi(position, 1);
                } else {
                    sendWifi(position, 0);
                }
            });
        }
        if (holder instanceof NovaSettingVH) {
            // Hidden first because changer turns it back on only for LuminaireFrequency.
            holder.tv_item_text.setVisibility(View.GONE);
            holder.tv_item.setText(changer(holder.tv_item_text, position));
            //当item被点击的时候
            holder.re_nova.setOnClickListener(v -> mOnItemClickLitener.onItemClick(position));

        }
    }

    /**
     * Returns "" for a null name and the raw name when not Chinese. Otherwise it maps known names,
     * falls back to the raw name, and may also fill ntt.
     */
    private String changer(TextView ntt, int postion) {
        String name = mCamSetting.get(postion).getNova_Name();

        if (name == null) {
            return "";
        }

        if (!isZH) {
            return name;
        }

        switch (name) {
            case "ParkingMonitor":
            case "MOVIE_PARKING_GUARD":
                return "停车监控";

            case "BootSound":
                return "开关机音乐";

            case "LuminaireFrequency":
                ntt.setVisibility(View.VISIBLE);
                // Stored "0" gives 50HZ; the default "1", or any other number, gives 60HZ. A
                // non-numeric stored value makes parseInt throw.
                int hz = Integer.parseInt(preferencesUtil.getString(String.valueOf(mCamSetting.get(postion).getNova_Cmd()), "1"));
                if (hz == 0) {
                    ntt.setText("50HZ");
                } else {
                    ntt.setText("60HZ");
                }
                ntt.setTextSize(14);
                return "光源频率";

            case "VoiceControlDescribe":
                return "声控词条";
            case "VoiceControl":
                return "声控";

            case "Time Lapse":
                return "缩时录影";
        }
        return name;
    }

    /***
     * 设置item点击监听
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /***
     * 点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Row count comes from mCamSetting alone.
        return mCamSetting.size();
    }

    /**
     * Declares all four views; NovaSettingVH leaves tv_nova_set null and NovaItemVH leaves
     * tv_item_text null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_text;
        public TextView tv_item;
        public SwitchCompat tv_nova_set;
        public RelativeLayout re_nova;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * item is the list position and postion is the value to send. For command 2004, command 2015
     * is first sent with 0, and getWifi later sends 2015 with 1 whether the main call succeeds or
     * fails.
     */
    private void sendWifi(final int item, final int postion) {
        if (mCamSetting.get(item).getNova_Cmd() == 2004) {
            setLive(0);
            getWifi(item, postion, true);
        } else {
            getWifi(item, postion, false);
        }
    }

    /**
     * Result and errors are ignored.
     */
    private void setLive(final int live) {
        new Repository().getWIFI(1, 2015, live, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(CamListCmdBean camListCmdBean) {

            }
        });
    }

    /**
     * On success the value is saved under the command key, so the next bind shows it. On error
     * nothing is saved, and a rebind shows the previous state.
     */
    private void getWifi(final int item, final int postion, final boolean use) {
        new Repository().getWIFI(1, mCamSetting.get(item).getNova_Cmd(), postion,
                new BaseCallBack<CamListCmdBean>() {
                    @Override
                    protected void onNextResponse(CamListCmdBean camListCmdBean) {
                        // Reads mCamSetting at callback time, so an entry replaced by
                        // setSettingList in the meantime supplies the key.
                        preferencesUtil.setString(String.valueOf(mCamSetting.get(item).getNova_Cmd()), String.valueOf(postion));
                        ToastUtils.showToast(R.string.dash_setting_toast);

                        if (use) {
                            setLive(1);
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        ToastUtils.showToastError(R.string.dash_setting_error);
                        if (use) {
                            setLive(1);
                        }
                    }
                });
    }

    /**
     * @param position item序号
     * @return 0为switch item
     */
    @Override
    public int getItemViewType(int position) {
        // Example: Nova_Item 2, command not 3101, first menu option "on" (case is ignored) gives
        // the toggle row, 0. Command 3101, or any Nova_Item other than 2, gives 1. An empty menu
        // list makes get(0) throw.
        if (mCamSetting.get(position).getNova_Item() == 2) {
            if (forceOptionCmds.contains(mCamSetting.get(position).getNova_Cmd())) {
                return 1; // VIEW_TYPE_ITEM
            }

            NovaCamSettingListBean listBean = mCamItem.get(position).getMenu().get(0);
            boolean isOnMode = false;
            for (NovaCamSettingItemBean i :
                    listBean.getOption()) {
                if (i.getId().equalsIgnoreCase("ON")) {
                    isOnMode = true;
                    break;
                }
            }
            return isOnMode ? VIEW_TYPE_TITILE : VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_ITEM;

    }

    /**
     * 替换指定位置的设置项
     *
     * @param position
     * @param bean
     */
    public void setSettingList(int position, NovaCamGetItem bean) {
        // The row redraws only once the caller notifies the adapter.
        mCamSetting.set(position, bean);
    }

    /***
     * 布局
     */
    public class NovaSettingVH extends ViewHolder {
        NovaSettingVH(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
            re_nova = itemView.findViewById(R.id.re_nova);
            tv_item_text = itemView.findViewById(R.id.tv_item_title);
        }
    }

    /***
     * 选择
     */
    public class NovaItemVH extends ViewHolder {
        NovaItemVH(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
            re_nova = itemView.findViewById(R.id.re_nova);
            tv_nova_set = itemView.findViewById(R.id.tv_nova_set);
        }
    }
}
