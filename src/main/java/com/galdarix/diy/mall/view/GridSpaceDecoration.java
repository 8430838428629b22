package com.galdarix.diy.mall.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid. The first headerCount items are whole-line headers
 * and get no spacing.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int headerCount;
    private final int space;
    private final int spanCount;

    public GridSpaceDecoration(int headerCount, int space, int spanCount) {
        this.headerCount = headerCount;
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < headerCount || position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = (position - headerCount) % spanCount;
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = position - headerCount < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
