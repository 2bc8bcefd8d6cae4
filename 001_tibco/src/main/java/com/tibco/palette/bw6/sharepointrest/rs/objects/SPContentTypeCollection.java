/*
 * Holds the list of content types read from a ContentTypes XML root or from JSON, with size and
 * get passing straight to the list.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.ArrayList;
import java.util.List;

@JacksonXmlRootElement(localName="ContentTypes")
public class SPContentTypeCollection {
	
	/**
	 * Unwrapped, so each ContentType element sits directly under the root rather than inside an
	 * extra wrapper element.
	 */
	@JacksonXmlElementWrapper(localName="ContentType", useWrapping = false)
	@JsonProperty("ContentType")
    List<SPContentType> contentTypes = new ArrayList<SPContentType>();

	public List<SPContentType> getContentTypes() {
		return this.contentTypes;
	}

	public void setContentTypes(List<SPContentType> contentTypes) {
		this.contentTypes = contentTypes;
	}

	public int size() {
		return contentTypes.size();
	}

	public SPContentType get(int index) {
		return contentTypes.get(index);
	}
	
	
}
