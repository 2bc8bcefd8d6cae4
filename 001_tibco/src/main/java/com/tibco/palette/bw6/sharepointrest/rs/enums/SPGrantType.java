package com.tibco.palette.bw6.sharepointrest.rs.enums;

/**
 * OAuth 2 grant types, as sent in grant_type.
 */
public enum SPGrantType {

	Client_Credentials("client_credentials");

	private final String value;

	private SPGrantType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
