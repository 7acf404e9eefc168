/*
 * Hosts QuoteListFragment as the whole screen.
 */
package com.dorvalin.finance.watchlist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvalin.finance.watchlist.fragment.QuoteListFragment;

/**
 * The watch list screen.
 */
public class QuoteListA extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself, so adding another
        // here would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuoteListFragment()).commit();
        }
    }
}
