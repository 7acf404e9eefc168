/*
 * Stand-in for the WeChat SDK's event handler: requests (a_2) and responses (b_2) that the app
 * hands over.
 */
package com.tencent.mm.sdk.openapi;

public interface f {

	void a(a_2 req);

	void a(b_2 resp);
}
