/*
 * Stand-in for TIBCO's AXSecurityException (com.tibco.security), part of BW Studio.
 */
package com.tibco.security;

public class AXSecurityException extends Exception {

	private static final long serialVersionUID = 1L;

	public AXSecurityException(String message) {
		super(message);
	}
}
