/*
 * Builds one pooled Apache HttpClient with shared timeouts, a fixed user agent and HTTP/1.1, and
 * wires in three helpers that each take this object as owner. Callers get the client from a() and
 * the context from b(), and build GET urls with a(url, params) from an e. The static timeout and
 * pool size are read in the constructor, so changing them affects only clients built afterwards.
 */
package org.android.agoo.c.a;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * Holds the shared client and context, plus extraHeaders, the extra headers that
 * HeaderRequestInterceptor adds to every request.
 */
class HttpClientBase {
	private final HttpContext httpContext;
	private final DefaultHttpClient httpClient;
	/**
	 * The same timeout is passed to three settings, so changing it changes all of them.
	 */
	private static int timeout = 10000;
	/**
	 * Used as both the per-route limit and the total limit, so a single host can take all ten
	 * connections.
	 */
	private static int maxConnections = 10;
	final Map<String, String> extraHeaders;

	public final HttpContext b() {
		return this.httpContext;
	}

	/**
	 * Appends the encoded parameters after "?"; for example, "/p" with q=1 gives "/p?q=1", and
	 * null params return the url unchanged.
	 */
	protected final String a(String url, e params) {
		return params != null ? url + "?" + params.a() : url;
	}

	public final DefaultHttpClient a() {
		return this.httpClient;
	}

	public HttpClientBase() {
		BasicHttpParams httpParams = new BasicHttpParams();

		// For the connection manager, this is how long to wait for a free pooled connection, in
		// milliseconds.
		ConnManagerParams.setTimeout(httpParams, timeout);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnections));
		ConnManagerParams.setMaxTotalConnections(httpParams, maxConnections);

		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		// Socket read timeout: an answer that stalls fails after 10000 ms with an IOException,
		// which RequestRunner reports.
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		// %s with Double 2.0 gives "Agoo-sdk-2.0".
		HttpProtocolParams.setUserAgent(httpParams, String.format("Agoo-sdk-%s", 2.0D));

		this.extraHeaders = new HashMap<String, String>();
		// SyncBasicHttpContext synchronizes access to attributes, because a single context is
		// shared by all requests.
		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		// A thread-safe pool that honours the limits above, since a_2 runs requests on five threads.
		this.httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
				httpParams, SchemeRegistryFactory.createDefault()), httpParams);
		// Adds headers, unwraps gzip bodies, and logs and declines redirects.
		this.httpClient.addRequestInterceptor(new HeaderRequestInterceptor(this));
		this.httpClient.addResponseInterceptor(new GzipResponseInterceptor(this));
		this.httpClient.setRedirectHandler(new NoRedirectHandler(this));
	}
}
