// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): called when the document cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
