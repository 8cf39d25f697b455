/*
 * Reads a video's duration (milliseconds) or height from a file path; each returns the raw
 * metadata string, or an empty string when the key is missing.
 */
package cn.com.jalnenor.community.utils

import android.media.MediaMetadataRetriever

//获取视频时长
fun getMediaTime(path: String): String {
    //第一步：创建MediaMetadataRetriever对象
    val retriever = MediaMetadataRetriever()
    //第二步：设置数据源，该数据源为要获取视频信息的路径
    try {
        retriever.setDataSource(path)
        //第三步：对视频信息进行获取，参数为视频时长的常量
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
    } finally {
        // Released in finally so the retriever is freed even when setDataSource throws.
        retriever.release()
    }
}

fun getMediaHigh(path: String): String {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(path)
        //获取视频高度
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: ""
    } finally {
        retriever.release()
    }
}
