package com.tibco.palette.bw6.sharepointrest.exception;

/**
 * Signing in to SharePoint Online (token service or OAuth) failed.
 */
public class SPRestOnlineAuthenticationException extends SPRestAuthenticationException {

	private static final long serialVersionUID = 1L;

	public SPRestOnlineAuthenticationException(String message) {
		super(message);
	}
}
