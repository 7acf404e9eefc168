package org.android.agoo.c.a;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.v;

/**
 * Holds the shared client and context, plus e_3, the extra headers that i adds to every request.
 */
class h {
	private final org.apache.http.k.e d_3;
	private final org.apache.http.f.b.i c_3;
	/**
	 * The same b is passed to three settings, so changing it changes all of them.
	 */
	private static int b = 10000;
	private static int a = 10;
	final Map<String, String> e_3;

	public final org.apache.http.k.e b() {
		return this.d_3;
	}

	protected final String a(String url, e params) {
		return params != null ? url + "?" + params.a() : url;
	}

	public final org.apache.http.f.b.i a() {
		return this.c_3;
	}

	public h() {
		org.apache.http.i.b_2 httpParams = new org.apache.http.i.b_2();

		org.apache.http.c.a.a_2.a((org.apache.http.i.d) httpParams, (long) b);
		org.apache.http.c.a.a_2.a(httpParams, new org.apache.http.c.a.d(a));
		org.apache.http.c.a.a_2.a(httpParams, 10);

		org.apache.http.i.c.a(httpParams, b);
		org.apache.http.i.c.c(httpParams, b);
		org.apache.http.i.c.a(httpParams, true);
		org.apache.http.i.c.b(httpParams, 8192);

		org.apache.http.i.e.a(httpParams, v.c);
		// %s with Double 2.0 gives "Agoo-sdk-2.0".
		org.apache.http.i.e.b(httpParams,
				String.format("Agoo-sdk-%s", new Object[] { Double.valueOf(2.0D) }));

		this.e_3 = new HashMap();
		this.d_3 = new org.apache.http.k.m(new org.apache.http.k.a_2());
		this.c_3 = new org.apache.http.f.b.i(httpParams);
		// i adds headers, j unwraps gzip bodies, and k logs and declines redirects.
		this.c_3.a(new i(this));
		this.c_3.a(new j(this));
		this.c_3.a(new k(this));
	}
}
