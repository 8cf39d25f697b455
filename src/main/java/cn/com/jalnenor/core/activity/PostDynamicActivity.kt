/*
 * Runs the screen that publishes a personal post made of either images or one video, chosen by the
 * "post_photos" intent extra, where 2 means images. The user picks a tag, media and text. Pressing
 * publish fetches upload credentials through the view model, builds an OSS client, then pairs each
 * local file with a generated object key and uploads it. For video, a frame is cut out as a cover,
 * saved, compressed and uploaded as well. Finished content uploads are counted in postNumber, and
 * sendPost submits the post once the content (and for video the cover) is ready, then either
 * closes the page or waits for a share result.
 */
package cn.com.jalnenor.core.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.jalnenor.community.adapter.GridImageAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.PostParams
import cn.com.jalnenor.community.domain.request.PostTagResponse
import cn.com.jalnenor.community.domain.request.oss.OSSResponse
import cn.com.jalnenor.community.ext.loadOrdinary
import cn.com.jalnenor.community.utils.BaiduMapLocateUtil
import cn.com.jalnenor.community.utils.getMediaHigh
import cn.com.jalnenor.community.utils.getMediaTime
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.ScreenUtils
import cn.com.jalnenor.community.utils.ShareWX
import cn.com.jalnenor.community.widgets.FilePathUtil
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.dialog
import cn.com.jalnenor.community.widgets.photos.FullyGridLayoutManager
import cn.com.jalnenor.community.widgets.photos.GlideCacheEngine
import cn.com.jalnenor.community.widgets.photos.GlideEngine
import cn.com.jalnenor.community.widgets.photos.GridSpacingItemDecoration
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.PostDynamicViewModel
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.utils.ToolUtil
import cn.com.privemex.widgets.dialog.GlobalProgressDialog

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import cn.com.privemex.helper.AddressSetting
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
import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tbruyelle.rxpermissions2.RxPermissions

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_post_photos.*

import okhttp3.internal.platform.Platform

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 *发布个人动态
 */
@Route(value = ["/find/personal/postdynamic/activity"])
class PostDynamicActivity : BaseActivity() {

    /**
     * Grid of picked images; its data is both the preselection handed to the picker and the source
     * list for image posts.
     */
    private lateinit var mAdapter: GridImageAdapter
    /**
     * Items to upload for the current publish attempt, rebuilt by initSend each time; for video it
     * holds a single entry built from the intent's file URL.
     */
    private val selectList = ArrayList<LocalMedia>()
    private lateinit var progressDialog: GlobalProgressDialog

    //  平台分享
    private var mPlatform = "lingdu"
    /**
     * Whether a share target is currently selected; mPlatform keeps the last chosen target even
     * after this is switched off, and sendPost reads only this flag to choose between sharing and
     * closing.
     */
    private var isShare = false

    /**
     * Client built by initOSS from the latest STS credentials; it must exist before initSend
     * starts any upload, which the publish handler ensures by calling initOSS first.
     */
    private lateinit var oss: OSS

    /**
     * Holds only the most recently started upload, since both sendOSSProgress overloads overwrite
     * it.
     */
    private var task: OSSAsyncTask<PutObjectResult>? = null

    /**
     * Time of the last submission that did not return -1; initSend's subscriber measures against
     * it.
     */
    private var mtime: Long = 0
    /**
     * Set when the server answers a submission with -1; together with mtime it makes initSend's
     * subscriber skip items that arrive within 5000 ms of mtime.
     */
    private var autid = false
    //封面图
    private lateinit var bitmap: Bitmap
    /**
     * Object key of the uploaded video cover; it may never be assigned, which sendPost checks
     * before reading it.
     */
    private lateinit var coverUrl: String
    /**
     * Set once the cover has been compressed and its upload started; sendPost will not submit a
     * video post until it is true, and initSend resets it for each attempt.
     */
    private var coverReady = false
    /**
     * Count of content uploads finished in the current attempt; reset to 0 before each attempt.
     */
    var postNumber = 0
    /**
     * Chosen tag id; 0 means no tag has been picked, which blocks publishing.
     */
    var postTag = 0
    /**
     * Tags in the order getTagList delivered them; the tag dialog's index maps straight into this
     * list.
     */
    val mPostTagResponse = ArrayList<PostTagResponse>()
    val model: PostDynamicViewModel by viewModelDelegate(PostDynamicViewModel::class)
    /**
     * Value from getMediaTime after integer division by 1000, sent as videoDuration.
     */
    private var videoTime = 0
    /**
     * Whatever getMediaHigh returns for the video URL, sent as resolution.
     */
    private var videoHigh = ""
    private var platform: Platform? = null
    /**
     * Object keys of uploaded content in selection order; sent as the image list for image posts,
     * and its last entry is the key used when the cover finishes after the video.
     */
    private lateinit var imgUrlArr: ArrayList<String>

    /**
     * Returning to this screen, for example from the location settings opened by initLocation,
     * locates again so the location label updates once GPS is on.
     */
    override fun onRestart() {
        super.onRestart()
        if (BaiduMapLocateUtil.isGPSOpen(this)) {
            BaiduMapLocateUtil.locate(this) { _, _, location ->
                model.mLocation.value = location.province + location.city + "·"
            }
        } else {
            initLocation()
        }
    }


    /**
     * 添加图片/视频点击事件
     */
    val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        // Opens the picker for images when post_photos is 2 and for video otherwise, with the
        // grid's current items preselected, so the result stands for the whole selection.
        override fun onAddPicClick() {
            (PictureSelector
                .create(this@PostDynamicActivity)
                .openGallery(
                    if (intent.getIntExtra("post_photos", 1) == 2) {
                        //图片
                        PictureMimeType.ofImage()
                    } else {
                        PictureMimeType.ofVideo()
                    }
                )
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(true)
                .isWithVideoImage(true)
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .setRequestedOrientation(1)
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
                .selectionMedia(mAdapter.data)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        // The returned list replaces the grid contents, so deselected items drop
                        // out.
                        mAdapter.setList(result)
                        mAdapter.notifyDataSetChanged()
                    }

                    // Cancelling leaves the grid unchanged.
                    override fun onCancel() {

                    }
                }))
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).run {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            statusBarColor(R.color.color_toolbar)
            init()
        }
    }

    override fun getLayoutId() = R.layout.activity_post_photos

    /**
     * Builds the three-column grid and the tag picker, then shows either the image grid or the
     * single video thumbnail by post_photos, reading the video's duration and getMediaHigh value
     * from the same URL; a missing URL falls back to an empty string.
     */
    override fun initView(savedInstanceState: Bundle?) {
        imgUrlArr = ArrayList()
        initDialog()
        FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false).run {
            file_recycler.layoutManager = this
        }
        file_recycler.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dip2px(this@PostDynamicActivity, 8.0f),
                false
            )
        )
        mAdapter = GridImageAdapter(this@PostDynamicActivity, onAddPicClickListener)
        // The limit of 9 matches the picker's maxSelectNum.
        mAdapter.setSelectMax(9)
        file_recycler.adapter = mAdapter
        // Restores a previous selection only if the bundle carries a "selectorList" parcelable
        // list.
        savedInstanceState?.run {
            getParcelableArrayList<LocalMedia>("selectorList")?.let {
                mAdapter.setList(it)
            }
        }
        // Tags are appended, not replaced, so each callback adds to whatever is already loaded.
        model.getTagList {
            it.forEach {
                mPostTagResponse.add(it)
            }
            post_type.text = "请选择类型"
        }
        post_type_relative.clickWithTrigger {
            // Dialog items are built in mPostTagResponse order, so the chosen index picks the
            // matching tag id.
            val items = ArrayList<String>()
            mPostTagResponse.forEach {
                items.add(it.name)
            }
            MaterialDialog(this).show {
                listItems(items = items) { _, index, text ->
                    Log.d("ltnq tag", mPostTagResponse[index].tagId.toString())
                    postTag = mPostTagResponse[index].tagId
                    post_type.text = text.toString()
                }
            }
        }
        // With the default of 0, a missing extra shows the video layout.
        if (intent.getIntExtra("post_photos", 0) == 2) {
            //图片
            file_video_icon.visibility = View.GONE
            file_recycler.visibility = View.VISIBLE
        } else {
            file_video_icon.visibility = View.VISIBLE
            file_recycler.visibility = View.GONE
            file_video_icon.loadOrdinary((intent.getStringExtra("arg_key_file_browse_url")) ?: "")
            // Integer division drops the remainder: a value of 15300 gives 15.
            videoTime = getMediaTime((intent.getStringExtra("arg_key_file_browse_url")) ?: "")
                .toInt() / 1000
            videoHigh = getMediaHigh((intent.getStringExtra("arg_key_file_browse_url")) ?: "")
        }
    }

    /**
     * Asks for storage and location permissions, locates if GPS is on, and wires up the preview,
     * publish and share handlers.
     */
    override fun initData() {
        requestPermissions()
        if (BaiduMapLocateUtil.isGPSOpen(this)) {
            BaiduMapLocateUtil.locate(this) { _, _, location ->
                model.mLocation.value = location.province + location.city + "·"
            }
        } else {
            initLocation()
        }
        // The location label follows mLocation, which both locate callbacks fill with province
        // plus city plus a trailing "·".
        model.mLocation.observe(this, Observer<String> {
            post_location.text = it
        })
        mAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // This local list hides the selectList field; previews read the grid data
                // directly.
                val selectList = mAdapter.data
                if (selectList.isNotEmpty()) {
                    val media: LocalMedia = selectList[position]
                    val pictureType = PictureMimeType.getMimeType(media.mimeType)

                    when (pictureType) {
                        // Videos preview from androidQToPath when it is non-empty, otherwise from
                        // compressPath.
                        PictureConfig.TYPE_VIDEO ->
                            // 预览视频
                            PictureSelector.create(this@PostDynamicActivity)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(
                                    if (TextUtils.isEmpty(media.androidQToPath)) media.compressPath else media.androidQToPath
                                )
                        else ->
                            PictureSelector.create(this@PostDynamicActivity)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(false)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(
                                    position,
                                    selectList
                                ) // 预览图片
                    }
                }
            }
        })

        post_back.clickWithTrigger {
            finish()
        }
        // Publishing checks, in order, the tag, at least one file for image posts, and non-empty
        // text, and each failed check stops with a toast; video posts skip the file check because
        // their file comes from the intent.
        post_dynamic.clickWithTrigger {

            if (postTag == 0) {
                ToastUtils.showToast("请选择帖子类型!")
                return@clickWithTrigger
            }
            if (intent.getIntExtra("post_photos", 0) == 2) {//图片
                if (mAdapter.data.size == 0) {
                    ToastUtils.showToast("请选择文件!")
                    return@clickWithTrigger
                }
            }
            if (post_content_title.text.isEmpty()) {
                ToastUtils.showToast("请输入内容")
                return@clickWithTrigger
            }
            // Inside the dialog callback, the counters are cleared before credentials are fetched,
            // so a repeated attempt counts from zero; initOSS runs inside the getOSSsts callback
            // because it reads accessKeyId, accessKeySecret and securityToken from the model.
            dialog(this) {
                postNumber = 0
                imgUrlArr.clear()
                model.getOSSsts(Settings.create().token) {
                    progressDialog.showProgress("上传中...")
                    initOSS()
                    initSend()
                }
            }
        }

        // WeChat toggle. From the initial state or from Weibo it selects WeChat. Pressing it again
        // while sharing clears both icons and turns sharing off, and the next press turns WeChat
        // back on. Trace: lingdu, then Wechat on, then Wechat off, then Wechat on.
        post_wechat.setOnClickListener {
            if (mPlatform == "lingdu") {//当平台是必点状态点击事件
                mPlatform = "Wechat"
                post_wechat.setImageResource(R.drawable.ic_wechat_login)
                post_weibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                isShare = true
            } else {
                if (mPlatform == "SinaWeibo") {//当平台选择的是微博，点击微信时
                    mPlatform = "Wechat"
                    post_wechat.setImageResource(R.drawable.ic_wechat_login)
                    post_weibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                    isShare = true
                } else {
                    if (isShare) {
                        post_wechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                        post_weibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                        isShare = false
                    } else {
                        mPlatform = "Wechat"
                        post_wechat.setImageResource(R.drawable.ic_wechat_login)
                        post_weibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                        isShare = true
                    }
                }
            }
        }

        // Mirror of the WeChat toggle for Weibo; the two icons are never shown as selected
        // together.
        post_weibo.setOnClickListener {
            if (mPlatform == "lingdu") {
                mPlatform = "SinaWeibo"
                post_wechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                post_weibo.setImageResource(R.drawable.ic_weibo_share_selected)
                isShare = true
            } else {
                if (mPlatform == "Wechat") {
                    mPlatform = "SinaWeibo"
                    post_wechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                    post_weibo.setImageResource(R.drawable.ic_weibo_share_selected)
                    isShare = true
                } else {
                    if (isShare) {
                        post_wechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                        post_weibo.setImageResource(R.drawable.ic_weibo_share_unselected)
                        isShare = false
                    } else {
                        mPlatform = "SinaWeibo"
                        post_wechat.setImageResource(R.drawable.ic_wechat_share_unselected)
                        post_weibo.setImageResource(R.drawable.ic_weibo_share_selected)
                        isShare = true
                    }
                }
            }
        }

    }

    /**
     * Offers to open the system location settings; cancelling does nothing further.
     */
    private fun initLocation() {
        dialog(this, "提示", "请打开位置权限！", "前往", "取消") {
            startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /**
     * Cancelling the progress dialog only dismisses it; task and the upload callbacks are left as
     * they are.
     */
    private fun initDialog() {
        progressDialog =
            GlobalProgressDialog.Builder(this).setStyle(2)
                .isWindowStatusBarColor(true).build()

        progressDialog.setOnProgressDialog(object : GlobalProgressDialog.OnProgressDialog {
            override fun onCancel() {
                progressDialog.dismiss()
            }
        })
    }


    /**
     * Must run after the STS credentials are on the model and before any upload; a new client
     * replaces the old one on every publish attempt.
     */
    fun initOSS() {
        val credentialProvider =
            OSSStsTokenCredentialProvider(model.accessKeyId, model.accessKeySecret, model.securityToken)

        val conf = ClientConfiguration()
        // Timeouts are in milliseconds, so 15 * 1000 is 15 seconds.
        conf.connectionTimeout = 15 * 1000//连接超时
        conf.socketTimeout = 15 * 1000// socket超时
        // At most five requests run at once, and a failed request is retried up to twice.
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        // HTTP-DNS off: the SDK's resolver would ask a fixed outside address.
        conf.isHttpDnsEnable = false
        // The client uses the STS provider and the configuration built above.
        oss = OSSClient(this@PostDynamicActivity, AddressSetting.url("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf)
    }

    /**
     * Prepares and starts the uploads for one publish attempt. Two sources walk selectList in the
     * same order: ossImg emits each local path (for video it first creates and saves the cover),
     * while created emits the object key for that item. zip pairs them by position, so the nth
     * path always travels with the nth key.
     */
    fun initSend() {
        Log.d("send", "initSend-----")
        selectList.clear()
        coverReady = false
        // Image posts upload the grid items; any other value uploads the single file named by the
        // intent.
        if (intent.getIntExtra("post_photos", 0) == 2) {
            mAdapter.data.forEach {
                selectList.add(it)
            }
        } else {
            //添加上视频选中列表
            val localMedia = LocalMedia()
            localMedia.path =
                intent.getStringExtra("arg_key_file_browse_url")
            localMedia.compressPath =
                intent.getStringExtra("arg_key_file_browse_url")
            selectList.add(localMedia)
        }

        //将视频图片转拼接到osslist列表中
        val ossImg =
            Observable.create(ObservableOnSubscribe<String> { emitter ->
                selectList.forEach {
                    LogHelper.d("ltnq obselect", it.compressPath)
                    // Only a post_photos value of exactly 1 cuts a cover frame.
                    if (intent.getIntExtra("post_photos", 0) == 1) {
                        val fmmr = FFmpegMediaMetadataRetriever()
                        try {
                            fmmr.setDataSource(
                                if (FilePathUtil.isUriFile(it.compressPath)) {
                                    FilePathUtil.getFileFromUri(Uri.parse(it.compressPath)).toString()
                                } else it.compressPath
                            )
                            // frameAtTime takes a frame from the video; extractThumbnail then
                            // scales and crops it to 828 by 466, and OPTIONS_RECYCLE_INPUT
                            // recycles the full frame.
                            bitmap = fmmr.frameAtTime
                            val width: Int = 828
                            val height: Int = 466
                            bitmap = ThumbnailUtils.extractThumbnail(
                                bitmap,
                                width,
                                height,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                            )
                        } catch (e: IllegalArgumentException) {
                            LogHelper.d("ltnq", "参数异常，地址错误")
                        } finally {
                            fmmr.release()
                        }
                        LogHelper.d("ltnq path", it.compressPath)
                        // The cover is named by the current time, such as 153012.png, and handed
                        // to savePhoto, whose compression and cover upload continue in its
                        // callbacks while this item's path is emitted.
                        savePhoto(bitmap, SimpleDateFormat("HHmmss").format(Date()) + ".png")
                    }
                    emitter.onNext(it.compressPath)
                    // Paces emission at one item per second, matching the created source.
                    Thread.sleep(1000)
                }
                emitter.onComplete()
            })


        val created =
            Observable.create(ObservableOnSubscribe<String> { emitter ->
                var imagNumb = 1
                selectList.forEach {
                    // Content URIs are resolved to a file path before the extension is taken.
                    var ossFile =
                        if (FilePathUtil.isUriFile(it.compressPath)) {
                            FilePathUtil.getFileFromUri(Uri.parse(it.compressPath)).toString()
                        } else it.compressPath

                    LogHelper.d("ltnq obpost", it.compressPath)
                    //图片类型
                    if (intent.getIntExtra("post_photos", 1) == 2) {
                        // Image key is topic/image/<date>/<HHmmss>-<userId>-<n><ext>, where ext is
                        // everything from the last dot: user 42 with a second image a.jpg gives
                        // ...-42-2.jpg. A path with no dot makes substring(-1) throw, and the
                        // error reaches the zip error handler.
                        emitter.onNext(
                            "topic/image/${SimpleDateFormat("yyyy/MM/dd/HHmmss").format(
                                Date()
                            )}-${Settings.create().userId}-${imagNumb}${
                                ossFile.substring(
                                    ossFile.lastIndexOf(
                                        "."
                                    )
                                )
                            }"
                        )
                        imagNumb += 1
                        //视频类型
                    } else {
                        // Video key has no index, topic/video/<date>/<HHmmss>-<userId><ext>,
                        // because only one video entry exists.
                        emitter.onNext(
                            "topic/video/${
                                SimpleDateFormat("yyyy/MM/dd/HHmmss").format(
                                    Date()
                                )
                            }-${Settings.create().userId}${
                                ossFile.substring(
                                    ossFile.lastIndexOf(
                                        "."
                                    )
                                )
                            }"
                        )
                        LogHelper.d(
                            "ltnq onNext",
                            "topic/video/${
                                SimpleDateFormat("yyyy/MM/dd/HHmmss").format(
                                    Date()
                                )
                            }-${Settings.create().userId}${
                                ossFile.substring(
                                    ossFile.lastIndexOf(
                                        "."
                                    )
                                )
                            }"
                        )
                    }
                    // The one-second pause keeps consecutive HHmmss stamps, and so consecutive
                    // keys, at least a second apart.
                    Thread.sleep(1000)
                }
                emitter.onComplete()
            })
        // zip emits a pair only when both sources have an item at that position. Both sources
        // block, so the work runs on the io scheduler and the pairs are handled on the main
        // thread.
        Observable.zip(
            ossImg, created,
            BiFunction<String, String, OSSResponse> { t1, t2 ->
                val response = OSSResponse()
                response.ossPath = t1
                response.ossName = t2
                LogHelper.d("ltnq oss", "${response.ossPath} ${response.ossName}")
                response
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val currentTime = System.currentTimeMillis()
                // Skips an item while autid is set and less than 5000 ms have passed since mtime:
                // with mtime 10000 and now 12000 the gap is 2000, so the item is dropped without
                // uploading.
                if (autid && (currentTime - mtime) < 5000)
                    return@subscribe
                // The key is recorded before its upload starts, so imgUrlArr keeps selection order
                // even if uploads finish out of order.
                imgUrlArr.add(it.ossName)
                LogHelper.d("ltnq", "${it.ossName} ${it.ossPath}")
                Log.d("send", "eeeeeeeeeeeeeeeeeeeee")
                // Uploads the local file, resolving a content URI to a file path first.
                sendOSSProgress(it.ossName, if (FilePathUtil.isUriFile(it.ossPath)) {
                    FilePathUtil.getFileFromUri(Uri.parse(it.ossPath)).toString()
                } else it.ossPath, true)
                // Dismissed as soon as the upload is started; sendPost shows the dialog again when
                // it submits.
                progressDialog.dismiss()
            }, {
                // Any exception thrown in either source, such as a failed key build, ends the
                // attempt here with the failure toast.
                progressDialog.dismiss()
                LogHelper.d("ltnq Throwable", it.toString())
                ToastUtils.showToast("发布失败")
            })
    }

    /**
     * 上传oss，并参数发布
     */
    private fun sendOSSProgress(ossFile: String, filePath: String, isPost: Boolean) {
        // Content upload. Success raises postNumber on the UI thread and calls sendPost, which
        // submits only once the count is complete. Failure closes the progress dialog and shows
        // the failure toast.
        Log.d("send", "post")
        //阿里云存储OSS
        val put = PutObjectRequest("sample-media-bucket", ossFile, filePath)
        // The progress callback is empty, so no upload progress is shown.
        put.progressCallback =
            OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            }
        task = oss.asyncPutObject(
            put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    LogHelper.d("ltnq onSuccess", "上传完成")
                    // OSS callbacks arrive off the main thread, so the counter update and sendPost
                    // run on the UI thread, which also keeps postNumber changes in sequence.
                    runOnUiThread {
                        postNumber += 1
                        Log.d("send", "ssss")
                        sendPost(ossFile)
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    clientException?.printStackTrace()
                    runOnUiThread {
                        progressDialog.dismiss()
                        ToastUtils.showToast("发布失败")
                    }
                }
            })
    }

    /**
     * 发布动态
     */
    private fun sendPost(ossFile: String) {
        LogHelper.d("ltnq ossFile", ossFile)
        Log.d("send", "ooooooooooooo")
        // postNumber counts only finished content uploads made through the three-argument
        // sendOSSProgress; cover uploads never add to it. The post is sent once the count reaches
        // either the grid size or the selectList size. With one video entry, the first success
        // sends it once its cover is ready.
        if (postNumber == mAdapter.data.size || postNumber == selectList.size) {
            // For video the post waits for the cover; when the cover finishes later, savePhoto
            // calls sendPost itself.
            if (intent.getIntExtra("post_photos", 0) == 1 && !coverReady) return
            // Common fields come from Settings and the form, and kind carries the post_photos
            // value.
            PostParams().run {
                tag = postTag
                headImgUrl = Settings.create().ossImgUrl
                nickname = Settings.create().nickname
                gender = Settings.create().gender
                content = post_content_title.text.toString().trim()
                locationInfo = post_location.text.toString()
                kind = intent.getIntExtra("post_photos", 0)

                //图片
                if (intent.getIntExtra("post_photos", 1) == 2) {
                    // Image posts send the full key list; the ossFile argument is not used on this
                    // branch.
                    imgUrlArr = this@PostDynamicActivity.imgUrlArr
                    id = 1
                    examine = 0
                    userId = Settings.create().userId
                } else {
                    // coverUrl is copied only if it was ever assigned.
                    if (this@PostDynamicActivity::coverUrl.isInitialized)
                        coverUrl = this@PostDynamicActivity.coverUrl
                    // Video posts use the key of the upload that led to this call.
                    url = ossFile
                    videoDuration = videoTime
                    resolution = videoHigh
                }

                progressDialog.showProgress("上传完成")
                LogHelper.d("ltnq PostParams", toString())
                model.sendPost(this) {
                    progressDialog.dismiss()
                    // A result of -1 sets autid and keeps the page open. Any other value is
                    // treated as the topic id: mtime is set, the review toast is shown, and the
                    // page either waits for a share result or finishes.
                    if (it == -1) {
                        autid = true
                    } else {
                        mtime = System.currentTimeMillis()
                        val toast =
                            Toast.makeText(
                                this@PostDynamicActivity,
                                "审核中，可在个人中心查看状态",
                                Toast.LENGTH_LONG
                            )
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                        //要分享则等待分享结果，否则直接关闭页面
                        if (isShare) {
                            initShare(it)
                        } else {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册分享结果，收到后关闭页面
     * @param topicId 帖子id
     */
    private fun initShare(topicId: Int) {
        // Finishes the page on the next ShareWX event posted on RxBus; the subscription is kept in
        // compositeDisposable.
        compositeDisposable.add(
            RxBus.get().register(ShareWX::class.java, Consumer {
            finish()
        })
        )
    }

    //生成对应的缩略图目录
    private val path: String
        get() {
            // Creates the thumbnail directory on each read so Luban's target directory exists;
            // mkdirs just returns false if it is already there.
            val file = File(ToolUtil.local_thumbnail_path)
            file.mkdirs()
            return ToolUtil.local_thumbnail_path
        }

    //保存封面图
    private fun savePhoto(photoBitmap: Bitmap?, photoName: String) {
        // Writes the cover bitmap as a PNG into the thumbnail directory, has Luban compress it
        // there, then builds the cover key and uploads it.
        var filePath: String =
            ToolUtil.local_thumbnail_path + "/" + photoName
        LogHelper.d("ltnq 保存地址", filePath)
        val file =
            File(ToolUtil.local_thumbnail_path, photoName)
        // Creates the directory if it is missing so FileOutputStream can open the file.
        if (file.parentFile?.exists() == false)
            file.parentFile?.mkdirs()
        var fileOutputStream: FileOutputStream? = null
        try {
            //打开对应的输出流，把图片压缩为指定大小、指定格式的输出流
            fileOutputStream = FileOutputStream(file)
            // A null bitmap starts no compression or upload, which leaves coverReady false.
            if (photoBitmap != null) {
                //开始压缩,compress方法需要接收的参数分别是压缩的格式、压缩的百分比、接收压缩输出的对象
                /**
                 * params1:  jpg, png等格式
                 * params2:  0(模糊) - 100（清晰）
                 * params3:  输出流
                 */
                if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    //开始上传阿里云OSS
                    fileOutputStream.flush()
                    // PNG is lossless, so quality 100 has no effect. Luban leaves files under 100
                    // KB as they are and writes its output into the directory returned by path.
                    Luban.with(this).load(filePath).ignoreBy(100).setTargetDir(path)
                        .setCompressListener(object : OnCompressListener {
                            override fun onSuccess(file: File?) {
                                //获取压缩后的路径
                                filePath = file?.path.toString()
                                // Cover key is topic/video/<date>/<HHmmss>-<userId>-cover<ext>,
                                // with ext taken from the compressed file, so it sits beside the
                                // video key.
                                coverUrl =
                                    "topic/video/${SimpleDateFormat("yyyy/MM/dd/HHmmss").format(
                                        Date()
                                    )}-${Settings.create().userId}-cover${
                                        file?.path?.substring(
                                            file.path.lastIndexOf(
                                                "."
                                            )
                                        )
                                    }"
                                // coverReady is set right after the cover upload starts, not when
                                // it completes. If the video upload has already finished, the next
                                // line sends the post with the video key, which is the last entry
                                // of imgUrlArr.
                                sendOSSProgress(coverUrl, filePath)
                                coverReady = true
                                if (postNumber > 0 && postNumber == selectList.size) sendPost(imgUrlArr.last())
                            }

                            override fun onStart() {
                            }

                            // A compression failure ends the attempt with the failure toast.
                            override fun onError(e: Throwable?) {
                                Log.d("ltnq onError", e.toString())
                                progressDialog.dismiss()
                                ToastUtils.showToast("发布失败")
                            }
                        }).launch()

                }
            } else {
                LogHelper.d("ltnq", "bitmap 为空")
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // A partly written file is deleted on any write error.
            if (file.exists()) {
                file.delete()
            }
            LogHelper.e("ltnq", "FileNotFound")
        } catch (e: IOException) {
            if (file.exists()) {
                file.delete()
            }
            LogHelper.e("ltnq", e.message)
            e.printStackTrace()
            // 关闭文件输出流
        } finally {
            try {
                // Closing runs even after an error; a failure to close is only printed.
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    //封面图上传
    private fun sendOSSProgress(ossFile: String, filePath: String) {
        //阿里云存储OSS
        val put = PutObjectRequest("sample-media-bucket", ossFile, filePath)
        // Cover upload. Success is ignored and does not change postNumber; only a service-side
        // failure closes the progress dialog.
        put.progressCallback =
            OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            }

        task = oss.asyncPutObject(
            put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // 请求异常
                    clientException?.printStackTrace()
                    // Client-side errors are printed but leave the dialog shown.
                    if (serviceException != null) {
                        progressDialog.dismiss()
                    }
                }
            })
    }

    /**
     * RxPermissions emits true only when all four permissions are granted, so any refusal closes
     * the page.
     */
    private fun requestPermissions() {
        RxPermissions(this@PostDynamicActivity).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe {
                if (!it) {
                    ToastUtils.showToast("请您打开相关权限")
                    finish()
                }
            }
    }
}
