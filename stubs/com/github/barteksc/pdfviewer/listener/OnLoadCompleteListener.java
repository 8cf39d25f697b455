// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): called when the document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
