/*
 * Checks for a newer app version by fetching a store web page on a background thread, reading a
 * version string from it with a CSS selector, and comparing it with the installed version on the
 * main thread. Package names containing "kacam" use the first store URL and selector, and all
 * others use the second. When the versions differ, a dialog offers to open the store page, and
 * mtype 2 adds toasts for the up-to-date and failed results.
 */
package cn.com.jalnenor.community.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.helper.AddressSetting;
import cn.com.privemex.utils.ToastUtils;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CheckVersionAsyncTask extends AsyncTask<String, String, String> {

    /**
     * Stays null when the fetch or the parse fails, which onPostExecute treats as a failed check.
     */
    private String latestVersion;//新的版本
    private String oldVersion;//旧版本
    private Context mContext;

    /**
     * gp连接
     */
    private String googleUrl = "https://play.google.com/store/apps/details?id=";
    private String googleSelect = "div.hAyfc:nth-child(4) span.htlgb div:nth-child(1) span:nth-child(1)";
    /**
     * 应用宝
     */
    private String tencentUrl = "https://android.myapp.com/myapp/detail.htm?apkName=";
    private String tencentSelect = "div.det-othinfo-container div.det-othinfo-data";

    private String packageName;

    /**
     * 1 keeps the up-to-date and failure results silent and 2 shows a toast for each; setType must
     * be called before execute.
     */
    private int mtype = 1;

    public CheckVersionAsyncTask(Context context, String oldVersion, String packageName) {
        this.mContext = context;
        this.oldVersion = oldVersion;
        this.packageName = packageName;
    }

    public void setType(int type){
        this.mtype = type;
    }



    @Override
    protected String doInBackground(String... params) {

        try {
            //获取apk的url地址
            String urls;
            if (packageName.contains("kacam")) {
                urls = googleUrl + packageName;
            } else {
                urls = tencentUrl + packageName;
            }
            //获取apk版本
            Document document = Jsoup.connect(AddressSetting.url(urls)).timeout(10000).referrer("http://www.google.com").get();
            // Jsoup's first() returns null when the selector matches nothing, so ownText throws a
            // NullPointerException that the catch below handles.
            String mystring = document.select(packageName.contains("kacam") ? googleSelect : tencentSelect).first().ownText();
            // Drops the first character whenever the text contains "V", e.g. "V1.2.3" becomes
            // "1.2.3"; "1.2.3" is kept as is.
            latestVersion = mystring.contains("V") ? mystring.substring(1) : mystring;

        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }

        return latestVersion;
    }


    @Override
    protected void onPostExecute(String latestVersion) {
        Log.d("test", "latestVersion = " + latestVersion);
        if (latestVersion != null) {
            // Any case-insensitive difference shows the dialog, whether the store version is
            // higher or lower.
            if (!latestVersion.equalsIgnoreCase(oldVersion)) {

                // Showing a dialog on a finishing or destroyed activity can fail, so the result is
                // dropped.
                if (mContext instanceof Activity
                        && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                    return;
                }
                new LDDialog.Builder(mContext)
                        .setTitle(mContext.getResources().getString(R.string.album_note))
                        .setContent(mContext.getResources().getString(R.string.album_note_upgrade_title))
                        .setRightButton(mContext.getResources().getString(R.string.album_confirm), (IDialog customDialog) -> {
                              // Opens the same store page that was read, built without
                              // AddressSetting.
                              Uri uri = Uri.parse((packageName.contains("kacam") ? googleUrl : tencentUrl) + packageName);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                            customDialog.dismiss();
                        })
                        .setLeftButton(mContext.getResources().getString(R.string.album_cancel), (IDialog dialog) -> dialog.dismiss())
                        .show();

            } else {
                if (mtype == 2) {
                    ToastUtils.showToast("当前是最新版本");
                }
            }
        } else {
            // A failed lookup (null) is reported as a failure on a manual check.
            Log.d("test", "mtype = " + mtype);
            if (mtype == 2) {
                ToastUtils.showToast("检查更新失败");
            }
        }
        super.onPostExecute(latestVersion);
    }
}
