/*
 * Stand-in for xUtils (com.lidroid.xutils.exception): a failed HTTP request.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
