/*
 * Static shortcuts that select a main-screen tab by its tag through MainA's static tabHost, which
 * must already be set when any of them is called.
 */
package com.welritec.finance.common.navigation;

import com.dorvalin.finance.a0000.ui.MainA;

/**
 * Switches the tab of the main screen.
 */
public class MenuNavigator {

    public static void openQuotes() {
        MainA.tabHost.setCurrentTabByTag("quotes");
    }

    public static void openTrade() {
        MainA.tabHost.setCurrentTabByTag("trade");
    }

    public static void openNews() {
        MainA.tabHost.setCurrentTabByTag("news");
    }

    public static void openMore() {
        MainA.tabHost.setCurrentTabByTag("more");
    }
}
