/*
 * Holds the sites read from a Webs root, each one a repeated Web element. The list starts as null,
 * and no ignoreUnknown is set, so under Jackson's default settings an unknown property fails
 * deserialization.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "Webs") // root element
public class SPWebCollection {
    @JacksonXmlElementWrapper(localName = "Web", useWrapping = false) // inner list item object
    @JsonProperty("Web")
    List<SPWeb> webs;

    public List<SPWeb> getWebs() {
        return webs;
    }

    public void setWebs(List<SPWeb> webs) {
        this.webs = webs;
    }

}
