package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * The __metadata of an entity in SharePoint's verbose JSON: its id, REST address (uri) and type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Metadata {
	@JsonProperty("id")
	@JacksonXmlProperty(localName = "id", isAttribute = true)
	private String id;
	@JsonProperty("uri")
	@JacksonXmlProperty(localName = "uri", isAttribute = true)
	private String uri;
	@JsonProperty("type")
	@JacksonXmlProperty(localName = "type", isAttribute = true)
	private String type;

	public String getUri() {
		return uri;
	}
}
