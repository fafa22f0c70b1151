// Stand-in for Play services' Status: a result's status code.
package com.google.android.gms.common.api;

public class Status {

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public Status getStatus() {
		return this;
	}

	/** The reduced form handed to the plus listeners: here the status code. */
	public Object gt() {
		return statusCode;
	}
}
