/*
 * Response interceptor that makes gzip-encoded bodies readable as plain text. It swaps the
 * response entity for InflatingEntity before callers such as RequestRunner read it.
 */
package org.android.agoo.c.a;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

class GzipResponseInterceptor implements HttpResponseInterceptor {
	final HttpClientBase owner;

	GzipResponseInterceptor(HttpClientBase owner) {
		this.owner = owner;
	}

	@Override
	public final void process(HttpResponse response, HttpContext context) {
		// On the first gzip element, compared case-insensitively, the entity is replaced with
		// InflatingEntity and the method returns, so it is wrapped only once. With no entity or no
		// Content-Encoding, nothing changes.
		HttpEntity entity = response.getEntity();

		if (entity != null) {
			Header encoding = entity.getContentEncoding();

			if (encoding != null) {
				// A header such as "gzip, deflate" yields two elements, so each one is checked by
				// name.
				HeaderElement[] elements = encoding.getElements();

				// unwrap gzip-encoded bodies transparently
				for (HeaderElement headerElement : elements) {
					if (headerElement.getName().equalsIgnoreCase("gzip")) {
						// The wrapper keeps the original entity, so its Content-Encoding still
						// reports gzip.
						response.setEntity(new InflatingEntity(response.getEntity()));
						return;
					}
				}
			}
		}
	}
}
