/*
 * Entity wrapper whose content stream decompresses gzip as it is read; type, encoding and other
 * properties come from the wrapped entity.
 */
package org.android.agoo.c.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class InflatingEntity extends HttpEntityWrapper {
	public InflatingEntity(HttpEntity wrapped) {
		// Content that is not gzip makes getContent throw, since GZIPInputStream reads the header
		// at once.
		super(wrapped);
	}

	@Override
	public final InputStream getContent() throws IOException {
		// Each call wraps a new GZIPInputStream around the underlying content stream.
		return new GZIPInputStream(this.wrappedEntity.getContent());
	}

	// decompressed length is not known in advance
	@Override
	public final long getContentLength() {
		// -1 is the HttpEntity convention for an unknown length.
		return -1L;
	}
}
