package com.ralvovio.demo;

import android.graphics.Rect;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the rows of a list: at the sides, above the first row and below every row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /** Which way the rows follow each other; the lists here run down. */
    public enum Orientation {
        Vertical
    }

    private final int side;
    private final int top;
    private final int bottom;

    public SpaceItemDecoration(int space) {
        this(space, space, space);
    }

    public SpaceItemDecoration(int side, int top, int bottom) {
        this.side = side;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * The orientation does not change the offsets; Vertical is its only value.
     */
    public SpaceItemDecoration(int side, Orientation orientation, int top, int bottom) {
        this(side, top, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only adapter position 0 gets top space, so rows are parted by bottom alone. With space
        // 8, there are 8 above the first row and 8 between rows.
        outRect.set(side, parent.getChildAdapterPosition(view) == 0 ? top : 0, side, bottom);
    }
}
