/*
 * Stand-in for the WeChat SDK's response: a is its error code.
 */
package com.tencent.mm.sdk.openapi;

public class b_2 {
	public int a;
}
