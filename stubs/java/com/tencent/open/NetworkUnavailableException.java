/*
 * Stand-in for NetworkUnavailableException of the QQ open SDK (com.tencent.open), which no
 * registry serves.
 */
package com.tencent.open;

/** The QQ server could not be reached. */
public class NetworkUnavailableException extends Exception {

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
