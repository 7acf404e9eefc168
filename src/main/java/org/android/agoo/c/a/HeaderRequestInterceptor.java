/*
 * Request interceptor that asks for gzip answers and copies the owner's extraHeaders onto every
 * outgoing request.
 */
package org.android.agoo.c.a;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class HeaderRequestInterceptor implements HttpRequestInterceptor {

	final HttpClientBase owner;

	HeaderRequestInterceptor(HttpClientBase owner) {
		this.owner = owner;
	}

	@Override
	public final void process(HttpRequest request, HttpContext context) {
		// gzip is requested only if no Accept-Encoding is set. extraHeaders entries are added
		// alongside existing headers of the same name.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}

		// The map is read on each request, so entries put in later apply to later requests;
		// HashMap gives the headers no fixed order.
		for (String headerName : this.owner.extraHeaders.keySet()) {
			request.addHeader(headerName, this.owner.extraHeaders.get(headerName));
		}
	}
}
