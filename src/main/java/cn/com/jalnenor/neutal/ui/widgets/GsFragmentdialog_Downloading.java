package cn.com.jalnenor.neutal.ui.widgets;

import cn.com.jalnenor.neutal.adapter.gs.GsDashMediaAdapter;

/**
 * The download dialog for the GS camera's lists: marks the rows of a GsDashMediaAdapter.
 */
public class GsFragmentdialog_Downloading extends Fragmentdialog_Downloading {

    private GsDashMediaAdapter gsAdapter;

    public void setDownloadedTad(GsDashMediaAdapter adapter) {
        this.gsAdapter = adapter;
    }

    @Override
    protected void onFileDownloaded(String fileName) {
        super.onFileDownloaded(fileName);
        if (gsAdapter != null) {
            gsAdapter.showDownloadedTag(fileName, true);
        }
    }
}
