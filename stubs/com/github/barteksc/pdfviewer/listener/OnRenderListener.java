// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): called once the document is first shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
