/*
 * Reports the result of a video download through the owning activity's progress dialog. On
 * completion it shows full progress, closes the dialog two seconds later and asks the media
 * scanner to index the saved file. Pause, error and warning just close the dialog. Pending and
 * progress updates are ignored, so the dialog stays at the value set when the download started.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.content.Intent
import android.net.Uri
import android.os.Handler
import java.io.File

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

class DownloadProgressListener(private val handler: VideoDownloadHandler):FileDownloadListener(){
    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
    override fun completed(task: BaseDownloadTask?) {
        handler.activity.mProgressBarDialog!!.showProgress(100, "下载完成", true)
        // Handler() with no argument uses the current thread's Looper, so this delayed dismiss
        // needs a thread that has one.
        Handler().postDelayed(Runnable { handler.activity.mProgressBarDialog!!.dismiss() }, 2000)
        val uri = Uri.fromFile(File(task!!.targetFilePath))
        // The scan broadcast lets media apps find the new file at its target path.
        handler.activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        handler.activity.mProgressBarDialog!!.dismiss()
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        handler.activity.mProgressBarDialog!!.dismiss()
    }

    override fun warn(task: BaseDownloadTask?) {
        handler.activity.mProgressBarDialog!!.dismiss()
    }
}
