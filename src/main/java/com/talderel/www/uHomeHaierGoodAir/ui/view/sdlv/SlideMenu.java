package com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项的滑动菜单: 是否等宽、是否随项滑动, 以及菜单所属的列表项类型 (adapter 的 view type)
 */
public class SlideMenu {
    private final boolean wrapContent;
    private final boolean slideOver;
    private final int viewType;
    private final List<MenuItemBuilder> items = new ArrayList<MenuItemBuilder>();

    public SlideMenu(boolean wrapContent, boolean slideOver) {
        this(wrapContent, slideOver, 0);
    }

    public SlideMenu(boolean wrapContent, boolean slideOver, int viewType) {
        this.wrapContent = wrapContent;
        this.slideOver = slideOver;
        this.viewType = viewType;
    }

    public void addMenuItem(MenuItemBuilder item) {
        items.add(item);
    }

    public List<MenuItemBuilder> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public boolean isSlideOver() {
        return slideOver;
    }
}
