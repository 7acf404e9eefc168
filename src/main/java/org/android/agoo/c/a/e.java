/*
 * Ordered parameter set that builds a URL-encoded query string for HttpClientBase.a(url, params).
 */
package org.android.agoo.c.a;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Request parameters, kept in the order they were put.
 */
public class e {
	private final Map<String, String> a = new LinkedHashMap<String, String>();

	/**
	 * A repeated key replaces its value but keeps its first position.
	 */
	public final void a(String key, String value) {
		this.a.put(key, value);
	}

	/**
	 * The parameters URL-encoded as "k=v" pairs joined by "&".
	 */
	public final String a() {
		List<NameValuePair> pairs = new LinkedList<NameValuePair>();
		for (Map.Entry<String, String> entry : this.a.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// Uses form encoding; for example, putting ("q","a b") and then ("n","1") gives
		// "q=a+b&n=1".
		return URLEncodedUtils.format(pairs, "UTF-8");
	}
}
