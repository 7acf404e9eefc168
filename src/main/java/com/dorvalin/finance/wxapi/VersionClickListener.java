package com.dorvalin.finance.wxapi;

import android.view.View;
import android.widget.Toast;

/**
 * Version button handler. The threshold is compared as a decimal int, but the toast prints the
 * version in hex, so convert before comparing the two.
 */
class VersionClickListener implements View.OnClickListener {

	final WXEntryActivity activity;

	VersionClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 获取微信版本号
		int wxSdkVersion = activity.api.b();

		// lowest SDK version that supports the timeline
		if (wxSdkVersion >= 553779201) {
			Toast.makeText(activity,
					"wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\n" + "timeline supported",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(
					activity,
					"wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\n" + "timeline not supported",
					Toast.LENGTH_LONG).show();
		}
	}

}
