package com.dorvalin.finance.wxapi;

import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;

/**
 * Version button handler. The toast prints the version in hex.
 */
class VersionClickListener implements View.OnClickListener {

	final WXEntryActivity activity;

	VersionClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 获取微信版本号
		int wxSdkVersion = activity.api.getWXAppSupportAPI();

		// lowest SDK version that supports the timeline
		if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT) {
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
