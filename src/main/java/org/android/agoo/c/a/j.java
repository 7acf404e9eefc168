package org.android.agoo.c.a;

import org.apache.http.e_2;
import org.apache.http.f_2;
import org.apache.http.k_2;
import org.apache.http.s;
import org.apache.http.u;

class j implements u {
	final h a;

	j(h owner) {
		this.a = owner;
	}

	@Override
	public final void a(s response, org.apache.http.k.e context) {
		// On the first gzip element, compared case-insensitively, the entity is replaced with l
		// and the method returns, so it is wrapped only once. With no entity or no
		// Content-Encoding, nothing changes.
		k_2 entity = response.b();

		if (entity != null) {
			e_2 encoding = entity.getContentEncoding();

			if (encoding != null) {
				f_2[] elements = encoding.e();

				// unwrap gzip-encoded bodies transparently
				for (f_2 headerElement : elements) {
					if (headerElement.a().equalsIgnoreCase("gzip")) {
						response.a(new l(response.b()));
						return;
					}
				}
			}
		}
	}
}
