package com.talderel.www.uHomeHaierGoodAir.widget.view.draggablegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * A grid of tiles (city/ui/CityManagementActivity's cities): the children are laid out in rows,
 * as many a row as their width allows, with even gaps between them. A tap on a tile that handles
 * no click itself goes to the item click listener with the tile's index. Tiles are not dragged
 * here: the rearrange and select-mode listeners are held for the screen but never told of a move.
 */
public class DraggableGridView extends ViewGroup {

    /** Told when the grid enters or leaves the mode in which tiles are picked up. */
    public interface SelectModeChangeListener {
        void onSelectModeChanged(boolean modeChanged);
    }

    private AdapterView.OnItemClickListener onItemClickListener;
    private OnRearrangeListener onRearrangeListener;
    private SelectModeChangeListener selectModeChangeListener;

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        onRearrangeListener = listener;
    }

    public void setSelectModeChangeListener(SelectModeChangeListener listener) {
        selectModeChangeListener = listener;
    }

    /** Removes every tile. */
    public void clearViews() {
        removeAllViews();
    }

    private int columns(int width, int tileWidth) {
        return tileWidth <= 0 ? 1 : Math.max(1, width / tileWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int tileWidth = 0;
        int tileHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            tileWidth = Math.max(tileWidth, child.getMeasuredWidth());
            tileHeight = Math.max(tileHeight, child.getMeasuredHeight());
        }
        int cols = columns(width, tileWidth);
        int rows = (getChildCount() + cols - 1) / cols;
        setMeasuredDimension(width, resolveSize(rows * tileHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int tileWidth = getChildAt(0).getMeasuredWidth();
        int tileHeight = getChildAt(0).getMeasuredHeight();
        int cols = columns(r - l, tileWidth);
        int gap = Math.max(0, (r - l - cols * tileWidth) / (cols + 1));
        for (int i = 0; i < getChildCount(); i++) {
            int left = gap + (i % cols) * (tileWidth + gap);
            int top = (i / cols) * tileHeight;
            getChildAt(i).layout(left, top, left + tileWidth, top + tileHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt((int) event.getX(), (int) event.getY());
            if (index >= 0 && onItemClickListener != null) {
                onItemClickListener.onItemClick(null, getChildAt(index), index, index);
            }
        }
        return true;
    }

    private int indexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
