package com.tibco.sharepoint.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SharePoint's error answers: HTTP status, the message SharePoint puts in
 * {"error":{"code":..,"message":{"lang":"en-US","value":..}}}, and any extra headers (challenges).
 */
class Fail extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private static final Map<Integer, String> CODES = Map.of(401, "-2147024891, System.UnauthorizedAccessException", 403, "-2130575251, Microsoft.SharePoint.SPException",
			404, "-2147024894, System.IO.FileNotFoundException", 423, "-2130575306, Microsoft.SharePoint.SPFileLockException", 500, "-2146232832, Microsoft.SharePoint.SPException");

	final int status;
	final List<String[]> headers = new ArrayList<String[]>();

	Fail(int status, String message) {
		super(message);
		this.status = status;
	}

	Fail header(String name, String value) {
		headers.add(new String[] { name, value });
		return this;
	}

	/** The exception SharePoint names in the error code for each status. */
	String code() {
		return CODES.getOrDefault(status, "-1, Microsoft.SharePoint.Client.InvalidClientQueryException");
	}
}
