package com.dorvalin.finance.wxapi;

import android.view.View;
import android.widget.Toast;

class LaunchResultClickListener implements View.OnClickListener {

	final WXEntryActivity activity;

	LaunchResultClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Shows the raw value of api.openWXApp() in a long toast, prefixed with "launch result = ".
		String result = "launch result = " + activity.api.openWXApp();
		Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
	}

}
