package org.android.agoo.c.a;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpVersion;

/**
 * Holds the shared client and context, plus e_3, the extra headers that HeaderRequestInterceptor
 * adds to every request.
 */
class HttpClientBase {
	private final org.apache.http.protocol.HttpContext d_3;
	private final org.apache.http.impl.client.DefaultHttpClient c_3;
	/**
	 * The same b is passed to three settings, so changing it changes all of them.
	 */
	private static int b = 10000;
	private static int a = 10;
	final Map<String, String> e_3;

	public final org.apache.http.protocol.HttpContext b() {
		return this.d_3;
	}

	protected final String a(String url, e params) {
		return params != null ? url + "?" + params.a() : url;
	}

	public final org.apache.http.impl.client.DefaultHttpClient a() {
		return this.c_3;
	}

	public HttpClientBase() {
		org.apache.http.params.BasicHttpParams httpParams = new org.apache.http.params.BasicHttpParams();

		org.apache.http.conn.params.ConnManagerParams.setTimeout((org.apache.http.params.HttpParams) httpParams, (long) b);
		org.apache.http.conn.params.ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new org.apache.http.conn.params.ConnPerRouteBean(a));
		org.apache.http.conn.params.ConnManagerParams.setMaxTotalConnections(httpParams, 10);

		org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParams, b);
		org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParams, b);
		org.apache.http.params.HttpConnectionParams.setTcpNoDelay(httpParams, true);
		org.apache.http.params.HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		org.apache.http.params.HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		// %s with Double 2.0 gives "Agoo-sdk-2.0".
		org.apache.http.params.HttpProtocolParams.setUserAgent(httpParams,
				String.format("Agoo-sdk-%s", new Object[] { Double.valueOf(2.0D) }));

		this.e_3 = new HashMap();
		this.d_3 = new org.apache.http.protocol.SyncBasicHttpContext(new org.apache.http.protocol.BasicHttpContext());
		// A thread-safe pool that honours the limits above, since a_2 runs requests on five threads.
		this.c_3 = new org.apache.http.impl.client.DefaultHttpClient(new org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager(
				httpParams, org.apache.http.impl.conn.SchemeRegistryFactory.createDefault()), httpParams);
		// Adds headers, unwraps gzip bodies, and logs and declines redirects.
		this.c_3.addRequestInterceptor(new HeaderRequestInterceptor(this));
		this.c_3.addResponseInterceptor(new GzipResponseInterceptor(this));
		this.c_3.setRedirectHandler(new NoRedirectHandler(this));
	}
}
