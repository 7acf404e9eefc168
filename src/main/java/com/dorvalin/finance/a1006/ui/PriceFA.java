/*
 * Shows one quote's name, last price and change from the extras of the intent that started it, and
 * again from any intent later delivered to the same instance.
 */
package com.dorvalin.finance.a1006.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * Quote detail: the name, last price and change of the quote its intent carries.
 */
public class PriceFA extends FragmentActivity {
    private TextView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailView = new TextView(this);
        setContentView(detailView);
        showQuote(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showQuote(intent);
    }

    private void showQuote(Intent intent) {
        // A missing extra prints as "null", because string concatenation turns a null reference
        // into that word.
        detailView.setText(intent.getStringExtra("name") + "\n" + intent.getStringExtra("last") + "\n"
                + intent.getStringExtra("updown") + " (" + intent.getStringExtra("updownrate") + "%)");
    }
}
