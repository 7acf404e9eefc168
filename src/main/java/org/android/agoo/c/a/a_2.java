/*
 * Runs HTTP GET requests on a fixed pool of five threads and records each submitted request's
 * Future against the Context it was made for. The public overloads turn url and params into one
 * URL through a(url, params) and attach any headers. They then pass the request to sendRequest,
 * which submits a RequestRunner and files its Future.
 */
package org.android.agoo.c.a;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class a_2 extends HttpClientBase {

	/**
	 * Keys are held weakly and each Future sits behind a WeakReference, so this map keeps neither
	 * a discarded Context nor a finished request alive; a null context is never entered.
	 */
	private final Map<Context, List<WeakReference<Future<?>>>> requestMap = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
	/**
	 * With five threads, at most five requests run at once and further ones wait in the pool's
	 * queue.
	 */
	private final ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);

	private void sendRequest(Context context, DefaultHttpClient client, HttpContext httpContext,
			HttpHost targetHost, HttpRequestBase uriRequest,
			String contentType, b_2 responseHandler) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}

		Future<?> request = this.threadPool.submit(new RequestRunner(context, client, httpContext, targetHost,
				uriRequest, responseHandler));

		// pending requests are tracked per context
		if (context != null) {
			List<WeakReference<Future<?>>> requestList = this.requestMap.get(context);

			if (requestList == null) {
				requestList = new LinkedList<WeakReference<Future<?>>>();
				this.requestMap.put(context, requestList);
			}

			requestList.add(new WeakReference<Future<?>>(request));
		}
	}

	public final void a(Context context, String url, e params,
			b_2 responseHandler) {
		a(context, null, url, null, params, responseHandler);
	}

	public final void a(Context context, HttpHost targetHost, String url,
			Header[] headers, e params, b_2 responseHandler) {
		String fullUrl = a(url, params);

		HttpRequestBase httpRequestBase = new HttpGet(fullUrl);

		if (headers != null) {
			httpRequestBase.setHeaders(headers);
		}

		sendRequest(context, a(), b(), targetHost,
				httpRequestBase, null, responseHandler);
	}
}
