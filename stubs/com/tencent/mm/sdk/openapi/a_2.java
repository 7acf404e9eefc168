/*
 * Stand-in for the WeChat SDK's request: a() is its type.
 */
package com.tencent.mm.sdk.openapi;

public abstract class a_2 {

	public abstract int a();
}
