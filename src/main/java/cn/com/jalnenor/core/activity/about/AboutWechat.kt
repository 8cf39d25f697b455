/*
 * Lets the user save a PNG bundled in the app's assets to the device gallery. The click handler
 * decodes the asset into a Bitmap and passes it to saveImageToGallery. That method writes the file
 * to a folder on external storage, inserts it into MediaStore, then broadcasts a media-scan
 * intent. The back row closes the screen with a close animation.
 */
package cn.com.jalnenor.core.activity.about

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.finishWithAnim
import cn.com.jalnenor.core.R
import cn.com.privemex.utils.ToastUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class AboutWechat : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.personal_user_back).clickWithTrigger {
            finishWithAnim(0, R.anim.activity_close)
        }
    }

    override fun initData() {
        findViewById<AppCompatTextView>(R.id.about_save_picture).clickWithTrigger {
            var inputStream = assets.open("lingdu_wechat.png")
            // use closes the asset stream once decoding finishes, even if decodeStream throws.
            var bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            saveImageToGallery(this@AboutWechat, bitmap)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_wechat
    }

    /**
     * 保存图片到图库
     * @param context
     * @param bmp
     */
    private fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // 首先保存图片
        val appDir = File(Environment.getExternalStorageDirectory(), "lingdu")
        if (!appDir.exists()) {
            // mkdir creates only the last path level and needs the external storage root to exist
            // already.
            appDir.mkdir()
        }
        // The name comes from the current time in milliseconds, so 1700000000000 gives
        // 1700000000000.png and repeated saves do not overwrite each other.
        val fileName = System.currentTimeMillis().toString() + ".png"

        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            // PNG is lossless, so Android ignores the quality argument of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            ToastUtils.showToast("保存失败")
            e.printStackTrace()
        } catch (e: IOException) {
            ToastUtils.showToast("保存失败")
            e.printStackTrace()
        }

        // 其次把文件插入到系统图库
        try {
            // This adds an entry to the gallery's image table with fileName as its title and no
            // description.
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                file.absolutePath,
                fileName,
                null
            )
            // The success toast shows the folder path, not the full file path.
            ToastUtils.showToast("已保存至：" + appDir)
        } catch (e: FileNotFoundException) {
            ToastUtils.showToast("保存失败")
            e.printStackTrace()
        }

        // 最后通知图库更新
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(File(file.path))
            )
        )
    }
}
