/*
 * Stand-in for HttpStatusException of the QQ open SDK (com.tencent.open), which no registry serves.
 */
package com.tencent.open;

/** The QQ server answered with an error status. */
public class HttpStatusException extends Exception {

	public HttpStatusException(String message) {
		super(message);
	}
}
