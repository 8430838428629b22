package com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带滑动菜单、点击、长按与拖动排序的列表: 长按一项既报告长按也开始拖动;
 * 横向滑动一项露出它的菜单按钮 (方向 -1 在右侧, 1 在左侧), 点按钮报告给 OnMenuItemClickListener。
 */
public class SlideAndDragListView<T> extends DragListView<T> {

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    public interface OnListItemLongClickListener {
        void onListItemLongClick(View view, int position);
    }

    /** A menu button was clicked; the answer says what the list does next (MENU_ITEM_*). */
    public interface OnMenuItemClickListener {
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    /** Answers of OnMenuItemClickListener: keep the menu open, close it, or close it and report a delete. */
    public static final int MENU_ITEM_NOTHING = 0;
    public static final int MENU_ITEM_SCROLL_BACK = 1;
    public static final int MENU_ITEM_DELETE = 2;

    private final List<SlideMenu> menus = new ArrayList<SlideMenu>();
    private boolean slideEnabled = true;
    private OnMenuItemClickListener menuItemClickListener;
    private OnItemDeleteListener itemDeleteListener;
    private ItemRow openedRow;
    private ItemRow swipingRow;
    private int touchedPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean swallowGesture;
    private final int touchSlop;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(SlideMenu menu) {
        menus.clear();
        menus.add(menu);
    }

    /** One menu per adapter view type: the menu whose view type equals the item's. */
    public void setMenu(List<SlideMenu> menuList) {
        menus.clear();
        menus.addAll(menuList);
    }

    /** Whether items can be swiped open to show their (delete) menu. */
    public void setEditDel(boolean enabled) {
        slideEnabled = enabled;
        if (!enabled) {
            closeOpenedMenu();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        itemDeleteListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openedRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void closeOpenedMenu() {
        if (openedRow != null) {
            openedRow.setOffset(0);
            openedRow = null;
        }
    }

    /**
     * A view inside an item was clicked (its edit button): an open menu closes, otherwise the
     * touched item's menu opens.
     */
    public void resetItemState() {
        if (openedRow != null) {
            closeOpenedMenu();
        } else if (touchedPosition != INVALID_POSITION) {
            View child = getChildAt(touchedPosition - getFirstVisiblePosition());
            if (child instanceof ItemRow) {
                ((ItemRow) child).open(-1);
            }
        }
        touchedPosition = INVALID_POSITION;
    }

    public void setOnListItemClickListener(final OnListItemClickListener listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                touchedPosition = INVALID_POSITION;
                if (openedRow != null) {
                    closeOpenedMenu();
                    return;
                }
                listener.onListItemClick(view, position);
            }
        });
    }

    public void setOnListItemLongClickListener(final OnListItemLongClickListener listener) {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                closeOpenedMenu();
                if (listener != null) {
                    listener.onListItemLongClick(view, position);
                }
                startDrag(position);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swipingRow = null;
                touchedPosition = pointToPosition((int) downX, (int) downY);
                View touched = getChildAt(touchedPosition - getFirstVisiblePosition());
                swallowGesture = false;
                if (openedRow != null && touched != openedRow) {
                    // A touch elsewhere only closes the open menu.
                    closeOpenedMenu();
                    swallowGesture = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swallowGesture) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowGesture = false;
            }
            return true;
        }
        if (swipingRow == null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startSwipe(ev);
        }
        if (swipingRow == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                swipingRow.setOffset(startOffset + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ItemRow row = swipingRow;
                swipingRow = null;
                float offset = row.content.getTranslationX();
                if (offset < 0 && -offset > row.right.getWidth() / 2f) {
                    row.open(-1);
                } else if (offset > 0 && offset > row.left.getWidth() / 2f) {
                    row.open(1);
                } else {
                    row.setOffset(0);
                    if (openedRow == row) {
                        openedRow = null;
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!slideEnabled || swipingRow != null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        View child = getChildAt(touchedPosition - getFirstVisiblePosition());
        if (!(child instanceof ItemRow) || !((ItemRow) child).hasMenu()) {
            return false;
        }
        swipingRow = (ItemRow) child;
        startOffset = swipingRow.content.getTranslationX();
        downX = ev.getX();
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private SlideMenu menuFor(int viewType) {
        if (menus.size() == 1) {
            return menus.get(0);
        }
        for (SlideMenu menu : menus) {
            if (menu.getViewType() == viewType) {
                return menu;
            }
        }
        return null;
    }

    private void onMenuButtonClick(ItemRow row, View button, int buttonPosition, int direction) {
        int position = row.position + getHeaderViewsCount();
        int answer = menuItemClickListener == null ? MENU_ITEM_NOTHING
                : menuItemClickListener.onMenuItemClick(button, position, buttonPosition, direction);
        if (answer == MENU_ITEM_SCROLL_BACK || answer == MENU_ITEM_DELETE) {
            closeOpenedMenu();
        }
        if (answer == MENU_ITEM_DELETE && itemDeleteListener != null) {
            itemDeleteListener.onItemDelete(row, position);
        }
    }

    /** One item: its menu buttons on either side under the item's own view. */
    private static final class ItemRow extends FrameLayout {
        final SlideAndDragListView<?> owner;
        final View content;
        final SlideMenu menu;
        final LinearLayout left;
        final LinearLayout right;
        int position;

        ItemRow(SlideAndDragListView<?> owner, Context context, View content, SlideMenu menu) {
            super(context);
            this.owner = owner;
            this.content = content;
            this.menu = menu;
            left = new LinearLayout(context);
            right = new LinearLayout(context);
            addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
            addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            if (menu != null) {
                int leftIndex = 0;
                int rightIndex = 0;
                for (final MenuItemBuilder item : menu.getMenuItems()) {
                    final boolean onLeft = item.direction > 0;
                    final int index = onLeft ? leftIndex++ : rightIndex++;
                    ItemLayout button = new ItemLayout(context, item);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            owner.onMenuButtonClick(ItemRow.this, v, index, onLeft ? 1 : -1);
                        }
                    });
                    (onLeft ? left : right).addView(button,
                            new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
            ViewGroup.LayoutParams params = content.getLayoutParams();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                    params == null ? LayoutParams.WRAP_CONTENT : params.height));
            setOffset(0);
        }

        boolean hasMenu() {
            return left.getChildCount() + right.getChildCount() > 0;
        }

        void open(int direction) {
            if (!hasMenu()) {
                return;
            }
            if (owner.openedRow != null && owner.openedRow != this) {
                owner.closeOpenedMenu();
            }
            int width = direction > 0 ? menuWidth(left) : -menuWidth(right);
            if (width == 0) {
                width = direction > 0 ? -menuWidth(right) : menuWidth(left);
            }
            setOffset(width);
            owner.openedRow = width == 0 ? null : this;
        }

        private int menuWidth(LinearLayout side) {
            int width = 0;
            for (int i = 0; i < side.getChildCount(); i++) {
                width += side.getChildAt(i).getLayoutParams().width;
            }
            return width;
        }

        void setOffset(float offset) {
            float clamped = Math.max(-menuWidth(right), Math.min(menuWidth(left), offset));
            content.setTranslationX(clamped);
            left.setVisibility(clamped > 0 ? VISIBLE : INVISIBLE);
            right.setVisibility(clamped < 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Wraps the caller's adapter: each item view is put into an ItemRow with its menu. */
    private final class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemRow row = convertView instanceof ItemRow ? (ItemRow) convertView : null;
            SlideMenu menu = menuFor(adapter.getItemViewType(position));
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content || row.menu != menu) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                row = new ItemRow(SlideAndDragListView.this, parent.getContext(), content, menu);
            } else if (row != openedRow) {
                row.setOffset(0);
            }
            row.position = position;
            return row;
        }
    }
}
