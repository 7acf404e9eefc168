/*
 * Moves the home indicator image when the ViewPager selects a page, reading and updating the
 * indicator fields of the HomeActivity it was built with; scroll callbacks do nothing.
 */
package com.welritec.finance.a1005.ui;

import android.support.v4.view.ViewPager;

import com.welritec.finance.a1005.util.IndicatorScroller;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Centres the image at (2p+4)/10 of the screen width: with widthPixels 1080 and a 40-pixel
        // drawable, page 0 gives 432-20=412 and page 1 gives 648-20=628.
        int imageX = -activity.indicatorOffset / 2 + activity.displayMetrics.widthPixels * (position * 2 + 4) / 10;
        // The returned position is stored so the next move starts from it.
        activity.indicatorPosition = IndicatorScroller.scrollIndicator(activity.indicatorImage, activity.indicatorPosition, imageX, 0, 0);
    }
}
