/*
 * Shows the watch list's market quotes. Each resume runs QuoteRefresher, which waits for the
 * server, then parses whatever answer AppSettings holds, so an older answer still shows when the
 * request fails. Before handing the quotes to QuoteListAdapter it tags each one with the price
 * that code last showed. The sort selector only changes sortIndex and redraws.
 */
package com.dorvalin.finance.watchlist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvalin.finance.R;
import com.dorvalin.finance.a1006.helper.QuoteParser;
import com.dorvalin.finance.a1006.helper.QuoteRefresher;
import com.dorvalin.finance.mxxxx.prefs.AppSettings;
import com.welritec.finance.a1006.model.PriceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The watch list's quotes, refreshed from the market on each resume, one row each, with the
 * column that the sort selector picks.
 */
public class QuoteListFragment extends Fragment {
    /**
     * Package-visible, like the fields below it; the adapter is handed this fragment.
     */
    LayoutInflater inflater;
    Spinner sortSelector;
    /**
     * Position of the selected label in R.array.sort_labels.
     */
    int sortIndex;
    /** Colour ids by colour index: rise, fall, flat. */
    final int[] lightColors = {R.color.quote_rise, R.color.quote_fall, R.color.quote_flat};
    final int[] darkColors = {R.color.quote_rise_dark, R.color.quote_fall_dark, R.color.quote_flat_dark};
    /** Backgrounds by highlight index: rise, fall. */
    final int[] highlightBackgrounds = {R.drawable.highlight_rise, R.drawable.highlight_fall};

    private QuoteListAdapter adapter;
    /** The last price each code showed with, by code. */
    private final Map<String, String> shownLasts = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.quote_list, container, false);
        sortSelector = (Spinner) view.findViewById(R.id.sort_selector);
        sortSelector.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.sort_labels,
                android.R.layout.simple_spinner_item));
        sortSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                sortIndex = position;
                // This only redraws; no items are reordered in this method.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Set here in onCreateView, before the spinner's first selection callback, which uses it.
        adapter = new QuoteListAdapter(this);
        ((ListView) view.findViewById(R.id.quote_listview)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blocks the main thread until the network request ends.
        new QuoteRefresher().refresh(getActivity());
        ArrayList<PriceData> quotes = new QuoteParser().parseQuotes(AppSettings.getWidgetQuoteData(getActivity()));
        for (PriceData quote : quotes) {
            // If CU last showed 100 and now comes in at 101, it gets "100" and the map then holds
            // "101"; a code seen for the first time gets null.
            quote.setShownLast(shownLasts.get(quote.getCode()));
            shownLasts.put(quote.getCode(), quote.getLast());
        }
        adapter.setItems(quotes);
        adapter.notifyDataSetChanged();
    }
}
