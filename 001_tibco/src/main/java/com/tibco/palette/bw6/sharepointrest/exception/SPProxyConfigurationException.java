package com.tibco.palette.bw6.sharepointrest.exception;

/**
 * The HTTP proxy configured for the connection is incomplete.
 */
public class SPProxyConfigurationException extends SPRestBaseException {

	private static final long serialVersionUID = 1L;

	public SPProxyConfigurationException(String message) {
		super(message);
	}
}
