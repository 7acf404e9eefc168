package org.android.agoo.c.a;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;

class HeaderRequestInterceptor implements HttpRequestInterceptor {

	final HttpClientBase a;

	HeaderRequestInterceptor(HttpClientBase owner) {
		this.a = owner;
	}

	@Override
	public final void process(HttpRequest request, org.apache.http.protocol.HttpContext context) {
		// gzip is requested only if no Accept-Encoding is set. e_3 entries are added alongside
		// existing headers of the same name.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}

		for (String headerName : this.a.e_3.keySet()) {
			request.addHeader(headerName, (String) this.a.e_3.get(headerName));
		}
	}
}
