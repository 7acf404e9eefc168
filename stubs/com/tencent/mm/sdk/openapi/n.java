/*
 * Stand-in for the WeChat SDK's factory: WeChat, a sign-in and share app, is not on this device,
 * so the api it hands out (e) answers as an api with no such app beside it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {

	public static e a(Context context, String appId, boolean checkSignature) {
		return new e();
	}
}
