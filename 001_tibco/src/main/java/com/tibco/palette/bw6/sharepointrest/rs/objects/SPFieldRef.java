package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * A field that a computed field refers to (&lt;FieldRef Name=".."/&gt; in the field's SchemaXml).
 */
@JacksonXmlRootElement(localName = "FieldRef")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPFieldRef {
	@JacksonXmlProperty(localName = "Name", isAttribute = true)
	private String name;
}
