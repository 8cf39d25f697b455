/*
 * Item decoration that gives every RecyclerView child a 10-pixel bottom offset and no other
 * margin. The set call overwrites whatever offsets the superclass call wrote into outRect.
 */
package com.jalnenor.storemodule.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycViewDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //bottom 越大代表item之间的间距就越大
        outRect.set(0, 0, 0, 10);
    }
}
