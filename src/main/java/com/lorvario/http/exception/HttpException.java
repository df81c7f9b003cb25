package com.lorvario.http.exception;

/**
 * The server answered a request with an HTTP error status.
 */
public class HttpException extends RuntimeException {

	public HttpException(String message) {
		super(message);
	}
}
