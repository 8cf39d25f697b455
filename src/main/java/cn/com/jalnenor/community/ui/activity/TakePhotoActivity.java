/*
 * Shows one recorded capture, a list of photos or videos with its time, speed and position, taken
 * from the launching Intent, and lets the user download, delete or play its files. onCreate calls
 * initView, initData and initListener in that order, because initData needs the views and
 * initListener needs takeType and mid. initData picks the file list and coordinates from either
 * extra, builds the adapter and progress dialog, and fills the caption and map. Row taps come back
 * through the adapter callbacks, opening an image viewer or playing in the tapped row's player.
 * The current player is kept in ijkVideoView and is paused or released with the activity.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.TakePhotoAdapter;
import cn.com.jalnenor.community.bean.ActionResoultEntity;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.bean.FilesBean;
import cn.com.jalnenor.community.bean.PhotodeletEntity;
import cn.com.jalnenor.community.bean.VideodeletEntity;
import cn.com.jalnenor.community.manage.FileDowloadManager;
import cn.com.jalnenor.community.ui.fragment.BaiduMapFragment;
import cn.com.jalnenor.community.viewmodel.ControlViewModel;
import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.AndroidMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends AppCompatActivity implements TakePhotoAdapter.OnItemClickLisenler {
    static final String TAG="TakePhotoActivity";

    /**
     * Set in both branches of initData, so the delete dialogs find it non-null once onCreate has
     * run.
     */
    private ControlViewModel mviewModel  = null;
    private Disposable mdisposable  = null;
    private ImageView ivDownload;
    private ImageView delImg;
    private ImageView ivBack;
    private TextView m_text_content  = null;
    /**
     * backOnclik finishes only when this is true; it starts false.
     */
    private boolean canfinsh  = false;

    /**
     * The player now in use; null until the first video tap, then replaced and released on each
     * later tap.
     */
    private IjkVideoView ijkVideoView  = null;
    private boolean isPause_IjkVideo  = false;
    /**
     * Scales the 0 to 1 download fraction into a whole percentage in the player's download
     * progress callback.
     */
    BigDecimal hundred = new BigDecimal(100);
    GlobalProgressDialog mProgressBarDialog;

    //图片组
    private TakePhotoAdapter mtakeAdapter;
    /**
     * Shared by the adapter and both download methods; stays null when neither extra carried a
     * file list, which is why the download methods check it first.
     */
    private List<FilesBean> datas;
    private List imgList=new ArrayList<>();

    /**
     * Rewritten for every file in the download loops, so after a loop it holds only the last path
     * built.
     */
    private String savePath;//下载路径
    private RecyclerView mrecyclerView;
    /**
     * 1 for "photo", 2 for "video" and 0 for any other value; every value but 1 takes the video
     * branches in initListener.
     */
    private int takeType;
    /**
     * Longitude (mjd) and latitude (mwd) as text; the empty defaults make the isEmpty check in
     * initData skip the map when no position was passed.
     */
    private  String  mjd="";
    private  String  mwd="";
    private   String mcreatetime= null;
    private  String speed;
    /**
     * Record id passed to the delete calls; 0 when neither extra is present.
     */
    private  int  mid=0;
    private ActionResoultEntity actionPhoto;
    private ContentBean contentBean;
    private BaiduMapFragment mapFragment=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        // Looked up from the layout here because setData, called from initData, uses it directly.
        mapFragment = (BaiduMapFragment)getSupportFragmentManager().findFragmentById(R.id.tk_baidu_fragment);
        m_text_content  = (TextView) findViewById(R.id.text_content);
        ivDownload=findViewById(R.id.right_lift_img);
        delImg=findViewById(R.id.right_img);
        ivBack=findViewById(R.id.id_back_img);
        mrecyclerView=findViewById(R.id.recyc_take);
    }

    private void initData(){
        Intent intent  = getIntent();

        String type=intent.getStringExtra("takeType");
        if("photo".equals(type)){
            takeType=1;
        }else if("video".equals(type)){
            takeType=2;
        }
        Log.d("test","type--"+takeType);
        // Both extras are read; if both are present, contentBean is handled second and its list,
        // position, time, id and speed overwrite those taken from actionPhoto.
        actionPhoto= (ActionResoultEntity) intent.getSerializableExtra("bean");
        contentBean=(ContentBean) intent.getSerializableExtra("data");
        if(actionPhoto!=null){
            // The picture list wins over the video list when both exist, and this choice is
            // independent of takeType, which comes only from the "takeType" string.
            if(actionPhoto.getInfo().getPictureFiles()!=null){
                datas=actionPhoto.getInfo().getPictureFiles();
            }else if(actionPhoto.getInfo().getVideoFiles()!=null){
                datas=actionPhoto.getInfo().getVideoFiles();
            }
            // Coordinates are copied only as a pair, so one present value without the other leaves
            // both at their empty defaults.
            if(actionPhoto.getInfo().getJd()!=null&&actionPhoto.getInfo().getWd()!=null){
                mjd=String.valueOf(actionPhoto.getInfo().getJd());
                mwd= String.valueOf(actionPhoto.getInfo().getWd());

            }
            mcreatetime= actionPhoto.getInfo().getCreateTime();
            mid= actionPhoto.getInfo().getId();
            speed= actionPhoto.getInfo().getSpeed();

        }

        if(contentBean!=null){
            if(contentBean.getPictureFileList()!=null){
                datas=contentBean.getPictureFileList();
            }else if(contentBean.getVideoFileList()!=null){
                datas=contentBean.getVideoFileList();
            }
            if(contentBean.getLongitude()!=null&&contentBean.getLatitude()!=null){
                mjd=String.valueOf(contentBean.getLongitude());
                mwd= String.valueOf(contentBean.getLatitude());
            }

            mcreatetime= contentBean.getCreateTime();
            mid= contentBean.getId();
            // Turned into text so the same parsing below handles speed from either source.
            speed= String.valueOf(contentBean.getSpeed());
            Log.d("test","视频数据"+contentBean.toString());
        }
        // With no file list this returns before the progress dialog and adapter are created, so
        // those fields stay null.
        if (datas==null){
            mviewModel = new ControlViewModel();
            return;
        }
        // One dialog is shared by every download path on this screen and is dismissed in onPause.
        mProgressBarDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(0)
                .isWindowStatusBarColor(true)
                .build();

        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mtakeAdapter = new TakePhotoAdapter(this, datas);
        mtakeAdapter.setType(takeType);
        mtakeAdapter.setOnitemclickLisenler(this);
        mrecyclerView.setAdapter(mtakeAdapter);

        // The speed is multiplied by 3.6 for the KM/h caption and formatted to one decimal, e.g.
        // "2.5" gives 9.00, shown as "9.0"; a missing speed shows "0.0".
        if (!TextUtils.isEmpty(speed)){
            float  mspeed=multiply(speed,"3.6").floatValue();
             speed= new DecimalFormat( "0.0").format(mspeed);
        }else {
            speed="0.0";
        }
        // This plain caption stays only when no map is shown; setData rewrites it.
        m_text_content.setText(mcreatetime+" "+"速度:"+speed+"KM/h");
        Log.d(TAG,"经纬度---" +  mwd);
        if(!TextUtils.isEmpty(mwd)&&!TextUtils.isEmpty(mjd)){
            // The map is set only when both values exceed 0.5, so a 0.0,0.0 position, or any
            // negative latitude or longitude, leaves the map untouched.
            if(Double.parseDouble(mwd)>0.5&&Double.parseDouble(mjd)>0.5){
                setData(mcreatetime,speed,mwd,mjd);
            }
        }

        mviewModel = new ControlViewModel();

    }

    private void initListener(){
       ivDownload.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (takeType==1){
                   downImg();
               }else {
                   downVideo();
               }
           }
       });
       delImg.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (takeType==1){
                   delImg(mid);
               }else {
                   delVideo(mid);
               }
           }
       });

       ivBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               TakePhotoActivity.this.finish();
           }
       });
    }

    /**
     * Asks for confirmation, then requests deletion through the view model on RxHelper's
     * schedulers; the screen closes only on code 200, and other codes or errors leave it open with
     * no message.
     */
    private void delVideo(int id){
        new LDDialog.Builder(TakePhotoActivity.this)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setRightButton("确认", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        mviewModel.deletVideo(id).compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new BaseCallBack<VideodeletEntity>() {
                            @Override
                            protected void onNextResponse(VideodeletEntity beanEntity) {

                                if (beanEntity.getCode()==200){
                                    TakePhotoActivity.this.finish();
                                }
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {

                            }
                        });
                    }
                })
                .setLeftButton("取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Same flow as delVideo, but through deletPhoto with a PhotodeletEntity response.
     */
    private void delImg(int id){
        new LDDialog.Builder(TakePhotoActivity.this)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setRightButton("确认", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        mviewModel.deletPhoto(id).compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new BaseCallBack<PhotodeletEntity>() {
                            @Override
                            protected void onNextResponse(PhotodeletEntity beanEntity) {
                                if (beanEntity.getCode()==200){
                                    TakePhotoActivity.this.finish();
                                }
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {

                            }
                        });
                    }
                })
                .setLeftButton("取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Queues every entry into one FileDowloadManager under the "Photo" download directory, then
     * starts them together with the shared progress dialog.
     */
    private void downImg(){
        if (datas == null) {
            return;
        }
        FileDowloadManager dowloadManager=new FileDowloadManager();
        Log.d("test","预览time--" + mcreatetime);
        //下载
        for (int i = 0; i < datas.size(); i++) {
            FilesBean filesBean = datas.get(i);
            String createTime = filesBean.getCreateTime();
            // The file's own create time becomes the name, with spaces and colons turned into
            // underscores and the loop index appended, so entry 0 ends in "0.jpg" and entries with
            // equal times still differ.
            String replace = createTime.replace(" ", "_");
            String repace=replace.replace(":","_");
            savePath=ToolUtil.getDownloadDir("Photo")+ File.separator+repace+i+".jpg";
            // One existing target shows a toast and returns before dowloadFile, so files queued
            // earlier in the loop are not downloaded either.
            if(ToolUtil.fileIsExists(savePath)){
                ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
                return;
            }
            Log.d("test","预览下载路径--" + savePath);
            Log.d("test","bean time--" + filesBean.getCreateTime());
            // The URL is preferred and the path is used only when the URL is null.
            String fileUrl = filesBean.getFileUrl();
            if(fileUrl==null){
                fileUrl=filesBean.getFilePath();
            }
            dowloadManager.addFile( fileUrl,savePath);
        }
        //开始下载
        dowloadManager.dowloadFile(mProgressBarDialog);

    }
    /**
     * Same flow as downImg, but under "Movie" with ".mp4", and the name drops dashes and colons
     * instead of turning colons into underscores.
     */
    private void downVideo(){
        if (datas == null) {
            return;
        }
        FileDowloadManager dowloadManager1=new FileDowloadManager();
        for (int i = 0; i < datas.size(); i++) {
            FilesBean filesBean = datas.get(i);
            String createTime = filesBean.getCreateTime();
            String replace = createTime.replace(" ", "_");
            String replace1=replace.replace("-","");
            String repace=replace1.replace(":","");
            savePath=ToolUtil.getDownloadDir("Movie")+ File.separator+repace+i+".mp4";
            if(ToolUtil.fileIsExists(savePath)){
                ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
                return;
            }
            String fileUrl = filesBean.getFileUrl();
            if(fileUrl==null){
                fileUrl=filesBean.getFilePath();
            }
            dowloadManager1.addFile( fileUrl,savePath);
        }
        dowloadManager1.dowloadFile(mProgressBarDialog);
    }
    /**
     * The text is joined with two backspace characters, unlike the space used in initData; the
     * coordinates are parsed as doubles and passed latitude first.
     */
    private void setData(String mcreatetime,String sped,String mwd,String mjd){

        String text_content  = mcreatetime+"\b\b速度:"+sped+"KM/h";
        m_text_content.setText(text_content);
       mapFragment.setMapOption(Double.parseDouble(mwd),Double.parseDouble(mjd));
    }

    /**
     * While canfinsh is false, a tap only shows a long toast and the activity stays open.
     */
    public void backOnclik(View view){
        if (canfinsh){
        finish();
        }else {
            Toast.makeText(this,"正在抓拍",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a download dialog still showing when the activity leaves the foreground.
        if (mProgressBarDialog!= null && mProgressBarDialog.isShowing()) {
            mProgressBarDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Full teardown happens only here; onStop just pauses, so playback can resume after the
        // activity returns.
        if (ijkVideoView  != null) {
            ijkVideoView.pause();
            ijkVideoView.stopPlayback();
            ijkVideoView.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ijkVideoView  != null) {
            ijkVideoView.pause();
        }
    }

    /**
     * 播放视频
     * @param ijkVideoView 视频控件
     * @param url 视频地址
     * @param position 当前位置
     */
    private void playVideo(IjkVideoView ijkVideoView, final String url, int position) {
        // 停止上一个视频
        if (this.ijkVideoView != null) {
            // Stopping and releasing the earlier player first means only one row plays at a time.
            this.ijkVideoView.stopPlayback();
            this.ijkVideoView.release();
        }
        this.ijkVideoView = ijkVideoView;

        StandardVideoController controller = new StandardVideoController(this);
        controller.setProgressDrawable(this,R.drawable.dkplayer_layer_progress_bar_red);
        controller.setVoiceVisible(View.VISIBLE);
        AbstractPlayer media;
        // https URLs use the platform media player; every other URL, including null, goes to
        // IjkPlayer.
        if (url != null && url.startsWith("https")) {
            media = new AndroidMediaPlayer(this);
        } else {
            media = new IjkPlayer(this);
        }
        PlayerConfig config = new PlayerConfig.Builder()
                .setCustomMediaPlayer(media)
                .build();
        this.ijkVideoView.setPlayerConfig(config);
        controller.setVideoEdit(false);
        controller.setVideoDownload(false);

        // Reads the field rather than the parameter, so muting always acts on whichever player is
        // current; volume is 0 or 1 on both channels.
        controller.setOnIsMuteListener(new StandardVideoController.OnIsMuteListener() {
            @Override
            public void onIsMuteCallBack(boolean isMute) {
                if(isMute){
                    TakePhotoActivity.this.ijkVideoView.setVolume(0,0);
                }else{
                    TakePhotoActivity.this.ijkVideoView.setVolume(1,1);
                }
            }
        });


        this.ijkVideoView.setVideoController(controller);
        this.ijkVideoView.setScreenScale(0);
        this.ijkVideoView.setUrl(url);
        this.ijkVideoView.start();
        // Runs when the player's own download action fires; the name uses the activity's
        // mcreatetime and the row position, not the file's create time.
        this.ijkVideoView.setVideoDownload(() -> {
            mProgressBarDialog.showProgress(0, "加载中…", true);
            // This local shadows the field and is used only for the existence check; setPath
            // builds the same string again.
            String savePath=ToolUtil.getDownloadDir("Movie")+ File.separator+mcreatetime.replace(" ", "_").replace("-","").replace(":","")+position+".mp4";
            if(ToolUtil.fileIsExists(savePath)){
                ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
                mProgressBarDialog.dismiss();
                return;
            }
            FileDownloader.getImpl().create(url)
                    .setPath(ToolUtil.getDownloadDir("Movie")+ File.separator+mcreatetime.replace(" ", "_").replace("-","").replace(":","")+position+".mp4")
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }
                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Percent is soFar divided by total to three places, times 100,
                            // rounded to a whole number, e.g. 512 of 2048 gives 0.250, then 25; a
                            // totalBytes of 0 makes divide throw ArithmeticException.
                            BigDecimal bigDecimal = new BigDecimal(totalBytes);

                            int progress = new BigDecimal(soFarBytes)
                                    .divide(bigDecimal, 3, BigDecimal.ROUND_HALF_UP)
                                    .multiply(hundred)
                                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            mProgressBarDialog.showProgress(progress, "正在下载", true);
                        }
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Shows 100 percent, closes the dialog two seconds later, then
                            // broadcasts a media scan so the new file appears in the gallery.
                            mProgressBarDialog.showProgress(100, "下载完成", true);
                            new Handler().postDelayed(() -> {
                                mProgressBarDialog.dismiss();
                            }, 2000);

                            //通知图库更新
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getTargetFilePath()))));
                        }
                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Paused, error and warn all just close the dialog without telling the
                            // user.
                            mProgressBarDialog.dismiss();
                        }
                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            mProgressBarDialog.dismiss();
                        }
                        @Override
                        protected void warn(BaseDownloadTask task) {
                            mProgressBarDialog.dismiss();
                        }
                    }).start();
        });
    }

    //乘法
    public static BigDecimal multiply(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2);
    }

    @Override
    public void OnItemImagClick(TakePhotoAdapter.TakeViewHolder viewHolder, String imgpath, int position) {
        // Cleared on each click, as FollowsAdapter does, so the viewer holds only the path clicked.
        imgList.clear();
        imgList.add(imgpath);
        if (imgList.size() > 0) {
            Intent intent = new Intent(this, ImgGroupActivity.class);
            // With the list cleared before the add, the index is always 0, pointing at the single
            // path; the cast holds because imgList was created as an ArrayList.
            intent.putExtra("ImgIndex",imgList.size() - 1);
            intent.putStringArrayListExtra("ImgList", (ArrayList<String>) imgList);
            startActivity(intent);
        }
    }

    @Override
    public void OnItemVideoClick(TakePhotoAdapter.TakeViewHolder viewHolder, String videopath, int positon) {
        // The row swaps its photo and play button for the player view before playback starts in
        // it.
        viewHolder.getPhotoimg().setVisibility(View.GONE);
        viewHolder.getVideo().setVisibility(View.VISIBLE);
        viewHolder.getPlayimg().setVisibility(View.GONE);//播放按钮
        playVideo(viewHolder.getVideo(),videopath,positon);
    }
}
