package org.android.agoo.c.a;

/**
 * Receives the outcome of one request, on the pool thread that ran it.
 */
public abstract class b_2 {

	/**
	 * The status code and the body text of the answer.
	 */
	public abstract void a(int statusCode, String content);

	/**
	 * The request failed before an answer was read.
	 */
	public abstract void a(Throwable error);
}
