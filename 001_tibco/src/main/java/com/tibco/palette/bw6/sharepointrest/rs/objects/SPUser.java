/*
 * Holds one site user read by Jackson from siteusers JSON. The Id, LoginName and Title properties
 * fill the fields, and any other property is ignored.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A site user, as read from siteusers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPUser {
	@JsonProperty("Id")
	private String id;
	@JsonProperty("LoginName")
	private String loginName;
	@JsonProperty("Title")
	private String title;

	public String getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getTitle() {
		return title;
	}
}
