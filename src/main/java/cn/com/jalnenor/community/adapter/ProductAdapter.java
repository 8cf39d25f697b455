/*
 * Renders product entries from ProductBean as RecyclerView rows, each a rounded-corner image
 * loaded by Glide above the goods name. The inflater is created once from the constructor's
 * context and reused for every row. An optional OnItemClickListener, set before rows are bound,
 * receives taps on the image along with the row's position.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.ProductBean;
import cn.com.jalnenor.community.widgets.banner.CornerImageView;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private List<ProductBean.DataBean.GoodsVosBean> mDataList;
    private Context mContext;
    public LayoutInflater mInflater;//这个是用来加载出每一个item的View视图
    /**
     * Checked at bind time, so rows bound while it is null get no image click handler.
     */
    public OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener Listener){
        mListener = Listener;
    }


    public ProductAdapter( Context context, List<ProductBean.DataBean.GoodsVosBean> list ){
        mContext = context;
        mDataList = list;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycle_view_product, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        // Returns before get(position) is called when the list is empty.
        if( mDataList.size()<=0){
            return;
        }
        ProductBean.DataBean.GoodsVosBean itemBean = mDataList.get(position);

        Glide.with(mContext).load(itemBean.getImageUrl()).into(holder.ivItem);

        // A null name clears the text view.
        if( itemBean.getGoodsName() !=null){
            holder.tvItem.setText(itemBean.getGoodsName());
        } else {
            holder.tvItem.setText(null);
        }

        setUpItemEvent(holder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Captures getLayoutPosition when the row is bound, so the lambda reports that saved value and
     * not the position at the moment of the tap.
     */
    private void setUpItemEvent( final ProductViewHolder holder){
        if(mListener!=null) {
            final int pos = holder.getLayoutPosition();
            holder.ivItem.setOnClickListener(v -> {
                        mListener.onItemClick(holder.ivItem, pos);
                    }
            );
        }
    }

    /**
     * Static, so it holds no reference to the adapter; the corner radius is set once per inflated
     * row by converting 8 dp to pixels for the screen density.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        CornerImageView ivItem;
        TextView        tvItem;
        ProductViewHolder(View itemView) {
            super(itemView);
            ivItem = itemView.findViewById( R.id.iv_pdt_item);
            tvItem = itemView.findViewById( R.id.tv_pdt_item);

            //设置图片圆角的角度
            ivItem.setRoundCorner(BannerUtils.dp2px(8));
        }
    }

    /**
     * Receives the tapped image view and the row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
