/*
 * Collects a feedback report (a type chosen from a fixed grid, the text, a contact entry and up to
 * three pictures) and posts it with phone and stored device details. initData builds an OSS client
 * from temporary STS credentials fetched at start, and commit later uses that client to upload the
 * pictures in parallel. A shared atomic counter makes the last upload callback, success or
 * failure, send the feedback on the UI thread. Upload keys are gathered in a synchronized list
 * that feedback reads into three picture slots. A server code of 200 shows a thank-you tip that
 * closes the screen; other outcomes leave it open for another try.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.FeedbackAdapter;
import cn.com.jalnenor.community.adapter.GridImageAdapter;
import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.utils.ScreenUtils;
import cn.com.jalnenor.community.widgets.FilePathUtil;
import cn.com.jalnenor.community.widgets.photos.FullyGridLayoutManager;
import cn.com.jalnenor.community.widgets.photos.GlideCacheEngine;
import cn.com.jalnenor.community.widgets.photos.GlideEngine;
import cn.com.jalnenor.community.widgets.photos.GridSpacingItemDecoration;
import cn.com.privemex.constant.Constant;
import cn.com.privemex.helper.AddressSetting;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.DeviceUtil;
import cn.com.privemex.utils.PreferencesUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedbackAty extends BaseActivity implements FeedbackAdapter.OnItemClickListener {
    private RecyclerView rvImg;
    private AppCompatEditText etTel;
    private AppCompatEditText etContent;
    /**
     * Stays null until the STS request in initOSS returns data; sendOSS falls back to posting
     * without pictures while it is null.
     */
    private OSSClient ossClient;
    private GridImageAdapter picAdapter;
    private TextView tvContent;
    /**
     * Zero-based position in the type grid; feedback sends it plus one, so the default of 2 goes
     * out as 3 and tapping the first cell sends 1.
     */
    private int contentIndex;
    /**
     * Pictures chosen in the picker; the same list is passed back to the picker as the
     * preselection and to the preview, so it is cleared and refilled rather than replaced.
     */
    private List<LocalMedia> picList;
    public PreferencesUtil preferencesUtil;
    private FindRepository repository;
    /**
     * Object keys of uploads that succeeded, in the order they finished rather than the order they
     * were picked.
     */
    private List<String> ossList;
    /**
     * Labels for the type grid; a cell's position in this array is what onItemClick stores.
     */
    private static final String[] type={"App使用","功能建议","设备问题","BUG反馈","服务态度","其它问题"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout llBack=findViewById(R.id.ll_back_fb);
        RecyclerView recyclerType=findViewById(R.id.recycle_type_fb);
        List<String> mList=new ArrayList<>(Arrays.asList(type));
        FeedbackAdapter typeAdapter=new FeedbackAdapter(getApplicationContext(),mList);
        recyclerType.setAdapter(typeAdapter);
        // Four spans, so the six labels fall into rows of four and two.
        recyclerType.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        typeAdapter.setOnItemClickListener(this);
        llBack.setOnClickListener(v-> back());
        rvImg=findViewById(R.id.rv_pic_fb);
        etContent=findViewById(R.id.et_content_fb);
        tvContent=findViewById(R.id.tv_num_fb);
        etTel=findViewById(R.id.et_tel_fb);
        TextView tvCommit=findViewById(R.id.tv_commit_fb);
        tvCommit.setOnClickListener(v-> commit());
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        rvImg.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getApplicationContext(), 8.0F), false));
        // Starts the counter label at zero characters; afterTextChanged keeps it in step with the
        // text length.
        String tip="（"+0+"/"+200+"字）";
        tvContent.setText(tip);
        // Source of the device type and version sent with each feedback.
        preferencesUtil=new PreferencesUtil(getApplicationContext(),true);
    }

    @Override
    public void initData() {
        repository=new FindRepository();
        // Preselects the third label until the user taps a cell.
        contentIndex=2;
        picList=new ArrayList<>();
        // Upload callbacks from the OSS client add keys from background threads, so the list is
        // synchronized.
        ossList=Collections.synchronizedList(new ArrayList<>());
        picAdapter=new GridImageAdapter(getApplicationContext(),mOnAddPicClickListener);
        // Caps the grid at three, matching maxSelectNum in the picker and the three picture slots
        // in feedback.
        picAdapter.setSelectMax(3);
        rvImg.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener((v, position) -> {
            // The preview opens only once pictures exist; position indexes into picList.
            if (picList.size() > 0) {
                PictureSelector.create(FeedbackAty.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(false)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, picList);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, spaces included, so "ab c" shows 4 out of 200.
                String tip="（"+s.length()+"/"+200+"字）";
                tvContent.setText(tip);
            }
        });
        initOSS();
    }
    /**
     * Requests STS credentials with the user token and builds ossClient from them; with no data or
     * an error the client stays null and feedback goes out without pictures.
     */
    private void initOSS(){
        ClientConfiguration conf = new ClientConfiguration();
        // Fifteen-second connect and socket timeouts, at most five requests at once and two
        // retries per failed request.
        conf.setConnectionTimeout(15*1000);
        conf.setSocketTimeout(15*1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        repository.getOSS(Settings.Companion.create(getApplicationContext()).getToken())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<HttpResponse<OSSstsResponse>>() {
                    @Override
                    protected void onNextResponse(HttpResponse<OSSstsResponse> response) {
                        // A response without data leaves ossClient unset.
                        if(response.getData()==null){ return; }
                        OSSCredentialProvider credentialProvider=new OSSStsTokenCredentialProvider(
                                response.getData().getAccessKeyId(),
                                response.getData().getAccessKeySecret(),
                                response.getData().getSecurityToken());
                        ossClient=new OSSClient(getApplicationContext(),AddressSetting.url("https://oss-cn-shenzhen.aliyuncs.com"),credentialProvider,conf);
                    }

                    @Override
                    protected void onErrorResponse(Throwable t) { }
                });
    }
    /**
     * Opens the multi-select gallery for one to three images, compressed, with no camera or crop;
     * the current picList is preselected so reopening shows the earlier choice.
     */
    private GridImageAdapter.onAddPicClickListener mOnAddPicClickListener = () ->
            PictureSelector.create(FeedbackAty.this)
        .openGallery(PictureMimeType.ofImage())
        .loadImageEngine(GlideEngine.createGlideEngine())
        .theme(R.style.picture_WeChat_style)
        .isWeChatStyle(true)
        .isUseCustomCamera(true)
        .isWithVideoImage(false)
        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
        .maxSelectNum(3)
        .minSelectNum(1)
        .maxVideoSelectNum(1)
        .imageSpanCount(4)
        .isReturnEmpty(false)
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        .isOriginalImageControl(true)
        .selectionMode(PictureConfig.MULTIPLE)
        .isSingleDirectReturn(false)
        .previewImage(false)
        .previewVideo(false)
        .enablePreviewAudio(false)
        .isCamera(false)
        .isZoomAnim(true)
        .enableCrop(false)
        .compress(true)
        .synOrAsy(true)
        .withAspectRatio(16, 9)
        .hideBottomControls(true)
        .isGif(false)
        .freeStyleCropEnabled(true)
        .circleDimmedLayer(false)
        .showCropFrame(false)
        .showCropGrid(false)
        .openClickSound(false)
        .selectionMedia(picList)
        .cutOutQuality(90)
        .minimumCompressSize(100)
        .forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // The result holds the whole new selection, so it replaces the list instead of
                // adding to it.
                picList.clear();
                picList.addAll(result);
                picAdapter.setList(picList);
                picAdapter.notifyDataSetChanged();
            }
            @Override
            public void onCancel() { }
        });
    private void commit(){
        // The raw text must be non-empty; the trimmed text is what gets sent.
        if(etContent.getText()==null||etContent.getText().toString().isEmpty()){
            TipDialog.show(this,"请输入反馈内容", TipDialog.TYPE.ERROR);
            return;
        }
        String content=etContent.getText().toString().trim();
        if(etTel.getText()==null||etTel.getText().toString().isEmpty()){
            TipDialog.show(this,"请输入联系方式", TipDialog.TYPE.ERROR);
            return;
        }
        String tel=etTel.getText().toString().trim();
        // Without pictures the post goes straight out with empty picture slots and no wait dialog.
        if(picList.size()<=0){
            feedback(content,tel);
        }else{
            // The wait dialog stays up until feedback's response or error handler dismisses it.
            WaitDialog.show(this,"上传中...");
            sendOSS(content,tel);
        }
    }
    private void sendOSS(String content,String tel){
        // A second try after a failed send uploads the pictures again, in place of the first keys.
        ossList.clear();
        // A null client means the credentials have not arrived, so the post goes out without
        // pictures.
        if(ossClient!=null){
            long ts=System.currentTimeMillis();
            // One timestamp is shared by every picture in a send; the file name at the end of the
            // key tells them apart.
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd/HHmmss", Locale.getDefault());
            String date=dateFormat.format(ts);
            // The feedback goes out once every upload has ended, whether it succeeded or failed.
            AtomicInteger uploading=new AtomicInteger(picList.size());
            for (int i=0;i<picList.size();i++){
                // Key layout: feedback/image/, the slash-separated date and time, then user id and
                // file name joined by hyphens.
                String name="feedback/image/"+date+"-"+Settings.Companion.create(getApplicationContext()).getUserId()
                        +"-"+picList.get(i).getFileName();
                String mPath;
                // Picker paths may be content URIs; those are resolved to a file before upload,
                // and other paths are used as given.
                if (FilePathUtil.isUriFile(picList.get(i).getPath())) {
                    mPath=String.valueOf(FilePathUtil.getFileFromUri(Uri.parse(picList.get(i).getPath())));
                } else {
                    mPath=picList.get(i).getPath();
                }
                PutObjectRequest request = new PutObjectRequest("sample-bucket",name,mPath);
                ossClient.asyncPutObject(request,new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Added before the decrement, so the key is already in the list when the
                        // last callback sends.
                        ossList.add(name);
                        // Only the callback that brings the counter to zero posts, and it switches
                        // to the UI thread first.
                        if(uploading.decrementAndGet()==0){ runOnUiThread(()->feedback(content,tel)); }
                    }
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // A failed upload adds no key but still counts down, so one bad picture
                        // does not hold back the post.
                        if(uploading.decrementAndGet()==0){ runOnUiThread(()->feedback(content,tel)); }
                    }
                });
            }
        }else{
            feedback(content,tel);
        }
    }
    private void feedback(String content,String tel){
        String pic1,pic2,pic3;
        // Fills the slots in list order, so two keys give pic1 and pic2 and leave pic3 empty.
        if(ossList.size()>0){ pic1=ossList.get(0); }
        else{ pic1=""; }
        if(ossList.size()>1){ pic2=ossList.get(1); }
        else{ pic2=""; }
        if(ossList.size()>2){ pic3=ossList.get(2); }
        else{ pic3=""; }
        // Sends the token, the type (grid position plus one), text, picture keys, contact, phone
        // model, OS build version and the stored device type and version, which are empty when
        // nothing is stored.
        repository.sendFeedbackPost(Settings.Companion.create(getApplicationContext()).getToken(),contentIndex+1,content,
                pic1,pic2,pic3,tel, DeviceUtil.getPhoneModel(),DeviceUtil.getBuildVersion(),
                preferencesUtil.getString(Constant.DEVICE_TYPE, ""),preferencesUtil.getString(Constant.DEVICE_VERSION, ""))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<ApiResponse>() {
                    @Override
                    protected void onNextResponse(ApiResponse response) {
                        // Thanks only for feedback the server took; a refusal shows its message and
                        // the screen stays, so the user can send again.
                        if (response.getCode() == 200) {
                            showDialog();
                        } else {
                            WaitDialog.dismiss();
                            TipDialog.show(FeedbackAty.this, response.getMessage(), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable t) {
                        // A failed request keeps the screen and the entered data, so the user can
                        // submit again.
                        WaitDialog.dismiss();
                        TipDialog.show(FeedbackAty.this, "提交失败", TipDialog.TYPE.ERROR);
                    }
                });
    }
    /**
     * Closes the wait dialog and shows the success tip; the activity finishes only when that tip
     * is dismissed.
     */
    private void showDialog(){
        WaitDialog.dismiss();
        TipDialog.show(FeedbackAty.this,"感谢您的反馈",TipDialog.TYPE.SUCCESS)
                .setOnDismissListener(FeedbackAty.this::finish);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only records the choice; it takes effect when feedback sends it.
        contentIndex=position;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the back button both finish at once, dropping any entered text.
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
