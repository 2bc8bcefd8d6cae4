package com.tibco.palette.bw6.sharepointrest.exception;

import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;

import java.util.Locale;

/**
 * A plug-in error described by one of the bundle's messages.
 */
public class SPRestPluginException extends SPRestBaseException {

	private static final long serialVersionUID = 1L;

	public SPRestPluginException(SharedMessageBundle message, Object[] args) {
		super(message.formatWithoutErrorCode(Locale.getDefault(), args));
	}
}
