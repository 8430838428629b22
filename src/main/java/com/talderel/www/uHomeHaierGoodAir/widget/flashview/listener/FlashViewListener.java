package com.talderel.www.uHomeHaierGoodAir.widget.flashview.listener;

/**
 * Hears a tap on a page of FlashView, by its position.
 */
public interface FlashViewListener {
    void onClick(int position);
}
