/*
 * Supplies a fixed set of fragments to a pager: the constructor copies the given list into its own
 * list, and each page position maps straight to the fragment at that index.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.ArrayList;
import java.util.List;

public class BZFragPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * The given list is copied, so later changes to it do not reach the pager; a null list throws.
     */
    public BZFragPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments.addAll(list);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null only when BZUtils.isEmpty reports the copied list empty.
        return BZUtils.isEmpty((Object) fragments) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
