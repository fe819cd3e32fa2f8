/*
 * Unchecked exception that the web request classes throw to report network and parsing failures
 * with a user-facing message, so callers need not declare it.
 */
package com.valdebex.linkeapp.web;

public class OperationFailException extends RuntimeException {

	private static final long serialVersionUID = -1681322131473349650L;

	public OperationFailException() {
		super();
	}

	public OperationFailException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public OperationFailException(String detailMessage) {
		super(detailMessage);
	}

	public OperationFailException(Throwable throwable) {
		super(throwable);
	}
}
