/*
 * Searches products by name and keeps a short search history in SpUtils storage. The history grid
 * is refilled on every resume, and tapping an entry or pressing the keyboard's search action runs
 * searchData. A search counts only when the first result's product name equals the upper-cased
 * query. The query then moves to the front of the saved history, and the result opens either a PDF
 * viewer or the store module's product page, chosen by its released flag.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.DevicesSearchAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.DevicesSearchEntity;
import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.widgets.TextImageView;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.AppUtils;
import cn.com.privemex.utils.SpUtils;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class DevicesSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener ,DevicesSearchAdapter.OnItemClickListener {

    /**
     * Storage key shared by the load in onResume, the save after a matched search and the clear
     * action.
     */
    private static final String SEARCH_HISTORY = "devices_search_history";

    private RecyclerView rvHistory;

    private LinearLayout llCancel;

    private TextImageView tvClean;

    /**
     * Adapter's list; it copies historyList only in onResume, so history changes made after a
     * search show up at the next resume.
     */
    private List<String> mDataList;

    private DevicesSearchAdapter mAdapter;

    private AppCompatEditText etSearch;

    private FindRepository repository;

    /**
     * Search history, most recent first; replaced by the stored list on each resume.
     */
    private List<String> historyList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rvHistory = findViewById(R.id.rv_devices_search_history);
        llCancel = findViewById(R.id.ll_cancel_devices_search);
        tvClean = findViewById(R.id.tv_del_devices);
        etSearch = findViewById(R.id.et_devices_search);

        // Four history entries per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        rvHistory.setLayoutManager(layoutManager);
        mDataList = new ArrayList<>();
        mAdapter = new DevicesSearchAdapter(getApplicationContext(), mDataList);
        rvHistory.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        llCancel.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        historyList = new ArrayList<>();
    }

    @Override
    public void initData() {
        repository = new FindRepository();
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyList.clear();
        mDataList.clear();
        // The stored list becomes the history; SpUtils must return a non-null list here, because
        // size() is called on it directly.
        historyList = SpUtils.getDataList(SEARCH_HISTORY, String.class);
        if (historyList.size() > 0) {
            mDataList.addAll(historyList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View adapterView, int view, int i) {
        // Fills the field with the tapped entry, puts the cursor at its end and searches; unlike
        // the keyboard path, no wait dialog is shown first.
        String query = mDataList.get(i);
        etSearch.setText(query);
        etSearch.setSelection(query.length());
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        searchData(query);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_cancel_devices_search) {
            back();
        } else if (id == R.id.tv_del_devices) {
            MessageDialog.show(this, "提示", "清除搜索记录？")
                .setOnOkButtonClickListener((baseDialog, v1) -> {
                    mDataList.clear();
                    historyList.clear();
                    mAdapter.notifyDataSetChanged();
                    // Clears the stored history and historyList in memory as well.
                    SpUtils.remove(getApplicationContext(), SEARCH_HISTORY);
                    TipDialog.show(this, "清除成功", TipDialog.TYPE.SUCCESS);
                    return false;
                });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled: the query is trimmed and the event consumed, while
        // other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideSoftInput(etSearch);
            WaitDialog.show(this, null);
            searchData(v.getText().toString().trim());
            return true;
        }
        return false;
    }

    /**
     * Creates the repository if it is not set yet, so a search never calls through null.
     */
    private void searchData(String query) {
        if (repository == null) {
            repository = new FindRepository();
        }
        repository.getProduceSearchInfo(query)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(new BaseCallBack<DevicesSearchEntity>() {

                @Override
                protected void onNextResponse(DevicesSearchEntity data) {
                    // An empty result set ends with a not-found tip; getData() must not return
                    // null here.
                    if (data.getData().size() == 0) {
                        WaitDialog.dismiss();
                        TipDialog.show(DevicesSearchActivity.this, "未找到，请核对产品名称", TipDialog.TYPE.ERROR);
                        return;
                    }
                    String productName = data.getData().get(0).getProductName();
                    // Only the first result counts, and the upper-cased query must match its name
                    // exactly: typing abc matches a product named ABC, but a product named Abc
                    // never matches.
                    if (!query.toUpperCase().equals(productName)) {
                        WaitDialog.dismiss();
                        TipDialog.show(DevicesSearchActivity.this, "未找到，请核对产品名称", TipDialog.TYPE.ERROR);
                        WaitDialog.dismiss();
                        return;
                    }

                    // Exact, case-sensitive match against stored queries, so abc and ABC are kept
                    // as separate entries.
                    boolean isExist = false;
                    for (int i = 0; i < historyList.size(); i++) {
                        if (query.equals(historyList.get(i))) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {//如果搜索的记录不存在
                        if (historyList.size() >= 6) {
                            return;
                        }
                        // At five entries the oldest, last one is dropped before the new query
                        // goes to the front, keeping the count at five: [e,d,c,b,a] becomes
                        // [q,e,d,c,b].
                        if (historyList.size() == 5) {
                            String s = historyList.get(historyList.size() - 1);
                            historyList.remove(s);
                            historyList.add(0, query);
                        } else {
                            historyList.add(0, query);
                        }
                    } else {//如果搜索的记录存在
                        // An existing query moves to the front; remove(Object) takes out its first
                        // occurrence.
                        historyList.remove(query);
                        historyList.add(0, query);
                    }
                    // The whole list is written back after every match, even when only its order
                    // changed.
                    SpUtils.setDataList(SEARCH_HISTORY, historyList);
                    // Released value 1 opens the product's PDF by name and URL, 2 routes to the
                    // store module's product page with its id and name, and any other value only
                    // saves the history.
                    if (data.getData().get(0).getReleased() == 1) {
                        Intent intent = new Intent(DevicesSearchActivity.this, PDFActivity.class);
                        intent.putExtra("namePDF", data.getData().get(0).getProductName());
                        intent.putExtra("urlPDF", data.getData().get(0).getPdfUrl());
                        startActivity(intent);
                    } else if (data.getData().get(0).getReleased() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ProductInfo_id", data.getData().get(0).getProductId());
                        bundle.putString("ProductName", data.getData().get(0).getProductName());
                        UiTransaction_ExtensionKt.routerWithAnim("/storemodule/productinfo/activity")
                            .with(bundle)
                            .go(DevicesSearchActivity.this);
                    }
                    // The wait dialog closes only after navigation has started.
                    WaitDialog.dismiss();
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    // Any error from the request shows the same not-found tip as an unmatched
                    // name.
                    WaitDialog.dismiss();
                    TipDialog.show(DevicesSearchActivity.this, "未找到，请核对产品名称", TipDialog.TYPE.ERROR);
                }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and simply finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }
}
