/*
 * Each click moves the owning fragment's sort selector to the next of six positions, wrapping from
 * 5 back to 0.
 */
package com.dorvalin.finance.watchlist.fragment;

import android.view.View;

class SortToggleListener implements View.OnClickListener {

    final QuoteListAdapter adapter;

    SortToggleListener(QuoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.sortSelector.setSelection((adapter.owner.sortIndex + 1) % 6);
    }


}
