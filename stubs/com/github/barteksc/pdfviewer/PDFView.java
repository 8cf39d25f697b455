// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer): shows a PDF's pages in a scrolling list, each page drawn
// at the view's width with android.graphics.pdf.PdfRenderer when it comes into view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    private final RecyclerView list;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private float[] pageSizes = new float[0];
    private float zoom = 1f;
    private int currentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> {
            ParcelFileDescriptor pfd = getContext().getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) throw new IOException("cannot open " + uri);
            return pfd;
        });
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> {
            File copy = new File(getContext().getCacheDir(), new File(assetName).getName());
            try (InputStream in = getContext().getAssets().open(assetName); OutputStream out = new FileOutputStream(copy)) {
                byte[] b = new byte[16 * 1024];
                int r;
                while ((r = in.read(b)) > 0) out.write(b, 0, r);
            }
            return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
        });
    }

    private interface Source {
        ParcelFileDescriptor open() throws IOException;
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        list.scrollToPosition(Math.max(0, Math.min(page, getPageCount() - 1)));
    }

    /** Pages fill the view's width (the stand-in always lays pages out at that width). */
    public void fitToWidth() {
        zoom = 1f;
        if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Always 1 in this stub, which has no pinch or double-tap zoom, unlike AndroidPdfViewer.
     */
    public float getZoom() {
        return zoom;
    }

    public void recycle() {
        list.setAdapter(null);
        if (renderer != null) renderer.close();
        renderer = null;
        try {
            if (descriptor != null) descriptor.close();
        } catch (IOException ignored) {
            // already closed
        }
        descriptor = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(getContext());
            iv.setBackgroundColor(Color.WHITE);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.bottomMargin = 4;
            iv.setLayoutParams(lp);
            return new PageHolder(iv);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            int width = Math.max(1, list.getWidth() > 0 ? list.getWidth() : getResources().getDisplayMetrics().widthPixels);
            float ratio = pageSizes[position * 2 + 1] / pageSizes[position * 2];
            int height = Math.max(1, Math.round(width * ratio));
            holder.image.getLayoutParams().height = height;
            holder.image.setImageBitmap(null);
            if (renderer == null) return;
            try (PdfRenderer.Page page = renderer.openPage(position)) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                holder.image.setImageBitmap(bitmap);
            } catch (RuntimeException e) {
                Log.w(TAG, "page " + position + " not drawn", e);
            }
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private boolean swipeHorizontal;
        private OnRenderListener onRender;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageChangeListener onPageChange;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }
        public Configurator swipeHorizontal(boolean horizontal) { swipeHorizontal = horizontal; return this; }
        /**
         * These three setters ignore their argument in this stub, unlike AndroidPdfViewer, where
         * they turn annotation drawing, swiping between pages and double-tap zoom on or off.
         */
        public Configurator enableAnnotationRendering(boolean enable) { return this; }
        public Configurator enableSwipe(boolean enable) { return this; }
        public Configurator enableDoubletap(boolean enable) { return this; }
        public Configurator onRender(OnRenderListener l) { onRender = l; return this; }
        public Configurator onLoad(OnLoadCompleteListener l) { onLoad = l; return this; }
        public Configurator onError(OnErrorListener l) { onError = l; return this; }
        public Configurator onPageChange(OnPageChangeListener l) { onPageChange = l; return this; }

        /**
         * This stub loads on the calling thread and opens every page once to read its size before
         * filling the list, unlike AndroidPdfViewer, which decodes the document in a background
         * task.
         */
        public void load() {
            recycle();
            try {
                descriptor = source.open();
                renderer = new PdfRenderer(descriptor);
            } catch (IOException | RuntimeException e) {
                recycle();
                if (onError != null) onError.onError(e);
                else Log.e(TAG, "load pdf error", e);
                return;
            }
            int n = renderer.getPageCount();
            pageSizes = new float[n * 2];
            for (int i = 0; i < n; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    pageSizes[i * 2] = Math.max(1, page.getWidth());
                    pageSizes[i * 2 + 1] = Math.max(1, page.getHeight());
                }
            }
            list.setLayoutManager(new LinearLayoutManager(getContext(),
                    swipeHorizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
            list.setAdapter(new PageAdapter());
            list.clearOnScrollListeners();
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                    if (first >= 0 && first != currentPage) {
                        currentPage = first;
                        if (onPageChange != null) onPageChange.onPageChanged(first, n);
                    }
                }
            });
            currentPage = Math.max(0, Math.min(defaultPage, n - 1));
            list.scrollToPosition(currentPage);
            if (onLoad != null) onLoad.loadComplete(n);
            post(() -> {
                if (onRender != null && n > 0) onRender.onInitiallyRendered(n, pageSizes[0], pageSizes[1]);
            });
        }
    }
}
