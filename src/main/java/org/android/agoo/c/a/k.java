package org.android.agoo.c.a;

import android.util.Log;

import java.net.URI;

import org.apache.http.b.o;
import org.apache.http.e_2;
import org.apache.http.s;

/**
 * Logs every call and declines redirects: b always returns false and a returns null.
 */
class k implements o {
	final h a;

	k(h owner) {
		this.a = owner;
	}

	String a(s response) {
		StringBuffer sb = new StringBuffer();
		e_2[] headers = response.getAllHeaders();
		for (int i = 0; i < headers.length; i++) {
			// Headers are joined with no separator, e.g. "A==1B==2".
			sb.append(headers[i].c() + "==" + headers[i].d());
		}
		return sb.toString();
	}

	@Override
	public URI a(s response, org.apache.http.k.e context) {
		Log.d("httpClient", "getLocationURI[" + a(response) + "]");
		return null;
	}

	@Override
	public boolean b(s response, org.apache.http.k.e context) {
		Log.d("httpClient", "isRedirectRequested[" + a(response) + "]");
		return false;
	}
}
