/*
 * Button handler that registers the app id through the given activity's api field, which must
 * already be set.
 */
package com.dorvalin.finance.wxapi;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final WXEntryActivity activity;

	RegisterClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 注册到微信
		activity.api.registerApp("[xxxxxx]");
	}

}
