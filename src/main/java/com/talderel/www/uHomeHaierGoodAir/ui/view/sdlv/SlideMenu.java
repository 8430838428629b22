package com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv;

/**
 * 列表项的滑动菜单: 是否等宽、是否随项滑动
 */
public class SlideMenu {
    private final boolean wrapContent;
    private final boolean slideOver;

    public SlideMenu(boolean wrapContent, boolean slideOver) {
        this.wrapContent = wrapContent;
        this.slideOver = slideOver;
    }
}
