/*
 * Maps one SharePoint field definition from XML attributes or JSON keys and decides where the
 * field may appear. The canShow methods and isReorderable derive their answers only from the type,
 * name, id and flag fields, and the OData filter and order-by checks build on
 * canShowInODataSelect. getBWDisplayName falls back to the display name and stores it, so its
 * first call can change state. The nested comparator sorts by internal name or by that display
 * name.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@JacksonXmlRootElement(localName="Field")
@JsonIgnoreProperties(ignoreUnknown=true)
public class SPField 
{
    /**
     * Orders fields by internal name unless built with "getBWDisplayName" in any letter case,
     * which switches the key to getBWDisplayName. The default constructor leaves _orderAttr null
     * and so sorts by name.
     */
    public static class SPFieldComparator implements Comparator<SPField>
    {
		private String _orderAttr;
    	
		/**
		 * A comparator for the Field object. 
		 */
    	public SPFieldComparator() { super(); }
    	
    	/**
    	 * A comparator for the Field object. 
    	 * </P>
    	 * Set up a comparator by specifying a single field.
		 * @param orderAttr Options: &quot;getBWDisplayName&quot;; default is the name
    	 */
    	public SPFieldComparator(String orderAttr) { 
    		super();
    		_orderAttr = orderAttr;
    	}
    	
        @Override
    	public int compare(SPField field1, SPField field2)
    	{
    		// A null first argument returns 1 before the second is checked, so nulls sort last.
    		if (field1 == null)
    			return 1;
    		if (field2 == null)
    			return -1;
    		
    		String name1 = field1.getName();
    		String name2 = field2.getName();
    		// Because getBWDisplayName fills an empty value from the display name, sorting this
    		// way can set bwDisplayName on the compared fields.
    		if ("getBWDisplayName".equalsIgnoreCase(_orderAttr)) {
    			name1 = field1.getBWDisplayName();
	    		name2 = field2.getBWDisplayName();
    		}
    		// Throws NullPointerException if the first field's compared value is null, for example
    		// a name set to null through setName.
    		return name1.compareTo(name2);
    	}
    }
	
    /**
     * String defaults are empty rather than null, except title, group, primaryFieldId, colName and
     * xmlText, which start null.
     */
    @JacksonXmlProperty(localName = "ID", isAttribute=true)
    @JsonProperty("Id")
	private String id = "";
	@JacksonXmlProperty(localName = "Name", isAttribute=true)
	@JsonProperty("InternalName")
	private String name = "";
	@JacksonXmlProperty(localName = "Required", isAttribute=true)
	@JsonProperty("Required")
	private boolean required = false;
	/**
	 * Starts as Unknown and is only replaced by setType when the given string names an enum
	 * constant.
	 */
	@JacksonXmlProperty(localName = "Type", isAttribute=true)
	@JsonProperty("TypeAsString")
	private SPFieldType type = SPFieldType.Unknown;
	@JacksonXmlProperty(localName = "Title", isAttribute=true)
	@JsonProperty("Title")
	private String title = null;
	@JacksonXmlProperty(localName = "DisplayName", isAttribute=true)
	@JsonProperty("DisplayName")
	private String displayName = "";
	@JacksonXmlProperty(localName = "Description", isAttribute=true)
	@JsonProperty("Description")
	private String description = "";
	@JacksonXmlProperty(localName = "StaticName", isAttribute=true)
	@JsonProperty("StaticName")
	private String staticName = "";
	@JacksonXmlProperty(localName = "SourceID", isAttribute=true)
	private String sourceID = "";
	@JacksonXmlProperty(localName = "Group", isAttribute=true)
	@JsonProperty("Group")
	private String group = null;
	@JacksonXmlProperty(localName = "Hidden", isAttribute=true)
	@JsonProperty("Hidden")
	private boolean hidden = false;
	@JacksonXmlProperty(localName = "Sealed", isAttribute=true)
	@JsonProperty("Sealed")
	private boolean sealed = false;
	@JacksonXmlProperty(localName = "FromBaseType", isAttribute=true)
	@JsonProperty("FromBaseType")
	private boolean fromBaseType = false;
	@JacksonXmlProperty(localName = "ReadOnly", isAttribute=true)
	@JsonProperty("ReadOnlyField")
	private boolean readonly = false;
	/**
	 * The ShowIn flags and the sortable and filterable flags default to true, so a field without
	 * those attributes is treated as shown and usable.
	 */
	@JacksonXmlProperty(localName = "ShowInNewForm", isAttribute=true)
	private boolean showInNewForm = true;
	@JacksonXmlProperty(localName = "ShowInEditForm", isAttribute=true)
	private boolean showInEditForm = true;
	@JacksonXmlProperty(localName = "ShowInFileDlg", isAttribute=true)
	private boolean showInFileDlg = true;
	@JacksonXmlProperty(localName = "Sortable", isAttribute=true)
	@JsonProperty("Sortable")
	private boolean sortable = true;
	/**
	 * Read from the ShowInDisplayForm attribute despite the field name. Both canShowInSelectForm
	 * and canShowInODataSelect require it.
	 */
	@JacksonXmlProperty(localName = "ShowInDisplayForm", isAttribute=true)
	private boolean showInViewForms = true;
	@JacksonXmlProperty(localName = "Filterable", isAttribute=true)
	@JsonProperty("Filterable")
	private boolean filterable = true;	
	@JacksonXmlProperty(localName = "PrimaryFieldId", isAttribute=true)
	@JsonProperty("PrimaryFieldId")
	private String primaryFieldId = null;
	@JacksonXmlProperty(localName = "FilterableNoRecurrence", isAttribute=true)
	@JsonProperty("FilterableNoRecurrence")
	private boolean filterableNoRecurrence = false;
	@JacksonXmlProperty(localName = "ColName", isAttribute=true)
	private String colName = null;
	@JacksonXmlProperty(localName = "BwDisplayName", isAttribute=true)
	@JsonProperty("BwDisplayName")
	private String bwDisplayName = "";
	/**
	 * Integer.MAX_VALUE here and the two range defaults below stand for no limit when the
	 * attribute is missing.
	 */
	@JacksonXmlProperty(localName = "MaxLength", isAttribute=true)
	private int maxTextLength = Integer.MAX_VALUE;
	@JacksonXmlProperty(localName = "Max", isAttribute=true)
	private double maxRange = Double.MAX_VALUE;
	/**
	 * Negated MAX_VALUE is the most negative finite double; Double.MIN_VALUE would instead be the
	 * smallest positive one.
	 */
	@JacksonXmlProperty(localName = "Min", isAttribute=true)
	private double minRange = -1 * Double.MAX_VALUE;
	/**
	 * Choices and fieldRefs start as empty lists rather than null.
	 */
	private List<String> choices = new ArrayList<String>();
	@JacksonXmlProperty(localName = "FillInChoice", isAttribute=true)
	private boolean fillInChoice = false; // meaning don't allow arbitrary fill-in text

	private List<SPFieldRef> fieldRefs = new ArrayList<SPFieldRef>();
	

	@JacksonXmlProperty(localName = "SchemaXml", isAttribute=true)
	@JsonProperty("SchemaXml")
    private String xmlText;

	public List<SPFieldRef> getFieldRefs() {
		return fieldRefs;
	}

	public String getId() {
		return id;
	}
	public boolean isRequired() {
		return required;
	}
	public String getTitle() {
		return title;
	}
	public String getName() {
		return name;
	}
	public SPFieldType getType() {
		return type;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getStaticName() {
		return staticName;
	}
	public String getGroup() {
		return group;
	}
	public boolean isHidden() {
		return hidden;
	}
	public boolean isSealed() {
		return sealed;
	}
	public boolean isFromBaseType() {
		return fromBaseType;
	}
	public boolean isFilterable() {
		return filterable;
	}
	public String getDescription() {
		return description;
	}
	public boolean isReadonly() {
		return readonly;
	}
	public String getXmlText() {
		return xmlText;
	}
	
	public boolean isSortable() {
		return sortable;
	}
	
	/**
	 * If bwDisplayName is null or empty, this copies getDisplayName into the field and returns it.
	 * For example, with bwDisplayName "" and displayName "Due Date" it returns "Due Date" and
	 * keeps it, so a later change to displayName no longer shows here. This getter is ignored by
	 * JSON mapping, unlike getBwDisplayName.
	 */
	@JsonIgnore
	public String getBWDisplayName() {
		if(bwDisplayName == null || bwDisplayName.equals("")){
			bwDisplayName = getDisplayName();
		}
		return bwDisplayName;
	}
	/**
	 * Unlike setBwDisplayName, a null or empty value is replaced with the current display name
	 * rather than stored.
	 */
	public void setBWDisplayName(String bwDisplayName) {
		if(bwDisplayName == null || bwDisplayName.equals("")){
			this.bwDisplayName = getDisplayName();
		}
		else{
		this.bwDisplayName = bwDisplayName;
		}
	}
	
	public boolean isFilterableNoRecurrence() {
		return filterableNoRecurrence;
	}
	public boolean isShowInViewForms() {
		return showInViewForms;
	}
	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public boolean isShowInNewForm() {
		return showInNewForm;
	}

	public void setShowInNewForm(boolean showInNewForm) {
		this.showInNewForm = showInNewForm;
	}

	public boolean isShowInEditForm() {
		return showInEditForm;
	}

	public void setShowInEditForm(boolean showInEditForm) {
		this.showInEditForm = showInEditForm;
	}

	public boolean isShowInFileDlg() {
		return showInFileDlg;
	}

	public void setShowInFileDlg(boolean showInFileDlg) {
		this.showInFileDlg = showInFileDlg;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	/**
	 * Returns the raw value with no fallback, so it may be empty where getBWDisplayName would
	 * return the display name.
	 */
	public String getBwDisplayName() {
		return bwDisplayName;
	}

	public void setBwDisplayName(String bwDisplayName) {
		this.bwDisplayName = bwDisplayName;
	}

	public int getMaxTextLength() {
		return maxTextLength;
	}

	public void setMaxTextLength(int maxTextLength) {
		this.maxTextLength = maxTextLength;
	}

	public double getMaxRange() {
		return maxRange;
	}

	public void setMaxRange(double maxRange) {
		this.maxRange = maxRange;
	}

	public double getMinRange() {
		return minRange;
	}

	public void setMinRange(double minRange) {
		this.minRange = minRange;
	}

	public List<String> getChoices() {
		return choices;
	}

	public void setChoices(List<String> choices) {
		this.choices = choices;
	}

	public boolean isFillInChoice() {
		return fillInChoice;
	}

	public void setFillInChoice(boolean fillInChoice) {
		this.fillInChoice = fillInChoice;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Compares the string exactly against each SPFieldType constant name. A match sets the type,
	 * while null, a different letter case or an unknown name leaves the current value. For
	 * example, "Note" sets Note, but "note" keeps the previous type. The valueOf call cannot throw
	 * because it runs only after a match.
	 */
	public void setType(String type) {
		for (SPFieldType ftype : SPFieldType.values()) {
			if (ftype.name().equals(type))
				this.type = SPFieldType.valueOf(type);
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStaticName(String staticName) {
		this.staticName = staticName;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setSealed(boolean sealed) {
		this.sealed = sealed;
	}

	public void setFromBaseType(boolean fromBaseType) {
		this.fromBaseType = fromBaseType;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void setShowInViewForms(boolean showInViewForms) {
		this.showInViewForms = showInViewForms;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	public void setFilterableNoRecurrence(boolean filterableNoRecurrence) {
		this.filterableNoRecurrence = filterableNoRecurrence;
	}

	public void setFieldRefs(List<SPFieldRef> fieldRefs) {
		this.fieldRefs = fieldRefs;
	}

	public void setXmlText(String xmlText) {
		this.xmlText = xmlText;
	}

	@JsonIgnore
	public boolean isReorderable() {
		// Hidden fields, Attachments fields and the field named ContentType are never reorderable.
		// Any other field is reorderable when it is writable, or when it is Calculated even if
		// read-only.
		boolean bReorder = ("ContentType".equals(name) || SPFieldType.Attachments == type || hidden) ? false : !readonly || SPFieldType.Calculated == type;
		return bReorder;
	}
	@JsonIgnore
	public boolean canShowInNewForm() {
		// Beyond isReorderable, this also rejects Computed, Calculated and read-only fields. So
		// only a visible, writable field of another type, not named ContentType and not
		// Attachments, returns its showInNewForm flag.
		if(isReorderable() && !type.equals(SPFieldType.Computed) 
			&& !type.equals(SPFieldType.Calculated) && !readonly){
			return showInNewForm;
		}else{
			return false;
		}
	}
	@JsonIgnore
	public boolean canShowInEditForm() {
		// Same checks as canShowInNewForm, but the result comes from showInEditForm.
		if(isReorderable() && !type.equals(SPFieldType.Computed) 
				&& !type.equals(SPFieldType.Calculated) && !readonly){
				return showInEditForm;
			}else{
				return false;
			}
	}
	
	@JsonIgnore
	public boolean canShowInSelectForm() {
		//filterable explicitly allowed, or a Note field
		boolean bFilterableNoRecurrence =  isFilterableNoRecurrence();	
		// Requires a non-hidden field that is shown in view forms and is not Attachments. It must
		// also be filterable, a Note or filterable without recurrence, and must not be Computed
		// unless named ContentType. Fields whose id matches the built-in ids ParentLeafName or
		// ParentVersionString are excluded, matched without regard to letter case.
		boolean bSelect = (!this.isHidden() && (this.filterable || SPFieldType.Note == type || bFilterableNoRecurrence)
				&& (!(SPFieldType.Computed == type) || "ContentType".equals(name))
				&& SPFieldType.Attachments != type && showInViewForms
				&& !SPBuiltInFieldId.ParentLeafName.equalsIgnoreCase(id) && !SPBuiltInFieldId.ParentVersionString.equalsIgnoreCase(id));
		return bSelect;
	}

	@JsonIgnore
	public boolean canShowInQueryForm() {
		// Uses the same test as isReorderable, so the two return the same value for any field.
		boolean bShow = ("ContentType".equals(name) || SPFieldType.Attachments == type || hidden) ? false : !readonly || SPFieldType.Calculated == type;
		return bShow;
	}
	
	/**
	 * Whether the field can be used in an OData select; computed, lookup, thread index,
	 * unknown and user fields with a primary field are excluded.
	 * @return true if the field may be selected
	 */
	@JsonIgnore
	public boolean canShowInODataSelect() {
		boolean bSelect = true;
		// The two checks only ever clear the flag, so their order does not matter. Besides the
		// types listed above, fields not shown in view forms are also excluded here.
		if(	type == SPFieldType.Computed || !showInViewForms) {
			bSelect = false;
		} 
		if (   type == SPFieldType.Lookup
			|| type == SPFieldType.LookupMulti
			|| type == SPFieldType.ThreadIndex
			|| type == SPFieldType.Unknown
			|| ((type == SPFieldType.User || type == SPFieldType.UserMulti) && primaryFieldId != null)
			)
			bSelect = false;
				
		return bSelect;
	}
	@JsonIgnore
	public boolean canShowInODataFilter() {
		// Adds the filterable flag and an exclusion for the ContentType name on top of the select
		// check. When filterable is true, a null name throws NullPointerException before the
		// select check runs.
		return filterable && !name.equals("ContentType") && this.canShowInODataSelect();
	}
	@JsonIgnore
	public boolean canShowInODataOrderBy() {
		// Needs the field to be sortable and selectable. The ContentType name is not excluded
		// here, as it is for filtering.
		return sortable && this.canShowInODataSelect();
	}

}
