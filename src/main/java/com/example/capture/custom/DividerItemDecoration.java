package com.example.capture.custom;

import android.content.Context;

/**
 * Thin divider between the rows of a list (RecyclerView's own divider decoration).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
