/*
 * Feeds a ViewPager from two lists set through SetData: the fragment list gives the page count and
 * the pages, and the tab list at the same index gives each page's title.
 */
package com.ixnobex.cfgov.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivarex.flycotablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * 标签页 ViewPager 的 adapter：页为 fragments，标题取自 tabs
 */
public class BaoJiaPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public BaoJiaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 两个列表按下标对应，须在 setAdapter 之前设置
     */
    public void SetData(ArrayList<CustomTabEntity> tabEntities, ArrayList<Fragment> fragments) {
        mTabEntities = tabEntities;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone, so the tab list must be at least as long,
        // or getPageTitle fails for the extra positions.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabEntities.get(position).getTabTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
