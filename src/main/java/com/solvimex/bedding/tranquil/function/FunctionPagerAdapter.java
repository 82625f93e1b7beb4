/*
 * Feeds the pager its pages by position and count from a list owned by the caller.
 */
package com.solvimex.bedding.tranquil.function;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments; only the page in front is resumed.
 */
public class FunctionPagerAdapter extends FragmentPagerAdapter {

    private final List<ControlBaseFragment> fragments;

    public FunctionPagerAdapter(FragmentManager fm, List<ControlBaseFragment> fragments) {
        // Pages not in front are held at STARTED instead of RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
