/*
 * Lists every entry of a folder under ToolUtil.root_path, whatever its type, as VideoEntity
 * objects built from the entry's path and false.
 */
package cn.com.jalnenor.community.widgets

import android.content.Context
import cn.com.jalnenor.community.domain.VideoEntity
import cn.com.privemex.utils.ToolUtil
import java.io.File

class FileManager private constructor() {


    fun getVideo(dirPath: String): List<VideoEntity>? {
        var videoEntityList = ArrayList<VideoEntity>()

        val dir = File(ToolUtil.root_path +  dirPath)
        // A missing folder gives an empty list. If listFiles returns null, as when the path is not
        // a directory, the method returns null.
        if(!dir.exists()){
            return emptyList()
        }

        val fileList = dir.listFiles()

        if (fileList != null) {
            for (i in fileList.indices) {
                videoEntityList.add(VideoEntity(fileList[i].path, false))
            }
        } else {
            return null
        }
        return videoEntityList
    }

    companion object {

        private var mInstance: FileManager? = null
        private val mLock = Any()
        private var mContext: Context? = null

        /**
         * Each call builds a new FileManager under the lock, so callers do not share one instance.
         */
        fun getInstance(context: Context): FileManager {
            synchronized(mLock) {
                mInstance = FileManager()
                mContext = context
            }
            return mInstance!!
        }
    }


}
