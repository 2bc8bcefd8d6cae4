package com.tibco.palette.bw6.sharepointrest.rs;

/**
 * How a connection signs in: BASIC, NTLM or KERBEROS on premises; ONLINEFEDERATION (security-token service and
 * FedAuth cookies) or OAuth (app-only bearer token) for SharePoint Online.
 */
public enum SPRestAuthTypeEnum {

	BASIC, NTLM, KERBEROS, ONLINEFEDERATION, OAuth
}
