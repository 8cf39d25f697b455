/*
 * Starts a video download when the player asks for one, saving it under the CommunityMV download
 * directory with a name built from the bundle's creation time. DownloadProgressListener then
 * reports the outcome.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.privemex.utils.ToolUtil

import com.dueeeke.videoplayer.listener.OnVideoDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import java.io.File

class VideoDownloadHandler(val activity: UserDetailsActivity, private val ijkVideoUrl: String):OnVideoDownloadListener{
    override fun onVideoDownload() {
        // Progress starts at 0 and only moves again when the listener reports completion.
        activity.mProgressBarDialog!!.showProgress(0, "加载中…", true)
        // File name is the creation time with separators stripped
        val name = (activity.bundle.getString("user_createTime")!!.replace(" ", "_").replace("-", "").replace(":", "") + ".mp4")
        // The `!!` on user_createTime throws if the bundle lacks that key.
        val path = ToolUtil.getDownloadDir("CommunityMV").toString() + File.separator + name
        FileDownloader.getImpl().create(ijkVideoUrl).setPath(path).setListener(DownloadProgressListener(this)).start()
    }
}
