package com.tibco.palette.bw6.sharepointrest.exception;

/**
 * A SharePoint REST call failed; the message says how (usually the status line or SharePoint's error text).
 */
public class SPRestBaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SPRestBaseException(String message) {
		super(message);
	}
}
