package com.cynoro.util.exceptions;

/**
 * Wraps any failure of a request or a parse, keeping the original as its cause.
 */
public class InternalErrorException extends Exception {

	public InternalErrorException(Exception exception) {
		super(exception);
	}

}
