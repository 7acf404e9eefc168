/*
 * Pages the home screen's two layouts. getItem makes a Page fragment holding its layout id as an
 * argument, and the Page inflates that layout.
 */
package com.welritec.finance.a1005.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritec.finance.R;

/**
 * The two pages of the home screen's pager. Their buttons call the activity's onClick.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Pages appear in this array's order; adding a layout adds a page.
     */
    private static final int[] PAGES = {R.layout.home_page1, R.layout.home_page2};

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("layout", PAGES[position]);
        // The layout id is kept in the arguments, so a Page the system recreates still knows which
        // layout to inflate.
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    /**
     * Public and static so the system can recreate it through its no-argument constructor.
     */
    public static class Page extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(getArguments().getInt("layout"), container, false);
        }
    }
}
