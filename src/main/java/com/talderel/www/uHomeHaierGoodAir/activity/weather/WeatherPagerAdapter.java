/*
 * Gives a ViewPager one page per fragment in the given list, in list order.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.weather;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 天气页面适配器
 */
public class WeatherPagerAdapter extends FragmentPagerAdapter {

    /**
     * 碎片集合
     */
    private ArrayList<Fragment> fragments;

    /**
     * 构造
     *
     * @param fm
     * @param fragments
     */
    public WeatherPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Leaves the fragment list unset, and getCount and getItem both read it.
     */
    public WeatherPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取item
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the pager's default, so existing pages keep their positions when the data set
        // changes.
        return super.getItemPosition(object);
    }
}
