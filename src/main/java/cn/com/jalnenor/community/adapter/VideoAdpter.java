/*
 * Lists ContentBean items as video rows, each showing a Glide thumbnail, the creation time, a play
 * icon, and delete and download icons, with an IjkVideoView hidden until play is tapped.
 * setViewData puts every row back in its idle state, with the cover, bottom bar and play icon
 * shown and the player gone, and forwards clicks to one OnItemClickListener. The three-argument
 * onBindViewHolder lets a partial refresh with a payload restore only that idle state without
 * reloading text or image. onItemPlayClick hands the public VideoHolerView to the listener, which
 * can reach the player through it.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.ContentBean;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.List;

public class VideoAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mcontext;
    private List<ContentBean> mdata;
    /**
     * Receives every row click and is assigned only through setItemClickListener, which ignores
     * null.
     */
    private VideoAdpter.OnItemClickListener  itemClickListener;

    public VideoAdpter(Context context, List<ContentBean> mdata) {
        this.mcontext = context;
        this.mdata = mdata;
    }

    public void setItemClickListener(VideoAdpter.OnItemClickListener listener) {
        if (listener != null) {
            this.itemClickListener =  listener;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mcontext).inflate(R.layout.item_videofragment_recycview, parent, false);
        return new VideoHolerView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast runs before the null checks, and a null list entry returns without binding
        // anything.
        VideoHolerView holderView = (VideoHolerView) holder;
        final ContentBean videoBean = mdata.get(position);

        if(holderView ==null){return;}
        if(videoBean ==null) {return;}
        setViewData(holderView,videoBean,position);
    }

    /**
     * RecyclerView calls this with the payloads passed to notifyItemChanged. For example,
     * notifyItemChanged(2, "reset") gives a non-empty list, so row 2 only has its visibility reset
     * and keeps its text, image and click handlers.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {


        if (payloads.isEmpty()) {
            // payloads为空，说明不是局部刷新
            // 直接调用两参数的onBindViewHolder方法，执行完全刷新逻辑
            onBindViewHolder(holder, position);
            Log.d("test"," no  nnnpayloads ");
        } else {
            // 局部刷新：恢复封面和播放按钮，隐藏播放器
            VideoHolerView holderView = (VideoHolerView) holder;
            holderView.botton_rl.setVisibility(View.VISIBLE);
            holderView.img_video.setVisibility(View.VISIBLE);
            holderView.videoView.setVisibility(View.GONE);
            holderView.video_play.setVisibility(View.VISIBLE);



            Log.d("test","payloads");
        }


    }
    /**
     * Visibility is set on every bind because holders are recycled, and a holder last used for a
     * playing row would otherwise keep the player shown.
     */
    private void setViewData(VideoHolerView holerView,ContentBean bean,int posiiton){


        holerView.botton_rl.setVisibility(View.VISIBLE);
        holerView.img_video.setVisibility(View.VISIBLE);
        holerView.videoView.setVisibility(View.GONE);
        holerView.video_play.setVisibility(View.VISIBLE);
        holerView.video_title.setText(bean.getCreateTime());
        loadImage(holerView.img_video,bean.getThumbnail());

        // Switches the row to the playing state before the listener is told to play; the type
        // argument is always 0 here.
        holerView.video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holerView.botton_rl.setVisibility(View.GONE);
                holerView.videoView.setVisibility(View.VISIBLE);
                holerView.img_video.setVisibility(View.GONE);
                //播放视频逻辑
                itemClickListener.onItemPlayClick(holerView,0,posiiton);
            }
        });
        holerView.video_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.deletOnclick(bean.getId(),posiiton);
            }
        });
        holerView.video_dowload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.dowloadOnclick(bean.getId(),posiiton);

            }
        });
        // Taps on the thumbnail and on the frame layout both open the item through onItemClick.
        holerView.img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemClickListener.onItemClick(bean,posiiton);
            }
        });
        holerView.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(bean,posiiton);
            }
        });
    }

    /**
     * No scale type is set here, so the view keeps whatever scale type its layout gives it.
     */
    private void loadImage(  ImageView imageView, String path) {
        Glide.with(mcontext)
                .load(path)
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Returns the list given to the constructor, not a copy.
     */
    public   List<ContentBean> getAlldata(){
        return  mdata;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; its fields are
     * public, so code that receives the holder can reach the player and buttons.
     */
    public class   VideoHolerView extends RecyclerView.ViewHolder
    {
    public TextView video_title;
    public ImageView video_play;
    public ImageView video_delet;
    public ImageView video_dowload;
    public ImageView img_video;
    public IjkVideoView videoView;
    public RelativeLayout botton_rl;
    public FrameLayout frameLayout;

        public VideoHolerView(View view) {
            super(view);
            video_title = view.findViewById(R.id.tv_video_title);
            video_play  =view.findViewById(R.id.lift_video_img);
            video_delet =view.findViewById(R.id.video_delet);
            video_dowload=view.findViewById(R.id.video_dowload);
            img_video =view.findViewById(R.id.img_video);
            videoView =view.findViewById(R.id.video_play_ijkvideoview);
            botton_rl =view.findViewById(R.id.botton_rl);
            frameLayout =view.findViewById(R.id.fram);
        }
}

    /**
     * onItemPlayClick receives the holder itself, so the receiver can reach its IjkVideoView.
     */
    public interface  OnItemClickListener{

        //点击视频播放
        void  onItemPlayClick(RecyclerView.ViewHolder holder,int type,int position);
        void  onItemClick(ContentBean item, int position);
        //点击删除item
        void  deletOnclick(int dataid,int position);
        //点击下载
        void dowloadOnclick(int dataid, int position);
    }



    }
