/*
 * API exception variant built from a message alone, with no cause.
 */
package com.lorvario.exception;

public class ApiMessageException extends ApiException{

	public ApiMessageException(String message) {
		super(message);
	}
}
