/*
 * Stand-in for the WeChat SDK's api, with no WeChat app on this device: registering and opening it
 * fail, its API level is 0. A response reaches the caller through an intent that carries its
 * error code as the int extra ERRCODE.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.util.Log;

public class e {
	public static final String ERRCODE = "stub_errcode";

	public boolean a(String appId) {
		Log.i("WXApi", "register " + appId);
		return false;
	}

	public int b() {
		return 0;
	}

	public boolean c() {
		return false;
	}

	public boolean a(Intent intent, f handler) {
		if (!intent.hasExtra(ERRCODE)) {
			return false;
		}
		b_2 resp = new b_2();
		resp.a = intent.getIntExtra(ERRCODE, 0);
		handler.a(resp);
		return true;
	}
}
