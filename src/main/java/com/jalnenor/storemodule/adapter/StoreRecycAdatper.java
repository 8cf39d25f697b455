/*
 * Adapts a list of store categories to a RecyclerView and picks one of three layouts per row from
 * the category's image-layout value: one row of three goods, two stacked images, or two rows of
 * three goods with an optional more row. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder clears every slot before filling
 * it from the category's goods, because holders are reused across positions. Goods images go
 * through loadImg with rounded corners. Taps on goods or on the more row go to the listener given
 * to setItemOnclick, which must be set before the first tap.
 */
package com.jalnenor.storemodule.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.bean.DataResult;
import com.jalnenor.storemodule.widgets.CornerImageView;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

public class StoreRecycAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Categories to show, kept by reference from the constructor; each entry is one row, and its
     * position indexes it directly.
     */
    private List<DataResult.DataBean.GoodsCategoriesBean> mitemdata;
    private LayoutInflater minflater;
    /**
     * Receiver of taps; setItemOnclick only ever sets it to a non-null value, and the click
     * handlers read it without a null check.
     */
    private RecycviewItemOnclickLisener mitemlisener;
    /**
     * Context used as the scope of every Glide request.
     */
    private Context mcontext;


    public StoreRecycAdatper(Context context, List<DataResult.DataBean.GoodsCategoriesBean> data) {
        minflater = LayoutInflater.from(context);
        mitemdata = data;
        mcontext = context;

    }


    /**
     * View-type ids; they equal the imageLayout values 0, 1 and 2 that getItemViewType maps from.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_LINER = 1;
    public static final int TYPE_TWO = 2;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these three types, so every call reaches a case and holder
        // is set before it is returned.
        RecyclerView.ViewHolder holder = null;

        View v;
        switch (viewType) {
            case TYPE_ONE:
                // The parent supplies layout params, but attachToRoot is false because
                // RecyclerView attaches the view itself.
                v = minflater.inflate(R.layout.store_recyc_oneline_item, parent, false);
                holder = new StoreRecycViewHodlerOne(v);
                break;
            case TYPE_LINER:
                v = minflater.inflate(R.layout.store_recyc_linear_item, parent, false);
                holder = new StoreRecycViewHodlerLinear(v);
                break;
            case TYPE_TWO:
                v = minflater.inflate(R.layout.store_recyc_towline_item, parent, false);
                holder = new StoreRecycViewHodlerTwo(v);
                break;

        }
        return holder;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Category for this row; a null entry binds nothing.
        DataResult.DataBean.GoodsCategoriesBean bean = mitemdata.get(position);



        if (bean == null) {
            return;
        }

        // The holder's type is the one getItemViewType gave when it was created, so each cast
        // below matches the inflated layout.
        switch (holder.getItemViewType()) {
            case TYPE_ONE:

                StoreRecycViewHodlerOne holderOne = (StoreRecycViewHodlerOne) holder;
                if (holderOne == null) {
                    return;
                }

                holderOne.title_tv_one.setText(bean.getCategoryName());
                // Slots are blanked first because a recycled holder still shows the previous
                // category's goods; only as many slots as there are goods get refilled.
                clearSlot(holderOne.tv_left, holderOne.left_img);
                clearSlot(holderOne.tv_center, holderOne.center_img);
                clearSlot(holderOne.tv_right, holderOne.right_img);


                // Goods fill left, center and right by index, and any past the third are not
                // shown. With two goods, the right slot keeps the empty state set above.
                for (int i = 0; i < bean.getGoodsVos().size(); i++) {
                    DataResult.DataBean.GoodsCategoriesBean.GoodsVosBean goodVos = bean.getGoodsVos().get(i);

                    // A null goods entry ends binding for this row, leaving that slot and those
                    // after it blank.
                    if (goodVos == null) {
                        return;
                    }
                    if(i==0){
                        holderOne.tv_left.setText(goodVos.getGoodsName());
                        loadImg(holderOne.left_img,goodVos.getImageUrl());
                        setOnclickLisener(holderOne.left_img,goodVos.getPageUrl());

                    }else if(i==1){
                        holderOne.tv_center.setText(goodVos.getGoodsName());
                        loadImg(holderOne.center_img,goodVos.getImageUrl());
                        setOnclickLisener(holderOne.center_img,goodVos.getPageUrl());
                    }
                    else if(i==2) {
                        holderOne.tv_right.setText(goodVos.getGoodsName());
                        loadImg(holderOne.right_img,goodVos.getImageUrl());
                        setOnclickLisener(holderOne.right_img,goodVos.getPageUrl());
                    }
                }
                break;
            case TYPE_LINER:
                Log.d("test", "ttt"+holder.getItemViewType());
                StoreRecycViewHodlerLinear holderLinear = (StoreRecycViewHodlerLinear) holder;
                if (holderLinear == null) {
                    return;
                }
                holderLinear.linear_tv.setText(bean.getCategoryName());
                // Both images are reset and their click handlers removed before refilling, for the
                // same reuse reason as clearSlot.
                loadImg(holderLinear.top_img, null);
                holderLinear.top_img.setOnClickListener(null);
                loadImg(holderLinear.bt_img, null);
                holderLinear.bt_img.setOnClickListener(null);


                // Index 0 goes to the top image and index 1 to the bottom one; this layout sets no
                // text per goods.
                for (int i = 0; i < bean.getGoodsVos().size(); i++) {
                    DataResult.DataBean.GoodsCategoriesBean.GoodsVosBean goodVos = bean.getGoodsVos().get(i);

                    if(i==0){
                        loadImg(holderLinear.top_img,goodVos.getImageUrl());
                        setOnclickLisener(holderLinear.top_img,goodVos.getPageUrl());

                    }else if(i==1){
                        loadImg(holderLinear.bt_img,goodVos.getImageUrl());
                        setOnclickLisener(holderLinear.bt_img,goodVos.getPageUrl());
                    }
                }
                break;
            case TYPE_TWO:
                StoreRecycViewHodlerTwo holderTwo = (StoreRecycViewHodlerTwo) holder;
                if (holderTwo == null) {
                    return;
                }
                holderTwo.title_tv_two.setText(bean.getCategoryName());
                clearSlot(holderTwo.top_left_tv, holderTwo.top_left_img);
                clearSlot(holderTwo.top_center_tv, holderTwo.top_center_img);
                clearSlot(holderTwo.top_right_tv, holderTwo.top_right_img);
                clearSlot(holderTwo.bt_left_tv, holderTwo.bt_left_img);
                clearSlot(holderTwo.bt_center_tv, holderTwo.bt_center_img);
                clearSlot(holderTwo.bt_right_tv, holderTwo.bt_right_img);

                // The more row is made visible only when the category reports more goods, and its
                // tap passes this category's id to itemMoreOnclick.
                if(bean.isHasMore()){
                    holderTwo.rl.setVisibility( View.VISIBLE );
                    holderTwo.rl.setOnClickListener( new View.OnClickListener( ) {
                        @Override
                        public void onClick(View view) {
                            mitemlisener.itemMoreOnclick( bean.getCategoryId ( ) );
                        }
                    } );
                } else {
                    holderTwo.rl.setOnClickListener( null );
                }


                // Indices 0 to 2 fill the top row and 3 to 5 the bottom row, left to right. For
                // four goods the whole top row and the bottom-left slot are filled, while bottom
                // center and bottom right stay cleared; goods past the sixth are ignored.
                for (int i = 0; i < bean.getGoodsVos().size(); i++) {
                    DataResult.DataBean.GoodsCategoriesBean.GoodsVosBean goodVos = bean.getGoodsVos().get(i);

                    if(i==0){
                        holderTwo.top_left_tv.setText(goodVos.getGoodsName());
                        loadImg(holderTwo.top_left_img,goodVos.getImageUrl());

                        setOnclickLisener(holderTwo.top_left_img,goodVos.getPageUrl());
                    }else if(i==1){
                        holderTwo.top_center_tv.setText(goodVos.getGoodsName());
                        loadImg(holderTwo.top_center_img,goodVos.getImageUrl());

                        setOnclickLisener(holderTwo.top_center_img,goodVos.getPageUrl());
                    }
                    else if(i==2) {
                        holderTwo.top_right_tv.setText(goodVos.getGoodsName());
                        loadImg(holderTwo.top_right_img,goodVos.getImageUrl());
                        setOnclickLisener(holderTwo.top_right_img,goodVos.getPageUrl());
                    }
                    else if(i==3) {
                        holderTwo.bt_left_tv.setText(goodVos.getGoodsName());
                        loadImg(holderTwo.bt_left_img,goodVos.getImageUrl());
                        setOnclickLisener(holderTwo.bt_left_img,goodVos.getPageUrl());
                    }
                    else if(i==4) {
                        holderTwo.bt_center_tv.setText(goodVos.getGoodsName());
                        loadImg(holderTwo.bt_center_img,goodVos.getImageUrl());
                        setOnclickLisener(holderTwo.bt_center_img,goodVos.getPageUrl());
                    }
                    else if(i==5) {
                        holderTwo.bt_right_tv.setText(goodVos.getGoodsName());
                        loadImg(holderTwo.bt_right_img,goodVos.getImageUrl());
                        setOnclickLisener(holderTwo.bt_right_img,goodVos.getPageUrl());
                    }
                }
                break;
            default:
                break;
        }
    }




    /*
            圆角图片加载
             */
    private void loadImg(ImageView imageView, String url) {
        // The cast requires every goods ImageView in the three layouts to be a CornerImageView;
        // otherwise it throws ClassCastException.
        CornerImageView bannerImageView = (CornerImageView)imageView;
        bannerImageView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The corner radius is 8 dp, converted to pixels for the device density.
        bannerImageView.setRoundCorner(BannerUtils.dp2px(8f));

        // Loading into the same view replaces any earlier Glide request for it, so even a null url
        // drops an image still loading from a previous bind.
        Glide.with(mcontext).load(url).into(bannerImageView);
    }

    /**
     * Resets one text-and-image slot to empty with no click action; onBindViewHolder calls it on
     * every slot before filling any.
     */
    private void clearSlot(TextView textView, ImageView imageView) {
        textView.setText("");
        loadImg(imageView, null);
        imageView.setOnClickListener(null);
    }



    /**
     * A null argument is ignored, so the listener already stored stays in place.
     */
    public void setItemOnclick(RecycviewItemOnclickLisener lisener) {
        if (lisener == null) {
            return;
        }
        this.mitemlisener = lisener;
    }


    /**
     * Callbacks for taps: itemOnclick gets the tapped goods' page url, and itemMoreOnclick gets
     * the category id of the row whose more row was tapped.
     */
    public interface RecycviewItemOnclickLisener {
        void itemOnclick(String pageurl);
        void itemMoreOnclick(int categoryId);
    }


    /**
     * 设置点击事件
     */
    private void setOnclickLisener(View view, String pageurl) {


        // Each bind installs a fresh listener that captures this goods' page url and replaces any
        // listener the recycled view had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mitemlisener.itemOnclick(pageurl);
            }
        });
    }


    /**
     * 获取item视图类型
     */


    @Override
    public int getItemViewType(int position) {
        // With no list, the one-line type is used.
        if (mitemdata == null) {
            return TYPE_ONE;
        }
        // imageLayout 0 maps to the one-line layout, 1 to the stacked-image layout and 2 to the
        // two-row layout; any other value, say 5, falls through to the one-line layout.
        if (mitemdata.get(position).getImageLayout() == 0) {
            return TYPE_ONE;
        } else if (mitemdata.get(position).getImageLayout() == 1) {
            return TYPE_LINER;
        }
        else if (mitemdata.get(position).getImageLayout() == 2) {

            Log.d( "test","item类型--2222" );
            return TYPE_TWO;
        }


        return TYPE_ONE;

    }


    /**
     * One row per category, read from the stored list, so changes to that list show only after the
     * adapter is notified.
     */
    @Override
    public int getItemCount() {
        /**
         * 获取item条目数
         */
        return mitemdata.size();
    }


    /**
     * Holds the title, three texts and three images of the one-line layout, looked up once when
     * the view is inflated.
     */
    static class StoreRecycViewHodlerOne extends RecyclerView.ViewHolder {


        TextView tv_left, tv_center, tv_right,title_tv_one;
        ImageView left_img, center_img,right_img;

        public StoreRecycViewHodlerOne(View itemView) {
            super(itemView);
            title_tv_one = itemView.findViewById( R.id.id_title_tv_one );
            tv_left = itemView.findViewById(R.id.left_tv);
            tv_center = itemView.findViewById(R.id.center_tv);
            tv_right = itemView.findViewById(R.id.right_tv);
            left_img = itemView.findViewById(R.id.left_img);
            center_img = itemView.findViewById(R.id.center_img);
            right_img = itemView.findViewById( R.id.right_img );
        }


    }

    /**
     * Holds the title and the top and bottom images of the stacked-image layout.
     */
    static class StoreRecycViewHodlerLinear extends RecyclerView.ViewHolder {
        TextView linear_tv;
        ImageView top_img;
        ImageView bt_img;

        public StoreRecycViewHodlerLinear(View itemView) {
            super(itemView);

            linear_tv = itemView.findViewById( R.id.linear_tv_title);
            top_img = itemView.findViewById(R.id.id_img_top);
            bt_img = itemView.findViewById(R.id.id_img_button);
        }

    }

    /**
     * 双排视图
     */
    static class StoreRecycViewHodlerTwo extends RecyclerView.ViewHolder {

        /**
         * The more row, made visible when the category has more goods.
         */
        RelativeLayout rl;
        TextView title_tv_two, top_left_tv, top_center_tv, top_right_tv, bt_left_tv, bt_center_tv, bt_right_tv;
        ImageView top_left_img, top_center_img, top_right_img, bt_left_img, bt_center_img, bt_right_img;

        /**
         * Looks up the title, the more row and the six text-image slots once per inflated two-row
         * layout.
         */
        public StoreRecycViewHodlerTwo(View itemView) {
            super(itemView);
            rl = itemView.findViewById( R.id.id_more_rl );

            title_tv_two = itemView.findViewById(R.id.id_title_tv_two);
            top_left_tv = itemView.findViewById(R.id.top_left_tv);
            top_center_tv = itemView.findViewById(R.id.top_center_tv);
            top_right_tv = itemView.findViewById(R.id.top_right_tv);

            bt_left_tv = itemView.findViewById(R.id.bt_left_tv);
            bt_center_tv = itemView.findViewById(R.id.bt_center_tv);
            bt_right_tv = itemView.findViewById(R.id.bt_right_tv);

            top_left_img = itemView.findViewById(R.id.top_left_img);
            top_center_img = itemView.findViewById(R.id.top_center_img);
            top_right_img = itemView.findViewById( R.id.top_right_img );

            bt_left_img = itemView.findViewById(R.id.bt_left_img);
            bt_center_img = itemView.findViewById(R.id.bt_center_img);
            bt_right_img = itemView.findViewById(R.id.bt_right_img);

        }

    }


}
