/*
 * Serves a page list to a ViewPager: getCount is the list size, and getItem and getPageTitle read
 * the same index, so an out-of-range position throws. The list is kept by reference, not copied.
 */
package com.lorbevia.dictionary.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;

import java.util.List;

/**
 * Pages of the backup and restore screen: each pair holds a page and its tab title.
 */
public class BackupRestorePagerAdapter extends FragmentPagerAdapter {
    private final List<Pair<Fragment, String>> fragmentList;

    public BackupRestorePagerAdapter(FragmentManager fragmentManager, List<Pair<Fragment, String>> fragmentList) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position).first;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).second;
    }
}
