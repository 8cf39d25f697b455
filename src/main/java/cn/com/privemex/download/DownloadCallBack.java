package cn.com.privemex.download;

import java.io.File;

/**
 * Progress and outcome of a {@link FileDownloader} download, on the main thread.
 */
public interface DownloadCallBack {

    void onProgress(int progress, long soFarBytes, long totalBytes);

    void onCompleted(File file);

    void onError(Throwable e);
}
