package com.tibco.palette.bw6.sharepointrest.exception;

/**
 * SharePoint refused the credentials, or could not be reached to check them.
 */
public class SPRestAuthenticationException extends SPRestBaseException {

	private static final long serialVersionUID = 1L;

	public SPRestAuthenticationException(String message) {
		super(message);
	}
}
