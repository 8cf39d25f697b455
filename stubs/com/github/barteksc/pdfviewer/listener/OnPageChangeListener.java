// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): called when the first visible page changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
