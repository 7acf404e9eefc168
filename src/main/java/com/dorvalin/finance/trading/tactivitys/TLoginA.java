/*
 * Shows the "content" extra of the starting intent, and replaces it with the extra of any intent
 * later delivered to the running instance; a missing extra leaves the text empty.
 */
package com.dorvalin.finance.trading.tactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The trading sign-in screen, as far as this code goes: it shows the "content" message it is
 * handed.
 */
public class TLoginA extends Activity {
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = new TextView(this);
		setContentView(contentView);
		contentView.setText(getIntent().getStringExtra("content"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		contentView.setText(intent.getStringExtra("content"));
	}
}
