// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a marker image.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        // the bitmap may still be drawn by a marker; left to the garbage collector
    }
}
