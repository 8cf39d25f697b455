/*
 * Lets the user view and replace their avatar. A tap on the change row asks for permissions,
 * offers camera or gallery, fetches STS credentials, builds an OSS client and then opens the
 * picture selector with request code 909. onActivityResult pairs each cropped image path with a
 * generated object key on an IO thread, previews the image on the main thread and passes both to
 * sendOSSProgress. On a successful upload, sendOSSProgress stores the key in Settings and asks the
 * view model to update the user. The oss field is shared by initOSS and sendOSSProgress and must
 * hold a client before any upload starts.
 */
package cn.com.jalnenor.core.activity.personal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.domain.request.oss.OSSResponse
import cn.com.jalnenor.community.ext.loadOrdinary
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.widgets.FilePathUtil
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.photos.GlideCacheEngine
import cn.com.jalnenor.community.widgets.photos.GlideEngine
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.UserModifyViewModel
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.helper.AddressSetting
import cn.com.privemex.utils.ToastUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

class UpdateAvatarActivity:BaseActivity() {

    /**
     * The view model supplies the STS credential fields that initOSS reads, and it also sends the
     * profile update after an upload.
     */
    private val model:UserModifyViewModel by viewModelDelegate(UserModifyViewModel::class)

    private lateinit var oss:OSS

    /**
     * Holds the URL of the image shown on screen: the launching intent's extra if present,
     * otherwise the stored Settings value.
     */
    private lateinit var imgUrl:String

    private lateinit var task:OSSAsyncTask<PutObjectResult>

    override fun getLayoutId(): Int = R.layout.activity_update_avatar

    override fun initView(savedInstanceState: Bundle?) {
        Log.d("ltnq imgurl",Settings.create().headImgUrl)
        // A missing extra becomes the sentinel "0", and only that sentinel decides whether the
        // change row is shown.
        val headImgurl = intent.getStringExtra("user_headImgUrl")?:"0"
        Log.d("ltnq USER_HEADIMGURL",headImgurl)

        findViewById<LinearLayout>(R.id.update_more).apply {
            // For example, a launch without "user_headImgUrl" yields "0", so the row is VISIBLE.
            // Any supplied URL, even an empty one, hides it.
            visibility = when(headImgurl){
                "0"-> View.VISIBLE
                else-> View.GONE
            }
        }

        // Unlike the sentinel above, a missing extra here falls back to the stored head image, so
        // the preview still shows something.
        imgUrl = intent.getStringExtra("user_headImgUrl")?:Settings.create().headImgUrl
        findViewById<ImageView>(R.id.update_img).loadOrdinary(imgUrl)

        findViewById<ImageView>(R.id.update_img).setOnLongClickListener {
            LDDialog.Builder(this)
                .setTitle("温馨提示")
                .setContent("是否保存")
                .setScreenWidthP(0.7f)
                .setCancelableOutSide(false)
                .setContentOnClick(IDialog.OnClickListener {
                    // Tapping the dialog's content text opens the protocol route, not the save
                    // action.
                    routerWithAnim("/me/protocol/activity").go(this)
                })
                .setRightButton("保存") {
                    ToastUtils.showToast("保存成功!");
                    it.dismiss()
                }
                .setLeftButton("取消") {
                    it.dismiss()
                }
                .show()
            // Returning true consumes the long press, so it does not also count as a normal click.
            true
        }

        findViewById<LinearLayout>(R.id.update_more).clickWithTrigger {
            _ ->
            RxPermissions(this).
                request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA
                ).subscribe{
                    // The RxPermissions result is true only when every listed permission is
                    // granted. A partial grant still shows this toast.
                    if (!it){
                        ToastUtils.showToast("获取权限失败!")
                    }
                    initDialog()
                }
        }
    }

    fun initDialog(){
        val list = arrayListOf<String>()
        list.add("拍照")
        list.add("相册")

        var dialog = MaterialDialog(this).title(R.string.user_update_avatar).apply {
            listItems(
                items = list
            ){
                // Index 0 is the first list item, the camera. Any other index opens the gallery.
                // Credentials are fetched before either picker opens, so the client exists by the
                // time a result comes back.
                _, index, _ ->

                model.getOSSsts(Settings.create().token) {
                   // The client is built inside the STS callback, so it uses the credential fields
                   // as they stand once that request has answered.
                   initOSS()
                    when(index){
                        0-> {
                           initCamera()
                        }
                        else-> {
                            initPhoto()
                        }
                    }
                }
            }
        }
        dialog.show()
    }

    override fun initData() {
        findViewById<LinearLayout>(R.id.personal_back).clickWithTrigger {
            initBack()
        }
    }

    fun initOSS(){
        // The three model values feed a temporary-token provider, so the client signs with
        // short-lived credentials and not a fixed key pair.
        val provider = OSSStsTokenCredentialProvider(model.accessKeyId, model.accessKeySecret, model.securityToken)
        val conf = ClientConfiguration()
        // Timeouts are in milliseconds: 15 * 1000 gives 15000 ms, or 15 seconds, for connecting
        // and the same for socket reads.
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        // A failed request is tried at most two more times before onFailure is reached.
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        conf.isHttpDnsEnable = false

        // Each pick builds a fresh client that replaces the previous one. sendOSSProgress depends
        // on this having run, and builds the client itself when this instance has none yet.
        oss = OSSClient(this, AddressSetting.url("https://oss-cn-shenzhen.aliyuncs.com"), provider, conf)
    }

    /**
     * The gallery flow allows exactly one image (min and max 1, selection mode 1), crops it to a
     * fixed 1:1 frame and compresses it. It shares request code 909 with the camera, so
     * onActivityResult treats both alike.
     */
    fun initPhoto(){
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isWeChatStyle(true)
            .isUseCustomCamera(true)
            .isWithVideoImage(true)
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
            .maxSelectNum(1)  // 最大图片选择数量
            .minSelectNum(1)  // 最小选择数量
            .maxVideoSelectNum(1) // 视频最大选择数量
            .imageSpanCount(4)  // 每行显示个数
            .isReturnEmpty(false)
            .setRequestedOrientation(1)
            .isOriginalImageControl(true)
            .selectionMode(1)
            .isSingleDirectReturn(false)
            .previewImage(true)
            .isCamera(false)
            .isZoomAnim(true)
            .enableCrop(true)
            .compress(true)
            .synOrAsy(true)
            .withAspectRatio(1, 1) // 裁剪比例
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(false) // 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框
            .showCropGrid(true) // 是否显示裁剪矩形网格
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于多大的图片不予压缩
            .forResult(909)

    }

    /**
     * The camera flow also crops to 1:1, but its crop frame can be dragged freely, unlike the
     * gallery flow.
     */
    fun initCamera(){
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .theme(R.style.picture_WeChat_style)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .minSelectNum(1)
            .selectionMode(1)
            .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
            .previewImage(true)
            .enableCrop(true)
            .glideOverride(160, 160)
            .withAspectRatio(1, 1)
            .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框
            .showCropGrid(true) // 是否显示裁剪矩形网格
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于多大的图片不予压缩
            .forResult(909)
    }

    /**
     * 上传头像到OSS，成功后更新用户头像
     */
    private fun sendOSSProgress(ossFile:String,filePath: String){
        // Without a client, this fetches credentials, builds one and calls itself again. Because
        // initOSS always assigns oss, the second call goes on to upload instead of recursing
        // further.
        if (!::oss.isInitialized) {
            model.getOSSsts(Settings.create().token) {
                initOSS()
                sendOSSProgress(ossFile, filePath)
            }
            return
        }
        // Arguments are bucket, object key and local file path. The key is the name generated in
        // onActivityResult.
        val put = PutObjectRequest("your-oss-bucket", ossFile,filePath)
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            val jindu = currentSize.toInt() / totalSize.toInt()
        }

        task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Log.d("ltnq onSuccess","上传完成")



                // Only headImgUrl is set on the request, and it carries the object key, not a full
                // URL.
                var param = UpdateUserParams()

                param.headImgUrl = ossFile



                // The same key was already written to Settings in onActivityResult. It is written
                // again here once the upload has succeeded.
                Settings.create().ossImgUrl = ossFile

                model.updateUserInfo(param)







            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // Failures are only logged. Neither the preview nor the earlier Settings write is
                // changed here.
                clientException?.printStackTrace()
                serviceException?.run {
                    Log.e("ltnq ErrorCode", errorCode)
                    Log.e("ltnq RequestId", requestId)
                    Log.e("ltnq HostId", hostId)
                    Log.e("ltnq RawMessage", rawMessage)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both pickers return through code 909. A cancelled pick does not give RESULT_OK, so
        // nothing is uploaded.
        if(resultCode == Activity.RESULT_OK && requestCode == 909) {
            // 图片选择结果回调
            val imageList = PictureSelector.obtainMultipleResult(data)//返回需要上传的图片附件
            // Emits the cropped output path for each selected image. That cropped file is the one
            // that gets previewed and uploaded.
            val obserList = Observable.create(ObservableOnSubscribe<String> { emitter ->
                imageList.forEach {
                    emitter.onNext(it.cutPath)
                }
                emitter.onComplete()
            })
            val obserNameList = Observable.create(ObservableOnSubscribe<String> { emitter ->
                imageList.forEach {
                    // A content URI is resolved to a file first, so that the extension below comes
                    // from a real path.
                    val path = when(FilePathUtil.isUriFile(it.path)){
                        true->FilePathUtil.getFileFromUri(Uri.parse(it.path)).toString()
                        else-> it.path
                    }

                    // The key has the shape user/head-img/yyyy/MM/dd/HHmmss-<userId><ext>. For
                    // user 42 and a.jpg, it ends with "-42.jpg". A path with no dot gives
                    // substring(-1), which throws, and the error consumer then shows its toast.
                    var ossImg = "user/head-img/"+SimpleDateFormat("yyyy/MM/dd/HHmmss").format(Date())+"-${Settings.create().userId}${path.substring(path.lastIndexOf("."))}"


                    Log.d("ltnq ossImg",ossImg)


                    // Settings receives the key before the upload starts, not after.
                    Settings.create().ossImgUrl = ossImg

                    emitter.onNext(ossImg)
                }
                emitter.onComplete()
            })
            // zip pairs the nth path with the nth key. Both sources walk the same list, so their
            // counts match. subscribeOn(io) runs the URI resolution and key building off the main
            // thread.
            val zip = Observable.zip(obserList, obserNameList, BiFunction<String, String, OSSResponse> { t1, t2 ->
                val ossResponse = OSSResponse()
                ossResponse.ossPath = t1
                ossResponse.ossName = t2
                ossResponse
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            zip.subscribe(Consumer<OSSResponse> { ossResponse ->
                findViewById<ImageView>(R.id.update_img).loadOrdinary(if(FilePathUtil.isUriFile(ossResponse.ossPath)){
                    FilePathUtil.getFileFromUri(Uri.parse(ossResponse.ossPath)).toString()
                } else{
                    ossResponse.ossPath
                })
                Log.d("ltnq","${ossResponse.ossName} ${ossResponse.ossPath}")


                // The upload receives the same resolved local path as the preview, together with
                // the generated key.
                sendOSSProgress(ossResponse.ossName,if(FilePathUtil.isUriFile(ossResponse.ossPath)){
                    FilePathUtil.getFileFromUri(Uri.parse(ossResponse.ossPath)).toString()
                } else{
                    ossResponse.ossPath
                })


            }, Consumer<Throwable> {
                // Any error from either source, such as the missing-extension case, ends here as a
                // toast.
                ToastUtils.showToast("发布失败")
            })
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key takes the same exit path as the on-screen back button.
        return if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键 时的操作
            initBack()
            false
        } else super.onKeyDown(keyCode, event)
    }

    private fun initBack(){
        // Result code 1 returns the launching intent unchanged to the caller.
        this@UpdateAvatarActivity.setResult(1,intent)
        finish()
    }

    override fun initImmersionBar(){
        super.initImmersionBar()
        // Sets a light status-bar font on the avatar colour and fits the content to the system
        // windows.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
            fitsSystemWindows(true)
            statusBarColor(R.color.color_avatar)
            init()
        }
    }

}
