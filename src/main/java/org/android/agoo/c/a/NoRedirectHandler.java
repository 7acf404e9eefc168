package org.android.agoo.c.a;

import android.util.Log;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;

/**
 * Logs every call and declines redirects: b always returns false and a returns null.
 */
class NoRedirectHandler implements RedirectHandler {
	final HttpClientBase a;

	NoRedirectHandler(HttpClientBase owner) {
		this.a = owner;
	}

	String a(HttpResponse response) {
		StringBuffer sb = new StringBuffer();
		Header[] headers = response.getAllHeaders();
		for (int i = 0; i < headers.length; i++) {
			// Headers are joined with no separator, e.g. "A==1B==2".
			sb.append(headers[i].getName() + "==" + headers[i].getValue());
		}
		return sb.toString();
	}

	@Override
	public URI getLocationURI(HttpResponse response, org.apache.http.protocol.HttpContext context) {
		Log.d("httpClient", "getLocationURI[" + a(response) + "]");
		return null;
	}

	@Override
	public boolean isRedirectRequested(HttpResponse response, org.apache.http.protocol.HttpContext context) {
		Log.d("httpClient", "isRedirectRequested[" + a(response) + "]");
		return false;
	}
}
