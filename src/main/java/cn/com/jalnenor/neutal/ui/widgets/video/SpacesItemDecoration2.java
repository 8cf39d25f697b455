package cn.com.jalnenor.neutal.ui.widgets.video;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space before the first and after the last of count thumbnails, so the strip can be
 * scrolled under the range bar from end to end.
 */
public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int space;
    private final int count;

    public SpacesItemDecoration2(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space : 0;
        outRect.right = position == count - 1 ? space : 0;
    }
}
