package com.tibco.palette.bw6.sharepointrest.rs;

/**
 * REST addresses of a SharePoint site: its lists, and the root web of its site collection.
 */
public class SPRestServiceAddress {

	private String siteUrl;
	private SPRestAuthTypeEnum authType;

	public SPRestServiceAddress(String siteUrl, SPRestAuthTypeEnum authType) {
		// Trailing slashes are stripped so each endpoint below joins with exactly one slash:
		// "…/team//" becomes "…/team". A null site URL throws NullPointerException.
		this.siteUrl = siteUrl.trim().replaceAll("/+$", "");
		this.authType = authType;
	}

	public String getListsEndpoint() {
		return siteUrl + "/_api/Lists";
	}

	public String getWebsEndpoint() {
		return siteUrl + "/_api/Site/RootWeb";
	}
}
