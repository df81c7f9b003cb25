/*
 * Unchecked root of the API exceptions; subclasses narrow it to message-only or cause-carrying
 * forms.
 */
package com.lorvario.exception;

public class ApiException extends RuntimeException{

	public ApiException(String message) {
		super(message);
	}

	public ApiException(Throwable throwable) {
		super(throwable);
	}

	public ApiException(String message,Throwable throwable) {
		super(message,throwable);
	}
}
