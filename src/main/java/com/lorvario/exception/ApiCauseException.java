/*
 * Exception variant that always carries an underlying cause, optionally with a message.
 */
package com.lorvario.exception;

public class ApiCauseException extends ApiException {

	public ApiCauseException(Throwable throwable) {
		super(throwable);
	}
	
	public ApiCauseException(String message,Throwable throwable) {
		super(message,throwable);
	}
}
