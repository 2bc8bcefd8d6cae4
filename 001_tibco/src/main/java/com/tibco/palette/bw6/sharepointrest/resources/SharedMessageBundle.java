/*
 * Holds the plug-in's message patterns as enum constants and fills their {n} placeholders with
 * java.text.MessageFormat. Callers get finished text from formatWithoutErrorCode; the constant's
 * name does not appear in it.
 */
package com.tibco.palette.bw6.sharepointrest.resources;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Messages of the SharePoint REST plug-in; {0}, {1}... stand for the arguments.
 */
public enum SharedMessageBundle {

	DEBUG_SHAREPOINT_REST_METADATA_READPATH("Reading SharePoint REST metadata for [{0}]"),
	DEBUG_SHAREPOINT_REST_METADATA_PATH_WRONG("SharePoint REST metadata path [{0}] does not exist"),
	DEBUG_SHAREPOINT_REST_METADATA_LIST_NOT_EXIST("List [{0}] does not exist in the SharePoint REST metadata"),
	DEBUG_SHAREPOINT_REST_METADATA_CONTENTTYPE_NOT_EXIST("Content type [{0}] does not exist in the SharePoint REST metadata"),
	ERROR_CONNECTION_TIMEOUT("Connection timed out: {0}"),
	ERROR_CONNECTION_HOST_TIMEOUT("Connection to host timed out: {0}"),
	ERROR_ONLINE_TESTCONNECTION_FAIL("Connection to SharePoint Online failed: {0}"),
	ERROR_INPUT("Invalid input: {0}"),
	ERROR_UNKNOWN("Unknown error: {0}"),
	ERROR_NO_LISTID("Cannot find the ID of list [{0}], please download the metadata again"),
	ERROR_NO_CONTENTTYPEID("Cannot find the ID of content type [{0}], please download the metadata again");

	private final String pattern;

	private SharedMessageBundle(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * A new MessageFormat is built on each call: ERROR_INPUT with "x" yields "Invalid input: x". A
	 * placeholder with no matching argument stays as "{0}", and a single quote in a pattern acts
	 * as MessageFormat quoting, so it has to be written twice.
	 */
	public String formatWithoutErrorCode(Locale locale, Object... args) {
		return new MessageFormat(pattern, locale).format(args);
	}
}
