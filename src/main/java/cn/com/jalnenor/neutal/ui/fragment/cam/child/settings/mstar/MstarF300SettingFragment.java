/*
 * Shows a camera's settings as a list and lets the user change them. initUI chains three requests
 * with Observable.concat so they run one after another. First it loads the menu list (the source
 * depends on Constant.DF_SSID) and installs the adapter. Then it fills current values from
 * "Camera.Menu.*", and then it fills the card-info entry. Each query turns a repository callback
 * into completion or error on its emitter, and mMenuList is the shared state they build and
 * update. A click either runs a confirmed device action, opens the SSID screen, or opens
 * MstarSettingItemActivity, whose result updates the clicked entry. The fragment also binds
 * WiFiMonitorService in onStart and closes the activity whenever the service calls wifiStatus.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.mstar.MstarSettingAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.GlobalVariables;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarCamMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.neutal.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.utils.SnackUtils;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToastUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MstarF300SettingFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {
    /**
     * Used three ways: as a key in menuViewTypeMap, as the id searched for when placing the extra
     * format entry, and as the property pattern requested in queryCardInfo.
     */
    private static final String MENU_ID_TF_CARD_INFO = "Camera.Menu.CardInfo.*";

    /**
     * Id of a local entry that replaces the SSID entry from the device; it gets the default view
     * type 1, and a click on it goes to changeWifiPassword.
     */
    private static final String MENU_ID_WIFI = "Menu.WIFI";
    /**
     * FormatTfCard is the id of a local entry. FactoryReset is matched by the click listener and
     * is also the id and value sent in the reset request.
     */
    private static final String MENU_ID_FORMAT_TF_CARD = "FormatTfCard";
    private static final String MENU_ID_FACTORY_RESET = "FactoryReset";
    /**
     * The device's SSID and password entries are never shown as they come: when the list is built,
     * the first is replaced by the WIFI entry and the second is dropped.
     */
    private static final String MENU_ID_WIFI_SSID = "Net.WIFI_AP.SSID";
    private static final String MENU_ID_WIFI_PASSWORD = "Net.WIFI_AP.CryptoKey";

    private MstarSettingAdapter mAdapter;

    XRecyclerView mRecyclerView;
    /**
     * Maps menu ids to view types; applyMenuViewType gives type 1 to ids not listed here. The
     * click listener acts only on types 1 and 3 (and on entries with no type), so clicking types 0
     * and 2 does nothing.
     */
    private Map<String, Integer> menuViewTypeMap = new HashMap<>();
    /**
     * Backing list of the adapter; positions passed by the adapter listeners index into it. The
     * menu query rebuilds it, and the value, card-info, toggle and result handlers change it in
     * place.
     */
    private List<MstarMenu> mMenuList = new ArrayList<>();

    /**
     * Position of the last clicked entry, -1 before any click; onActivityResult applies the
     * returned item there.
     */
    private int currentPosition = -1;

    private  WifiServiceConn wifiConn;
    private WiFiMonitorService wifiService;

    public MstarF300SettingFragment() {
        // HashMap lookups match keys exactly while other id checks in this class ignore case, so
        // an id that comes back as, say, "fwversion" gets the default type 1.
        menuViewTypeMap.put("FWversion", 2);
        menuViewTypeMap.put(MENU_ID_TF_CARD_INFO, 2);
        menuViewTypeMap.put(MENU_ID_WIFI_SSID, 2);

        menuViewTypeMap.put("FormatTfCard", 3);
        menuViewTypeMap.put("FactoryReset", 3);
        menuViewTypeMap.put(MENU_ID_WIFI_PASSWORD, 3);

        menuViewTypeMap.put("SoundRecord", 0);
        menuViewTypeMap.put("VoiceControl", 0);

    }


    /**
     * Writes ON or OFF for the toggled entry; for example, checking SoundRecord sends
     * set/SoundRecord/ON. The entry's item id and text change only when the reply contains "OK".
     */
    private MstarSettingAdapter.OnCheckedChangeListener mOnCheckedChangeListener = new MstarSettingAdapter.OnCheckedChangeListener() {
        @Override
        public void OnCheckedChange(int position, final boolean isChecked) {
            final MstarMenu menu = mMenuList.get(position);
            final String value = isChecked ? "ON" : "OFF";
            GlobalVariables.getInstance().getRepository().getProperty("set", menu.getId(), value, new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String t) {
                    if (t.contains("OK")) {
                        menu.setItemId(value);
                        menu.setItemText(value);
                    }
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    // Rebinding shows the switch from the menu's item id, which the failure left
                    // unchanged.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    private MstarSettingAdapter.OnItemClickListener mOnItemClickListener = new MstarSettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Stored before any check so that a later result from the item screen is applied to
            // this entry.
            currentPosition = position;
            MstarMenu menu = mMenuList.get(position);
            if (menu == null) {
                return;
            }

            // 非普通条目只处理操作类条目, 其余不响应.
            if (menu.getViewType() != null && menu.getViewType() != 1) {
                // Type 3 entries are dispatched by id; other non-1 types such as FWversion (type
                // 2) return here without any action.
                if (menu.getViewType() == 3) {
                    switch (menu.getId()) {
                        case MENU_ID_FACTORY_RESET:
                            factoryReset();
                            break;
                        case MENU_ID_FORMAT_TF_CARD:
                            formatTfCard();
                            break;
                        case MENU_ID_WIFI_PASSWORD:
                            changeWifiPassword();
                            break;
                        default:
                            break;
                    }
                }
                return;
            }

            // 如果是ssid,自己特殊处理
            if (MENU_ID_WIFI.equals(menu.getId())) {
                // The WIFI entry has type 1, so it gets past the check above and reaches this
                // branch; it opens the SSID screen the same way the password action does.
                changeWifiPassword();
                return;
            }

            //如果不是这几个系统命令, 就是跳转至二级菜单界面.
            Intent intent = new Intent(getContext(), MstarSettingItemActivity.class);
            intent.putExtra("arg_key_mstar_menu", menu);
            // onActivityResult does not check request code 0; only the result code and the data
            // decide whether the choice is applied.
            startActivityForResult(intent, 0);
        }
    };

    @Override
    public void initUI(View v, Bundle savedInstanceState) {
        // 动画
        mActivity.overridePendingTransition(
                R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        // 联网获取菜单
        Observable<Void> getMenuList = Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(final ObservableEmitter<Void> emitter) {
                queryMenuList(emitter);
            }
        });

        // 联网获取菜单值
        Observable<Void> getMenuValue = Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                queryMenuValue(emitter);
            }
        });

        // 联网查询SD卡.
        Observable<Void> getCardInfo = Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(final ObservableEmitter<Void> emitter) throws Exception {
                queryCardInfo(emitter);
            }
        });


        // 按顺序执行以下流程: 获取列表-->获取列表值-->查询TF卡信息.
        List<Observable<Void>> observables = new ArrayList<>();
        observables.add(getMenuList);
        observables.add(getMenuValue);
        observables.add(getCardInfo);

        // concat subscribes to the next observable only after the previous one completes, so
        // values are read only once the list and adapter exist. None of them emits items. An error
        // from the first two stops the chain, the empty error handler drops it, and the later
        // steps are skipped.
        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {}, throwable -> {});
    }

    /**
     * Returns the first entry whose id matches ignoring case, or null when none does.
     */
    private MstarMenu findMenu(String menuId, List<MstarMenu> menuList) {
        for (MstarMenu menu : menuList) {
                if (menu.getId().equalsIgnoreCase(menuId)) {
                    return menu;
                }
            }

            return null;
    }

    /**
     * F300 uses mstarGetCamMenu, while BL990S and F500H use getPropertyMenu2; both build mMenuList
     * and install the adapter before completing.
     */
    private void queryMenuList(final ObservableEmitter<Void> emitter) {
        if (Constant.DF_SSID.equals("F300")) {
            getCamMenuInF300(emitter);
        } else if (Constant.DF_SSID.equals("BL990S")
                || Constant.DF_SSID.equals("F500H")
        )
            getCamMenuInBl990s(emitter);
    }

    /**
     * Rebuilds mMenuList from the device menu, keeping its order but swapping special entries: for
     * example, [A, SD0, Net.WIFI_AP.SSID, Net.WIFI_AP.CryptoKey, B] becomes [A, FormatTfCard,
     * Menu.WIFI, B]. It then installs a new adapter and completes, which lets the value query
     * start.
     */
    private void getCamMenuInF300(final ObservableEmitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().mstarGetCamMenu(new BaseCallBack<MstarCamMenu>() {
            @Override
            protected void onNextResponse(final MstarCamMenu bl990_MenuRes) {
                LogHelper.d("repository.mstarGetCamMenu() - onNextResponse()");
                // Cleared first so that the list holds only this response.
                mMenuList.clear();
                List<MstarMenu> list = bl990_MenuRes.getMenuList();
                for (int i = 0; i < list.size(); i++) {
                    if ("SD0".equals(list.get(i).getId())) {

                        // 添加格式化
                        MstarMenu mstarMenu = new MstarMenu();
                        mstarMenu.setTitle("格式化TF卡");
                        mstarMenu.setId(MENU_ID_FORMAT_TF_CARD);
                        mstarMenu.setViewType(3);
                        mMenuList.add(mstarMenu);

                    } else if (MENU_ID_WIFI_SSID.equals(list.get(i).getId())) {

                        // SSID设置替换为WIFI条目.
                        MstarMenu mstarMenu = new MstarMenu();
                        mstarMenu.setTitle("WIFI");
                        mstarMenu.setId(MENU_ID_WIFI);
                        mstarMenu.setViewType(1);
                        mMenuList.add(mstarMenu);
                    } else if (MENU_ID_WIFI_PASSWORD.equals(list.get(i).getId())) {
                        continue;
                    } else {
                        mMenuList.add(list.get(i));
                    }
                }

                // 设置各条目视图类型.
                applyMenuViewType();

                // The adapter is created here, so the later queries can call notifyDataSetChanged
                // on it.
                mAdapter = new MstarSettingAdapter(getActivity(), mMenuList);
                mAdapter.setOnItemClickLitener(mOnItemClickListener);
                mAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setPullRefreshEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Completing hands control to queryMenuValue through concat.
                emitter.onComplete();
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                LogHelper.e("mstarGetCamMenu() - onErrorResponse(): " + e.getMessage());
                // Fails the chain so that neither later query runs.
                emitter.onError(e);
            }
        });
    }

    /**
     * Builds the list the same way as getCamMenuInF300, but from getPropertyMenu2, and then also
     * puts a format entry right after the card-info entry.
     */
    private void getCamMenuInBl990s(final ObservableEmitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getPropertyMenu2(new BaseCallBack<MstarMenu2>() {
            @Override
            protected void onNextResponse(final MstarMenu2 bl990_MenuRes) {
                LogHelper.d("repository.mstarGetCamMenu() - onNextResponse()");

                mMenuList.clear();
                List<MstarMenu> list = bl990_MenuRes.getMenuList();
                for (int i = 0; i < list.size(); i++) {

                    if ("SD0".equals(list.get(i).getId())) {

                        // 添加格式化
                        MstarMenu mstarMenu = new MstarMenu();
                        mstarMenu.setTitle("格式化TF卡");
                        mstarMenu.setId(MENU_ID_FORMAT_TF_CARD);
                        mstarMenu.setViewType(3);
                        mMenuList.add(mstarMenu);

                    } else if (MENU_ID_WIFI_SSID.equals(list.get(i).getId())) {

                        // SSID设置替换为WIFI条目.
                        MstarMenu mstarMenu = new MstarMenu();
                        mstarMenu.setTitle("WIFI");
                        mstarMenu.setId(MENU_ID_WIFI);
                        mstarMenu.setViewType(1);
                        mMenuList.add(mstarMenu);
                    } else if (MENU_ID_WIFI_PASSWORD.equals(list.get(i).getId())) {
                        continue;
                    } else {
                        mMenuList.add(list.get(i));
                    }

                }

                // 添加格式化
                MstarMenu mstarMenu = new MstarMenu();
                mstarMenu.setTitle("格式化TF卡");
                mstarMenu.setId(MENU_ID_FORMAT_TF_CARD);
                mstarMenu.setViewType(3);
                // Searched in the response list; that entry was added to mMenuList unchanged, so
                // indexOf finds its position there. For example, with mMenuList [A,
                // Camera.Menu.CardInfo.*, B] the index is 1 and the format entry goes to 2.
                // Without a card-info entry nothing is inserted.
                MstarMenu menu = findMenu(MENU_ID_TF_CARD_INFO, list);
                if (null != menu) {
                    int idx = mMenuList.indexOf(menu);
                    mMenuList.add(idx+1, mstarMenu);
                }

                // 设置各条目视图类型.
                applyMenuViewType();

                mAdapter = new MstarSettingAdapter(getActivity(), mMenuList);
                mAdapter.setOnItemClickLitener(mOnItemClickListener);
                mAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setPullRefreshEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                emitter.onComplete();

            }
            @Override
            protected void onErrorResponse(Throwable e) {
                LogHelper.e("mstarGetCamMenu() - onErrorResponse(): " + e.getMessage());
                emitter.onError(e);
            }
        });
    }

    /**
     * Sets every entry's view type from menuViewTypeMap, using 1 for ids not in the map.
     */
    private void applyMenuViewType() {
        for (MstarMenu m : mMenuList) {
            Integer i = menuViewTypeMap.get(m.getId());
            if (i == null) {
                i = 1;
            }
            m.setViewType(i);
        }

    }

    /**
     * Reads all current values in one request and matches them to entries. Each line has the form
     * key=value, and the menu id is the third dot-separated part of the key:
     * "Camera.Menu.SoundRecord=ON" gives id SoundRecord and value ON.
     */
    private void queryMenuValue(final ObservableEmitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getProperty("get", "Camera.Menu.*", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String t) {
                // 分行
                String[] strs = t.split("\\n");
                for (String item : strs) {
                    // 分隔
                    if (!item.contains("=")) {
                        continue;
                    }
                    String[] s = item.split("=");
                    // 找到对应key的项
                    String menuId = s[0].trim();
                    String itemId = s[1].trim();
                    // A key such as Camera.Menu.CardInfo.X yields CardInfo, which does not equal
                    // the card-info entry id, so queryCardInfo fills that entry instead.
                    menuId = menuId.split("\\.")[2].trim();

                    // Matching ignores case; only the first matching entry is updated.
                    for (MstarMenu menu : mMenuList) {
                        if (menu.getId().equalsIgnoreCase(menuId)) {
                            List<MstarMenuItem> itemList = menu.getItemList();
                            // Entries without choices just show the raw value.
                            if (null == itemList || itemList.size() == 0) {
                                // 只有value, 没列表项, 显示值并跳出内层循环.
                                menu.setItemText(itemId);
                                break;
                            }
                            // Selects the choice whose id equals the value and clears the others.
                            // If none matches, all are cleared and the entry's item id and text
                            // stay as they were.
                            for (MstarMenuItem mmi : itemList) {
                                // 设置选中.
                                if (mmi.getId().equalsIgnoreCase(itemId)) {
                                    mmi.setSelected(true);
                                    menu.setItemId(mmi.getId());
                                    menu.setItemText(mmi.getText());
                                } else {
                                    mmi.setSelected(false);
                                }
                            }
                            break;
                        }
                    }
                }
                // One refresh after all lines are applied.
                mAdapter.notifyDataSetChanged();
                emitter.onComplete();
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                LogHelper.e("getProperty() - onErrorResponse(): " + throwable.getMessage());
                emitter.onError(throwable);
            }
        });
    }

    /**
     * Fills the card-info entry with the remaining and total lifetime read from the device; for
     * example, 80 and 100 show as "80 / 100". A missing line leaves its part empty.
     */
    private void queryCardInfo(final ObservableEmitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getProperty("get", MENU_ID_TF_CARD_INFO, new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String t) {
                LogHelper.d(t);
                String[] strRes = t.split("\\n");

                String lifeTimeTotal = "";
                String remainLifeTime = "";

                for (String s : strRes) {
                    if (s.startsWith("Camera.Menu.CardInfo.LifeTimeTotal")) {
                        // The limit -1 keeps a trailing empty field, so a line ending in "=" gives
                        // an empty string.
                        lifeTimeTotal = s.split("=", -1)[1];
                    } else if (s.startsWith("Camera.Menu.CardInfo.RemainLifeTime")) {
                        remainLifeTime = s.split("=", -1)[1];
                    }
                }
                for (MstarMenu menu : mMenuList) {
                    if (MENU_ID_TF_CARD_INFO.equalsIgnoreCase(menu.getId())) {
                        String cardInfo = String.format("%s / %s", remainLifeTime, lifeTimeTotal);
                        LogHelper.d("cardInfo: " + cardInfo);
                        menu.setItemText(cardInfo);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                emitter.onComplete();
            }

            // A failure still completes, so card info is optional and the chain ends normally.
            @Override
            protected void onErrorResponse(Throwable throwable) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Asks for confirmation, then sends the reset request under a wait dialog; the cancel action
     * only dismisses the confirmation.
     */
    private void factoryReset() {
        XAlertDialog dialog = XAlertDialog.getInstance(mActivity);
        dialog.showTitleColorDialog(dialog,
                false,
                R.string.settings_reset_device,
                R.string.settings_reset_device_confirm,
                0,
                () -> dialog.dismiss(),
                () -> {
                    WaitDialog.show((AppCompatActivity) getActivity(), R.string.settings_in_settings);
                    // The activity is finished only when the reply contains "OK"; any other reply
                    // dismisses the wait dialog with a failure message. An error dismisses the
                    // dialog and finishes the activity.
                    GlobalVariables.getInstance().getRepository().getProperty("set", "FactoryReset", "FactoryReset", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String t) {
                            if (t.contains("OK")) {
                                WaitDialog.dismiss();
                                ToastUtils.showToastCenter(getActivity().getResources().getString(R.string.settings_reseted));
                                getActivity().finish();

                            } else {
                                WaitDialog.dismiss();
                                ToastUtils.showToastCenter(getActivity().getResources().getString(R.string.mstar_settings_restart_format_fail));
                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            WaitDialog.dismiss();
                            ToastUtils.showToastCenter(getActivity().getResources().getString(R.string.mstar_settings_restart_format_fail));
                            getActivity().finish();
                        }
                    });
                });


    }

    /**
     * Asks for confirmation, then asks the device to format card SD0 under a wait dialog and
     * reports the outcome in a snackbar.
     */
    private void formatTfCard() {
        XAlertDialog dialog = XAlertDialog.getInstance(mActivity);
        dialog.showTitleColorDialog(dialog,
                false,
                0,
                R.string.settings_f_tf_undone,
                0,
                () -> dialog.dismiss(),
                () -> {
                    WaitDialog.show((AppCompatActivity) mActivity, R.string.settings_in_settings);
                    // Only a reply containing "OK" counts as success.
                    GlobalVariables.getInstance().getRepository().getProperty("set", "SD0", "format", new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String t) {
                            WaitDialog.dismiss();
                            SnackUtils.showSnack(getActivity(), t.contains("OK") ? R.string.note_settings_done : R.string.mstar_settings_restart_format_fail);
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            WaitDialog.dismiss();
                            SnackUtils.showSnack(getActivity(), R.string.mstar_settings_restart_format_fail);
                        }
                    });

                    // Dismissed right after the request is sent; the wait dialog stays until the
                    // reply or error arrives.
                    dialog.dismiss();
                }
                );
    }

    /**
     * Used for both the WIFI entry and the password action; the host activity is finished right
     * after the SSID screen is opened.
     */
    private void changeWifiPassword() {
        startActivity(MstarSSIDActivity.class);
        getActivity().finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only when resultCode is 0 and data is present, so the item screen must finish
        // with that code for its choice to be applied here.
        if (resultCode != 0 || data == null) {
            return;
        }

        // 找到更新的项并更新
        if (currentPosition < 0) {
            return;
        }

        MstarMenu mDisplayInfoMenu = mMenuList.get(currentPosition);
        if (null == mDisplayInfoMenu) {
            return;
        }
        MstarMenuItem mstarMenuItem = (MstarMenuItem) data.getSerializableExtra("arg_key_mstar_menu_item");
        if (null == mstarMenuItem) {
            return;
        }


        // Only the local entry and its choices change here; no request is sent to the device from
        // this method.
        mDisplayInfoMenu.setItemId(mstarMenuItem.getId());
        mDisplayInfoMenu.setItemText(mstarMenuItem.getText());

        List<MstarMenuItem> itemList = mDisplayInfoMenu.getItemList();

        if (null != itemList && itemList.size() > 0) {
            for (MstarMenuItem menuItem : itemList) {
                // Every choice's flag is reset, with ids matched ignoring case, so only choices
                // with the returned id end up selected.
                menuItem.setSelected(menuItem.getId().equalsIgnoreCase(mstarMenuItem.getId()));
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called by WiFiMonitorService once onServiceConnected has registered this fragment. The flag
     * is not read, and any call shows a message whose OK button finishes the activity.
     */
    @Override
    public void wifiStatus(boolean increase) {
        MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note), mActivity.getResources().getString(R.string.dialog_activity_content)).setOkButton((baseDialog, view) -> {
            mActivity.finish();
            return false;
        });
    }

    /**
     * The layout must contain rv_recycler_view, which the view binding assigns to mRecyclerView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_f300_settings;
    }

    /**
     * wifi连接的接口回调
     */
    public class WifiServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers this fragment as the service's callback so that the service can call
            // wifiStatus.
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(MstarF300SettingFragment.this);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared; onDestroy releases the binding itself.
            wifiService = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus and releases the service binding made in onStart.
        RxBus.get().unRegister(this);
        // wifiConn is reset so that a later onStart would bind again.
        if (wifiConn != null) {
            mActivity.unbindService(wifiConn);
            wifiConn = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds the monitor service the first time the fragment starts; the binding is kept until
        // onDestroy.
        initStartService();
    }

    /**
     * The null check stops every onStart after the first from binding again. BIND_AUTO_CREATE
     * creates the service if it is not already running while it is bound.
     */
    private void initStartService() {
        if (wifiConn != null) {
            return;
        }
        wifiConn = new WifiServiceConn();
        Intent wifiService = new Intent(mActivity, WiFiMonitorService.class);
        mActivity.bindService(wifiService, wifiConn, mActivity.BIND_AUTO_CREATE);
    }
}
