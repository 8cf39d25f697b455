/*
 * Downloads a PDF whose URL and name come from the starting Intent, then renders the saved file in
 * a vertically scrolling PDFView. The file goes into a "PDF" folder under the downloader's default
 * save root. initView must run before initData, because the downloader is set up and the views are
 * bound there. Each download listener callback dismisses the wait dialog, and only the completed
 * callback passes the saved path to showPDF. The downloader service is unbound when the activity
 * is destroyed.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class PDFActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPDFNum;
    private PDFView pdfView;
    private String urlPDF;
    private String namePDF;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // FileDownloader has to be set up before loadPDF calls getImpl, which is why this happens
        // in initView rather than initData.
        FileDownloader.setup(this);
        LinearLayout llPDFBack = findViewById(R.id.ll_back_pdf);
        pdfView = findViewById(R.id.pdfView);
        tvPDFNum = findViewById(R.id.tv_pdf_number);
        llPDFBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        WaitDialog.show(PDFActivity.this, "");
        loadPDF();
        // Ten seconds after start, TipDialog's dismiss runs no matter what state the download is
        // in.
        new Handler().postDelayed(TipDialog::dismiss, 10000);
    }

    /**
     * 显示PDF
     */
    private void showPDF(String path) {
        pdfView.fromFile(new File(path))
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .swipeHorizontal(false)
                .onRender((nbPages, pageWidth, pageHeight) -> pdfView.fitToWidth())
                .load();
    }

    /**
     * 加载PDF
     */
    private void loadPDF() {
        Intent intent = getIntent();
        urlPDF = intent.getStringExtra("urlPDF");
        namePDF = intent.getStringExtra("namePDF");
        // If either extra is missing or empty, nothing is downloaded or shown and no message
        // appears.
        if (urlPDF == null || urlPDF.isEmpty() || namePDF == null || namePDF.isEmpty()) {
            return;
        }
        // For example, a namePDF of "guide" gives <root>/PDF/guide.pdf, so the same name always
        // maps to the same file.
        String path = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "PDF" + File.separator + namePDF + ".pdf";
        FileDownloader.getImpl().create(urlPDF)
                .setPath(path)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        WaitDialog.dismiss();
                        // Only a completed download is shown. An error also shows a short message;
                        // every other outcome just closes the dialog.
                        showPDF(task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        WaitDialog.dismiss();
                        // Error is the only outcome that tells the user the load failed.
                        Toast.makeText(PDFActivity.this, "PDF加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        WaitDialog.dismiss();
                    }
                }).start();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
            // Every click leads here, but initView registers only the back layout.
            back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and finishes the activity, just like the on-screen arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 左上角箭头的返回点击事件
     */
    private void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the downloader service connection when the screen is destroyed.
        FileDownloader.getImpl().unBindService();
    }
}
