/*
 * Maps one SharePoint content type from either an XML element, whose values arrive as attributes,
 * or a JSON object, using the names given on each field. Unknown properties are skipped on read.
 * The nested comparator orders instances by name. Apart from the Fields collection, the class is
 * flat data held through plain getters and setters.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Comparator;

@JacksonXmlRootElement(localName="ContentType")
@JsonIgnoreProperties(ignoreUnknown=true)
public class SPContentType 
{
	/**
	 * Sorts by name with String.compareTo, so the order is case-sensitive and nulls go to the end.
	 */
	public static class SPContentTypeComparator implements Comparator<SPContentType>
	{
		/**
		 * A comparator for the Content Type object. 
		 */
    	public SPContentTypeComparator() { super(); }
    	
    	@Override
		public int compare(SPContentType ctype1, SPContentType ctype2) {
    		// A null first argument returns 1 before the second is looked at, so it sorts after
    		// any content type.
    		if (ctype1 == null) 
    			return 1;
    		if (ctype2 == null)
    			return -1;
    		
    		String name1 = ctype1.getName();
    		String name2 = ctype2.getName();
			// A content type whose name is null, when passed as the first argument, makes this
			// throw NullPointerException.
			return name1.compareTo(name2);
    	}
    }		
	
	/**
	 * The same id is read from the ID attribute in XML and from the StringId key in JSON.
	 */
	@JacksonXmlProperty(localName = "ID", isAttribute=true)
    @JsonProperty("StringId")
	private String id;
	@JacksonXmlProperty(localName = "Name", isAttribute=true)
    @JsonProperty("Name")
	private String name;
	@JacksonXmlProperty(localName = "Group", isAttribute=true)
    @JsonProperty("Group")
	private String group;
	@JacksonXmlProperty(localName = "Description", isAttribute=true)
    @JsonProperty("Description")
	private String description;
	/**
	 * Version is a wrapper type, so it stays null when the attribute is absent rather than
	 * defaulting to 0.
	 */
	@JacksonXmlProperty(localName = "Version", isAttribute=true)
	private Integer version;
	@JacksonXmlProperty(localName = "Hidden", isAttribute=true)
    @JsonProperty("Hidden")
	private boolean hidden;
	@JacksonXmlProperty(localName = "FeatureId", isAttribute=true)
	private String featureId;

	@JacksonXmlProperty(localName = "Sealed", isAttribute=true)
    @JsonProperty("Sealed")
	private boolean sealed;

	/**
	 * Stays null until set or deserialized, so callers must check getFields for null.
	 */
	@JacksonXmlProperty(localName = "Fields", isAttribute=true)
    @JsonProperty("Fields")
	private SPFieldCollection fields = null;

	/**
	 * Excluded from Jackson mapping in both JSON and XML, so it is only filled through its setter.
	 */
	@JsonIgnore
	private String folder_TargetName;
	/**
	 * These four are read only from the JSON keys shown; no XML attribute name is declared for
	 * them.
	 */
	@JsonProperty("DisplayFormTemplateName") 
	private String formDisplay;
	@JsonProperty("EditFormTemplateName") 
	private String formEdit;
	@JsonProperty("NewFormTemplateName") 
	private String formNew;
	@JsonProperty("SchemaXml") 
	private String xmlText;

	public SPFieldCollection getFields() {
		return fields;
	}

	public void setFields(SPFieldCollection fields) {
		this.fields = fields;
	}

	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}	
	public String getFeatureId() {
		return featureId;
	}	
	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}
	public String getFolder_TargetName() {
		return folder_TargetName;
	}
	public void setFolder_TargetName(String folder_TargetName) {
		this.folder_TargetName = folder_TargetName;
	}	
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getGroup() {
		return group;
	}
	public String getDescription() {
		return description;
	}
	public boolean isHidden() {
		return hidden;
	}
	public boolean isSealed() {
		return sealed;
	}
	public String getFormDisplay() {
		return formDisplay;
	}
	public String getFormEdit() {
		return formEdit;
	}
	public String getFormNew() {
		return formNew;
	}
	public String getXmlText() {
		return xmlText;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public void setSealed(boolean sealed) {
		this.sealed = sealed;
	}
	public void setFormDisplay(String formDisplay) {
		this.formDisplay = formDisplay;
	}
	public void setFormEdit(String formEdit) {
		this.formEdit = formEdit;
	}
	public void setFormNew(String formNew) {
		this.formNew = formNew;
	}
	public void setXmlText(String xmlText) {
		this.xmlText = xmlText;
	}

	
}
