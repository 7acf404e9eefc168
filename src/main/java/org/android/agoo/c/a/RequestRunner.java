/*
 * Runnable that executes one prepared request with the shared client and context. It hands a b_2
 * handler either the status and decoded body text or the IOException that ended the request.
 */
package org.android.agoo.c.a;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Executes one request and hands its status and body text, or its failure, to the handler.
 */
class RequestRunner implements Runnable {
	private final DefaultHttpClient client;
	private final HttpContext httpContext;
	/**
	 * When this is null, the request's own URI must carry the host.
	 */
	private final HttpHost targetHost;
	private final HttpRequestBase request;
	private final b_2 responseHandler;

	RequestRunner(Context context, DefaultHttpClient client, HttpContext httpContext, HttpHost targetHost,
			HttpRequestBase request, b_2 responseHandler) {
		this.client = client;
		this.httpContext = httpContext;
		this.targetHost = targetHost;
		this.request = request;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		int statusCode;
		String content;
		try {
			// GzipResponseInterceptor has already swapped a gzip entity for InflatingEntity, so the
			// text read here is unzipped.
			HttpResponse response = this.targetHost != null
					? this.client.execute(this.targetHost, this.request, this.httpContext)
					: this.client.execute(this.request, this.httpContext);
			statusCode = response.getStatusLine().getStatusCode();
			// UTF-8 applies only when the entity names no charset; reading the whole body also
			// closes its stream, which frees the pooled connection.
			content = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException ex) {
			this.responseHandler.a(ex);
			// Returning here keeps the success callback from also being called.
			return;
		}
		// Placed after the try, so the success callback runs only once the body has been fully
		// read.
		this.responseHandler.a(statusCode, content);
	}
}
