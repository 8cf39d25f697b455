/*
 * Shows the goods of one mall category in a three-column grid and can be reached through the
 * router path on the class. The category id comes from the intent extras. The response sets the
 * title to the category name and replaces the list. Tapping an item that has a page address opens
 * it in a browser the user picks.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.ProductAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.ProductBean;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.chenenyu.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with the router under this path, so it can be opened by path as well as by
 * class.
 */
@Route(value = "/community/pdt/activity")
public class MoreProductAty extends BaseActivity implements ProductAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ProductAdapter mAdapter;
    /**
     * Shared with the adapter; updated in place and followed by notifyDataSetChanged.
     */
    private List<ProductBean.DataBean.GoodsVosBean> mDataList;
    private FindRepository findRepository;
    private TextView tvTitle;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_product;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_title_pdt);
        LinearLayout llBack = findViewById(R.id.ll_back_pdt);
        recyclerView = findViewById(R.id.recycle_pdt);
        llBack.setOnClickListener(v-> back());
    }

    @Override
    public void initData() {
        findRepository=new FindRepository();
        mDataList = new ArrayList<>();
        mAdapter = new ProductAdapter(getApplicationContext(), mDataList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mAdapter.setOnItemClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and the grid stays empty; a bundle without the key
        // gives category 0.
        if (bundle != null) {
            int categoryId = bundle.getInt("categoryId");
            initNetData(categoryId);
        }
    }
    private void initNetData(int categoryId) {
        findRepository.getMallInfo(categoryId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<ProductBean>() {
                    @Override
                    protected void onNextResponse(ProductBean response) {
                        // The title comes from the response, not from the caller.
                        tvTitle.setText(response.getData().getCategoryName());
                        // Clearing and refilling keeps the adapter's list object, so
                        // notifyDataSetChanged sees the new items.
                        mDataList.clear();
                        mDataList.addAll(response.getData().getGoodsVos());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onErrorResponse(Throwable t) {
                        ToastUtils.showToast("加载失败，请稍后重试");
                    }
                });
    }
    @Override
    public void onItemClick(View view, int position) {
        // Items without a page address ignore taps.
        if (mDataList.get(position).getPageUrl() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(mDataList.get(position).getPageUrl());
        intent.setData(content_url);
        // Checks that some app can handle the address before showing the chooser, because
        // startActivity with no handler would throw.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.showToast("未选择浏览器");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the back button both just finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void back(){
        finish();
    }
}
