/*
 * Read-only model of a site, filled from a Web element or a JSON object. Title, URL, description
 * and language map to XML attributes with matching JSON names. There are no setters, so Jackson
 * fills the private fields through their annotations.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "Web") // root element
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPWeb {
    @JsonProperty("Title")
    @JacksonXmlProperty(localName = "Title", isAttribute = true)
    private String title;
    @JacksonXmlProperty(localName = "Url", isAttribute = true)
    @JsonProperty("Url")
    private String url;
    @JacksonXmlProperty(localName = "Description", isAttribute = true)
    @JsonProperty("Description")
    private String description;
    @JacksonXmlProperty(localName = "Language", isAttribute = true)
    @JsonProperty("Language")
    private String language;
    /**
     * The XML name here is "Metadata", but the JSON name is "__metadata", so the two formats read
     * this field under different names.
     */
    @JacksonXmlProperty(localName = "Metadata", isAttribute = true)
    @JsonProperty("__metadata")
    private Metadata metadata;

    public Metadata getMetadata() {
        return metadata;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

}
