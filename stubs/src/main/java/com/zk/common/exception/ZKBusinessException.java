/*
 * Stand-in for the platform's business exception: an unchecked exception with an optional code.
 */
package com.zk.common.exception;

public class ZKBusinessException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String code;

	public ZKBusinessException() {
		super();
	}

	public ZKBusinessException(String message) {
		super(message);
	}

	public ZKBusinessException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
