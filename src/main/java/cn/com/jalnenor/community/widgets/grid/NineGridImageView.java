/*
 * Lays out up to nine images of a post as a grid of square cells. setImagesData trims the list and
 * picks the column count. It then adds one ImageView per item, reusing earlier ones or asking the
 * adapter for new ones, and has the adapter show each item. onMeasure sizes every cell, and
 * onLayout places the cells row by row with the gap between them. An adapter must be set before
 * setImagesData, or the view hides itself.
 */
package cn.com.jalnenor.community.widgets.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images of a post in square cells, three to a row (two to a row for four images),
 * with a small gap. Images past the ninth are left out.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX = 9;

    private final int gap;
    /**
     * setImagesData writes columns, which onMeasure and onLayout read. onMeasure writes cellSize,
     * which onLayout reads.
     */
    private int columns = 3;
    private int cellSize;
    /**
     * ImageViews are kept across calls, so a rebind reuses them instead of making new ones. This
     * list only grows.
     */
    private final List<ImageView> cells = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        data = new ArrayList<>();
        if (list == null || list.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        data.addAll(list.size() > MAX ? list.subList(0, MAX) : list);
        // Four images give a 2 by 2 block. Otherwise there are up to three per row: 2 images give
        // 2 columns, and 7 give 3 columns in 3 rows.
        columns = data.size() == 4 ? 2 : Math.min(3, data.size());
        for (int i = 0; i < data.size(); i++) {
            ImageView cell = i < cells.size() ? cells.get(i) : null;
            if (cell == null) {
                cell = adapter.generateImageView(getContext());
                cells.add(cell);
            }
            final int index = i;
            final ImageView view = cell;
            // The lambdas read the data field when tapped, so they see the list from the latest
            // setImagesData.
            cell.setOnClickListener(v -> adapter.onItemImageClick(getContext(), view, index, data));
            cell.setOnLongClickListener(v -> adapter.onItemImageLongClick(getContext(), view, index, data));
            addView(cell);
            adapter.onDisplayImage(getContext(), cell, data.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        // The cell is always a third of the inner width, even with two columns. For example, 300
        // px of inner width and an 8 px gap give (300 − 16) / 3 = 94 px cells.
        cellSize = (width - gap * 2) / 3;
        // This is a ceiling division: 5 cells in 3 columns give (5 + 2) / 3 = 2 rows, so the
        // height is 2 × 94 + 8 plus padding.
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
