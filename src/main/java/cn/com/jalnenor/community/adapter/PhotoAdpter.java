/*
 * Shows a list of ContentBean items as photo rows in a RecyclerView, each with a Glide-loaded
 * thumbnail, the item's creation time as its caption, and delete and download icons.
 * onCreateViewHolder inflates a row, and PhotoHolderView caches its child views. onBindViewHolder
 * fills those views from the list and wires three click handlers. Every click goes to the single
 * OnItemClickListener given through setItemClickListener, together with the item's id or the item
 * itself and the bind-time position.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.ContentBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mcontext;
        private List<ContentBean> mdata;
        /**
         * Receives all three row clicks and is assigned only through setItemClickListener.
         */
        private PhotoAdpter.OnItemClickListener  itemClickListener;

        public PhotoAdpter(Context context, List<ContentBean> data) {
            this.mcontext = context;
            this.mdata = data;
        }

        /**
         * A null argument is ignored, so an existing listener stays in place and cannot be cleared
         * here.
         */
        public void setItemClickListener(PhotoAdpter.OnItemClickListener listener) {
            if (listener != null) {
                this.itemClickListener =  listener;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false, so the row gets layout params from the parent while
            // RecyclerView attaches it itself.
            View v = LayoutInflater.from(mcontext).inflate(R.layout.item_photofragment_recycview, parent, false);
            return  new PhotoHolderView(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ContentBean contentBean =mdata.get(position);
            PhotoHolderView holerView =(PhotoHolderView) holder;

        // A null list entry returns before any view or click handler is set, so the row's views
        // are not updated.
        if(contentBean ==null) {return;};
            if(holerView ==null) {return;};

            loadImage(holerView.img_photo,contentBean.getThumbnail());
            // The caption shows getCreateTime, not a title field.
            holerView.tv_title.setText(contentBean.getCreateTime());

            // Handlers are replaced on every bind, and position is captured at bind time, so each
            // handler reports the index the row had when it was last bound.
            holerView.img_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.deletOnclick(contentBean.getId(),position);
                }
            });
            holerView.img_dowload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.dowloadOnclick(contentBean.getId(),position);
                }
            });

            holerView.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onItemClick(contentBean,position);
                }
            });

            }

        @Override
        public int getItemCount() {
            return mdata.size();
        }

        private void loadImage(  ImageView imageView, String path) {
            // FIT_CENTER scales the whole image inside the view without cropping and keeps its
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mcontext)
                    .load(path)
                    .into(imageView);
        }


        /**
         * Callbacks for one row: tapping the photo passes the whole item, while the delete and
         * download icons pass its id, and all three carry the bind-time position.
         */
        public interface  OnItemClickListener{
            void  onItemClick(ContentBean item, int position);
            //点击删除item
            void  deletOnclick(int dataid,int position);
            //点击下载
            void dowloadOnclick(int dataid, int position);
        }

        /**
         * Returns the list passed to the constructor itself, so edits made through it change what
         * the adapter shows once it is notified.
         */
        public List<ContentBean> getAlldata(){
            return mdata;
        }

        /**
         * Looks up the four child views by id once per inflated row, so binding does not search
         * the view tree again.
         */
        class PhotoHolderView extends RecyclerView.ViewHolder{
            ImageView  img_photo;
            ImageView  img_dowload;
            ImageView  img_delet;
            TextView   tv_title;
            public PhotoHolderView(View view) {
                super(view);
                img_photo = view.findViewById(R.id.img_photo);
                img_dowload= view.findViewById(R.id.img_dowload);
                img_delet =view.findViewById(R.id.img_delet);
                tv_title =view.findViewById(R.id.tv_photo_title);
            }
        }


    }
