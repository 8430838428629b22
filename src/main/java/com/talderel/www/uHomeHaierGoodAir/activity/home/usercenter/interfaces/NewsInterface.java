package com.talderel.www.uHomeHaierGoodAir.activity.home.usercenter.interfaces;

/**
 * Two callbacks for showing or hiding the news indicator; implementers decide what that means.
 */
public interface NewsInterface {
    void shownews();
    void hideNews();
}
