/*
 * Downloads one URL to a local path with FileDownloader while showing progress in a
 * GlobalProgressDialog. dowloadfile opens the dialog at 0 and turns each progress callback into a
 * whole-number percent. On completion it shows 100, dismisses the dialog two seconds later, asks
 * the media scanner to index the file and notifies the DowloadLisenler. Pause, error and warn only
 * dismiss the dialog, and the listener hears nothing in those cases. Set the url, path and
 * listener before calling dowloadfile.
 */
package cn.com.jalnenor.community.bean;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import cn.com.jalnenor.community.App;
import cn.com.jalnenor.community.interfaces.DowloadLisenler;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.math.BigDecimal;

public class DowloadEntity {
    private  String  path =null;
    private  String  url =null;

    /**
     * Multiplier that turns a fraction between 0 and 1 into a percent.
     */
    private BigDecimal   maxPercent =new BigDecimal(100);

    private DowloadLisenler lisenler;


    public DowloadEntity(String url,String path) {

        this.url =url;
        this.path =path;
    }

    public void setLisenler(DowloadLisenler lisenler) {
        this.lisenler = lisenler;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public  void dowloadfile(GlobalProgressDialog ProgressBarDialog)
    {
        // With no dialog nothing is downloaded; the method only logs and returns.
        if(ProgressBarDialog ==null)
        {
            Log.d("test","----ddddd-");
            return ;
        }
        ProgressBarDialog.showProgress(0, "加载中…", true);
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 总大小未知时无法计算百分比
                if (totalBytes <= 0) {
                    return;
                }
                // 已下载字节 / 总字节，换算成0~100的百分比
                BigDecimal bigDecimalTatal = new BigDecimal(totalBytes);
                BigDecimal bigDecimalPercent = new BigDecimal(soFarBytes);
                // Example: 1234 of 5000 bytes gives 0.2468, which rounds to 0.247 at three places;
                // times 100 that is 24.700, which rounds to 25 at scale 0.
                BigDecimal progress = bigDecimalPercent.divide(bigDecimalTatal, 3, BigDecimal.ROUND_HALF_UP);

                progress = progress.multiply(maxPercent);
                progress = progress.setScale(0, BigDecimal.ROUND_HALF_UP);
                int value = progress.intValue();
                ProgressBarDialog.showProgress(value, "正在下载", true);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                ProgressBarDialog.showProgress(100, "下载完成", true);
                // new Handler() binds to the looper of the thread running this callback, and the
                // 2000 ms delay keeps the finished state visible before the dialog closes.
                new Handler().postDelayed(() -> ProgressBarDialog.dismiss(),2000);
                // The scan broadcast asks the media scanner to index the new file at the task's
                // target path.
                App.getContext().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new java.io.File(task.getTargetFilePath()))));
                lisenler.dowcomplement();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                ProgressBarDialog.dismiss();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                ProgressBarDialog.dismiss();
                Log.d("test", "下载出错啦--" + e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                ProgressBarDialog.dismiss();
            }
        }).start();
    }
}
