/*
 * Checks that MainA opens on the home tab and that HomeActivity's pages, menu click and back key
 * act on MainA.
 */
package com.dorvalin.finance.a0000.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorvalin.finance.R;
import com.welritec.finance.a1005.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainATest {

    @Test
    public void startsOnHomeTabAndSwitchesTabs() {
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        assertEquals("home", main.getTabHost().getCurrentTabTag());
        Intent homeIntent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        // The tab activity is built by hand from the spec's intent, since the shadow tab host does
        // not start it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // With MainA as the parent, the checks below can see the click switch MainA's tab and the
        // back press finish MainA.
        shadowOf(home).setParent(main);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        home.findViewById(R.id.menu_quotes).performClick();
        assertEquals("quotes", main.getTabHost().getCurrentTabTag());
        home.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
