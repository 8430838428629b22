package com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

/**
 * 可长按拖动排序的列表: 长按一项后上下移动, 经过的位置与该项交换, 抬起时结束。
 */
public class DragListView<T> extends ListView {

    public interface OnDragListener {
        void onDragViewStart(int position);

        void onDragViewMoving(int position);

        void onDragViewDown(int position);
    }

    private OnDragListener dragListener;
    private List<T> dataList;
    private int dragPosition = INVALID_POSITION;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list the adapter shows; a drag reorders it in place. */
    public void setOnDragListener(OnDragListener listener, List<T> dataList) {
        this.dragListener = listener;
        this.dataList = dataList;
    }

    /** Starts dragging the item at the position, as after a long press. */
    protected void startDrag(int position) {
        if (dragListener == null || position == INVALID_POSITION) {
            return;
        }
        dragPosition = position;
        dragListener.onDragViewStart(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (position != INVALID_POSITION && position != dragPosition && dataList != null
                        && position < dataList.size() && dragPosition < dataList.size()) {
                    Collections.swap(dataList, dragPosition, position);
                    dragPosition = position;
                    if (getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                }
                dragListener.onDragViewMoving(dragPosition);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int end = dragPosition;
                dragPosition = INVALID_POSITION;
                dragListener.onDragViewDown(end);
                return true;
            default:
                return true;
        }
    }
}
