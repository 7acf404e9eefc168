/*
 * Button handler that closes the WXEntryActivity it was built with by calling finish on it.
 */
package com.dorvalin.finance.wxapi;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final WXEntryActivity activity;

	CloseClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭界面，返回启动WXEntryActivity的Activity
		activity.finish();
	}

}
