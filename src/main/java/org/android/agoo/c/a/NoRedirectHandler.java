/*
 * Redirect policy for HttpClientBase that only logs response headers. Since no redirect is ever
 * followed, a 3xx answer reaches RequestRunner with its own status and body.
 */
package org.android.agoo.c.a;

import android.util.Log;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Logs every call and declines redirects: isRedirectRequested always returns false and
 * getLocationURI returns null.
 */
class NoRedirectHandler implements RedirectHandler {
	final HttpClientBase owner;

	NoRedirectHandler(HttpClientBase owner) {
		this.owner = owner;
	}

	/**
	 * Returns an empty text for a response that has no headers.
	 */
	String headersText(HttpResponse response) {
		StringBuffer sb = new StringBuffer();
		Header[] headers = response.getAllHeaders();
		for (int i = 0; i < headers.length; i++) {
			// Headers are joined with no separator, e.g. "A==1B==2".
			sb.append(headers[i].getName() + "==" + headers[i].getValue());
		}
		return sb.toString();
	}

	@Override
	public URI getLocationURI(HttpResponse response, HttpContext context) {
		Log.d("httpClient", "getLocationURI[" + headersText(response) + "]");
		return null;
	}

	@Override
	public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		// Returning false makes DefaultHttpClient hand back this response as it came, with no new
		// request.
		Log.d("httpClient", "isRedirectRequested[" + headersText(response) + "]");
		return false;
	}
}
