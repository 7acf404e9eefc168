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
	private final DefaultHttpClient b;
	private final HttpContext c;
	private final HttpHost d;
	private final HttpRequestBase e;
	private final b_2 f;

	RequestRunner(Context context, DefaultHttpClient client, HttpContext httpContext, HttpHost targetHost,
			HttpRequestBase request, b_2 responseHandler) {
		this.b = client;
		this.c = httpContext;
		this.d = targetHost;
		this.e = request;
		this.f = responseHandler;
	}

	@Override
	public void run() {
		int statusCode;
		String content;
		try {
			// GzipResponseInterceptor has already swapped a gzip entity for InflatingEntity, so the
			// text read here is unzipped.
			HttpResponse response = this.d != null ? this.b.execute(this.d, this.e, this.c)
					: this.b.execute(this.e, this.c);
			statusCode = response.getStatusLine().getStatusCode();
			content = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException ex) {
			this.f.a(ex);
			return;
		}
		this.f.a(statusCode, content);
	}
}
