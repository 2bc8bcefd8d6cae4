/*
 * Maps a SharePoint list's metadata, read either as attributes of a List XML element or as JSON
 * properties, onto one bean, with the list's field definitions held in a nested SPFieldCollection.
 * Several properties carry different XML and JSON names, so one class can be filled from either
 * format. Beyond plain accessors, it derives a root folder path from the web URL and name when
 * none is stored, and a catalog label from the base type and server template. A nested comparator
 * orders lists by title.
 */
package com.tibco.palette.bw6.sharepointrest.rs.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPBaseType;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPListTemplateType;

import java.util.Comparator;

/**
 * Unknown attributes or properties are skipped during deserialization instead of failing, so input
 * carrying more list metadata than these fields still reads.
 */
@JacksonXmlRootElement(localName = "List")
@JsonIgnoreProperties(ignoreUnknown=true)

public class SPList {
	/**
	 * Every scalar field below is an attribute of the List element in XML, named by its local
	 * name; the JsonProperty name is the one used for JSON, and where the two differ only the
	 * matching one applies in each format.
	 */
	@JacksonXmlProperty(localName="AllowContentTypes",isAttribute=true)
	@JsonProperty("AllowContentTypes")
	private boolean 		allowContentTypes;
	
	/**
	 * Deserialized into SPBaseType; getCatalog switches on this value.
	 */
	@JacksonXmlProperty(localName="BaseType",isAttribute=true)
	@JsonProperty("BaseType")
	private SPBaseType 		baseType;
		
	@JacksonXmlProperty(localName="ContentTypesEnabled",isAttribute=true)
	@JsonProperty("ContentTypesEnabled")
	private boolean 		contentTypesEnabled;
			
	/**
	 * Created and the other date values are kept as unparsed strings.
	 */
	@JacksonXmlProperty(localName="Created",isAttribute=true)
	@JsonProperty("Created")
	private String 			created;

	@JacksonXmlProperty(localName="DefaultContentApprovalWorkflowId",isAttribute=true)
	@JsonProperty("DefaultContentApprovalWorkflowId")
	private String 			defaultContentApprovalWorkflowId;
	
	@JacksonXmlProperty(localName="Description",isAttribute=true)
	@JsonProperty("Description")
	private String 			description;
		
	@JacksonXmlProperty(localName="Direction",isAttribute=true)
	@JsonProperty("Direction")
	private String 			direction;

	/**
	 * DocTemplateUrl in XML, DocumentTemplateUrl in JSON.
	 */
	@JacksonXmlProperty(localName="DocTemplateUrl",isAttribute=true)
	@JsonProperty("DocumentTemplateUrl")
	private String 			docTemplateUrl;
	
	/**
	 * Kept as a raw integer rather than an enum.
	 */
	@JacksonXmlProperty(localName="DraftVersionVisibility",isAttribute=true)
	@JsonProperty("DraftVersionVisibility")
	private int 			draftVersionVisibility;
	
	/**
	 * Defaults to false, while enableFolderCreation defaults to true; these values remain when the
	 * input omits the attribute.
	 */
	@JacksonXmlProperty(localName="EnableAttachments",isAttribute=true)
	@JsonProperty("EnableAttachments")
	private boolean 	enableAttachments=false;
	
	@JacksonXmlProperty(localName="EnableFolderCreation", isAttribute=true)
	@JsonProperty("EnableFolderCreation")
	private boolean			enableFolderCreation=true;

	@JacksonXmlProperty(localName="EnableMinorVersions",isAttribute=true)
	@JsonProperty("EnableMinorVersions")	
	private boolean			enableMinorVersions;

	@JacksonXmlProperty(localName="EnableModeration",isAttribute=true)
	@JsonProperty("EnableModeration")
	private boolean			enableModeration;

	@JacksonXmlProperty(localName="EnableVersioning",isAttribute=true)
	@JsonProperty("EnableVersioning")
    private boolean			enableVersioning;

	/**
	 * FeatureId in XML, TemplateFeatureId in JSON.
	 */
	@JacksonXmlProperty(localName="FeatureId",isAttribute=true)
	@JsonProperty("TemplateFeatureId")
    private String			featureId;

	@JacksonXmlProperty(localName="HasExternalDataSource",isAttribute=true)
	@JsonProperty("HasExternalDataSource")
    private boolean			hasExternalDataSource;

	/**
	 * Boxed, unlike the other flags, and defaulting to true, so getHidden reports true for a list
	 * read without a Hidden value and can return null if null is set.
	 */
	@JacksonXmlProperty(localName="Hidden",isAttribute=true)
	@JsonProperty("Hidden")
	private Boolean	 		hidden = true;
	
	/**
	 * ID in XML, Id in JSON; starts as an empty string rather than null, as do name and title.
	 */
	@JacksonXmlProperty(localName="ID",isAttribute=true)
	@JsonProperty("Id")
	private String 			id = "";
	
	@JacksonXmlProperty(localName="ImageUrl",isAttribute=true)
	@JsonProperty("ImageUrl")
	private String 			imageUrl;

	@JacksonXmlProperty(localName="IrmEnabled",isAttribute=true)
	@JsonProperty("IrmEnabled")
	private boolean 			irmEnabled;

	@JacksonXmlProperty(localName="IrmExpire",isAttribute=true)
	@JsonProperty("IrmExpire")
	private boolean 			irmExpire;
	
	@JacksonXmlProperty(localName="IrmReject",isAttribute=true)
	@JsonProperty("IrmReject")
	private boolean 			irmReject;
	
	@JacksonXmlProperty(localName="IsApplicationList",isAttribute=true)
	@JsonProperty("IsApplicationList")
	private boolean 			isApplicationList;
	
	@JacksonXmlProperty(localName="IsCatalog",isAttribute=true)
	@JsonProperty("IsCatalog")
	private boolean 			isCatalog;

	@JacksonXmlProperty(localName="IsPrivate",isAttribute=true)
	@JsonProperty("IsPrivate")
	private boolean 			isPrivate;
	
	@JacksonXmlProperty(localName="ItemCount",isAttribute=true)
	@JsonProperty("ItemCount")
	private int 				itemCount;

	@JacksonXmlProperty(localName="LastItemDeletedDate",isAttribute=true)
	@JsonProperty("LastItemDeletedDate")
	private String 				lastItemDeletedDate;
	
	@JacksonXmlProperty(localName="LastItemModifiedDate",isAttribute=true)
	@JsonProperty("LastItemModifiedDate")
	private String 				lastItemModifiedDate;
	
	@JacksonXmlProperty(localName="ListItemEntityTypeFullName",isAttribute=true)
	@JsonProperty("ListItemEntityTypeFullName")
	private String 				listItemEntityTypeFullName;
	
	/**
	 * The version limits are plain ints, so they read as zero when the input omits them.
	 */
	@JacksonXmlProperty(localName="MajorVersionLimit",isAttribute=true)
	@JsonProperty("MajorVersionLimit")
	private int 				majorVersionLimit;
	
	@JacksonXmlProperty(localName="MajorWithMinorVersionsLimit",isAttribute=true)
	@JsonProperty("MajorWithMinorVersionsLimit")
	private int 				majorWithMinorVersionsLimit;

	@JacksonXmlProperty(localName="MultipleDataList",isAttribute=true)
	@JsonProperty("MultipleDataList")
	private boolean 				multipleDataList;
	
	/**
	 * Name in XML, EntityTypeName in JSON; together with webFullUrl it forms the default root
	 * folder path.
	 */
	@JacksonXmlProperty(localName="Name",isAttribute=true)
	@JsonProperty("EntityTypeName")
	private String 				name = "";
		
	@JacksonXmlProperty(localName="NoCrawl",isAttribute=true)
	@JsonProperty("NoCrawl")
	private boolean				noCrawl;

	/**
	 * RequireCheckout in XML, ForceCheckout in JSON.
	 */
	@JacksonXmlProperty(localName="RequireCheckout",isAttribute=true)
	@JsonProperty("ForceCheckout")
	private boolean				requireCheckout;
	
	/**
	 * ServerTemplate in XML, BaseTemplate in JSON; getCatalog checks it for the discussion-board
	 * and picture-library cases.
	 */
	@JacksonXmlProperty(localName="ServerTemplate",isAttribute=true)
	@JsonProperty("BaseTemplate")
	private SPListTemplateType				serverTemplate;

	@JacksonXmlProperty(localName="ServerTemplateCanCreateFolders",isAttribute=true)
	@JsonProperty("ServerTemplateCanCreateFolders")
	private boolean				serverTemplateCanCreateFolders;


	@JacksonXmlProperty(localName="Title",isAttribute=true)
	@JsonProperty("Title")
	private String 				title = "";
	
	
	/**
	 * WebFullUrl in XML, ParentWebUrl in JSON; it is the prefix of the derived root folder path.
	 */
	@JacksonXmlProperty(localName="WebFullUrl",isAttribute=true)
	@JsonProperty("ParentWebUrl")
	private String 				webFullUrl; 

	/**
	 * Has no JsonProperty, so its JSON name follows the accessor names; getRootFolder fills it in
	 * when it is empty.
	 */
	@JacksonXmlProperty(localName="rootFolder",isAttribute=true)
	private String 				rootFolder;    
	
	/**
	 * Nested collection of the list's field definitions; null until it is set or read from input.
	 */
	@JacksonXmlProperty(localName="Fields",isAttribute=true)
	@JsonProperty("Fields")
	private SPFieldCollection fields=null;
				
	//getters and setters starts here.	
	
	public SPFieldCollection getFields() {
		return fields;
	}
	/**
	 * Stores the collection reference as given, without refreshing its BW display names.
	 */
	public void setFields(SPFieldCollection fields) {
		this.fields = fields;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the boxed value, which is null only if null was set.
	 */
	public Boolean getHidden() {
		return hidden;
	}
	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}
	
	public boolean isEnableAttachments() {
		return enableAttachments;
	}
	
	public void setEnableAttachments(boolean enableAttachments) {
		this.enableAttachments = enableAttachments;
	}
	
	public boolean isEnableFolderCreation()
	{
		return enableFolderCreation;
	}
	
	public void setEnableFolderCreation(boolean enableFolderCreation)
	{
		this.enableFolderCreation = enableFolderCreation;
	}
	
	public SPBaseType getBaseType() {
		return baseType;
	}
	
	public void setBaseType(SPBaseType baseType) {
		this.baseType = baseType;
	}
	
	public SPListTemplateType getServerTemplate()
	{
		return serverTemplate;
	}
	
	public void setServerTemplate(SPListTemplateType serverTemplate)
	{
		this.serverTemplate = serverTemplate;
	}
	
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	public String getDocTemplateUrl() {
		return docTemplateUrl;
	}
	public void setDocTemplateUrl(String docTemplateUrl) {
		this.docTemplateUrl = docTemplateUrl;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getFeatureId()
	{
		return featureId;		
	}
	public void setFeatureId(String featureId)
	{
		this.featureId = featureId;
	}
	
	public String getWebFullUrl()
	{
		return webFullUrl;
	}
	public void setWebFullUrl(String webFullUrl)
	{
		this.webFullUrl = webFullUrl;
	}
	
	public boolean isEnableVersioning()
	{
		return enableVersioning;
	}
	public void setEnableVersioning(boolean enableVersioning)
	{
		this.enableVersioning = enableVersioning;
	}
	public boolean isRequireCheckout() {
		return requireCheckout;
	}
	public void setRequireCheckout(boolean requireCheckout) {
		this.requireCheckout = requireCheckout;
	}

	/**
	 * Reads the same flag that both setIsApplicationList and setApplicationList write.
	 */
	public boolean getIsApplicationList()
	{
		return isApplicationList;
	}
	public void setIsApplicationList(boolean isApplicationList)
	{
		this.isApplicationList = isApplicationList;
	}
	
	public boolean isAllowContentTypes() {
		return allowContentTypes;
	}

	public void setAllowContentTypes(boolean allowContentTypes) {
		this.allowContentTypes = allowContentTypes;
	}

	public boolean isContentTypesEnabled() {
		return contentTypesEnabled;
	}

	public void setContentTypesEnabled(boolean contentTypesEnabled) {
		this.contentTypesEnabled = contentTypesEnabled;
	}	

	
	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getDefaultContentApprovalWorkflowId() {
		return defaultContentApprovalWorkflowId;
	}

	public void setDefaultContentApprovalWorkflowId(
			String defaultContentApprovalWorkflowId) {
		this.defaultContentApprovalWorkflowId = defaultContentApprovalWorkflowId;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public int getDraftVersionVisibility() {
		return draftVersionVisibility;
	}

	public void setDraftVersionVisibility(int draftVersionVisibility) {
		this.draftVersionVisibility = draftVersionVisibility;
	}

	public boolean isEnableMinorVersions() {
		return enableMinorVersions;
	}

	public void setEnableMinorVersions(boolean enableMinorVersions) {
		this.enableMinorVersions = enableMinorVersions;
	}

	public boolean isEnableModeration() {
		return enableModeration;
	}

	public void setEnableModeration(boolean enableModeration) {
		this.enableModeration = enableModeration;
	}

	public boolean isHasExternalDataSource() {
		return hasExternalDataSource;
	}

	public void setHasExternalDataSource(boolean hasExternalDataSource) {
		this.hasExternalDataSource = hasExternalDataSource;
	}

	public boolean isIrmEnabled() {
		return irmEnabled;
	}

	public void setIrmEnabled(boolean irmEnabled) {
		this.irmEnabled = irmEnabled;
	}

	public boolean isIrmExpire() {
		return irmExpire;
	}

	public void setIrmExpire(boolean irmExpire) {
		this.irmExpire = irmExpire;
	}

	public boolean isIrmReject() {
		return irmReject;
	}

	public void setIrmReject(boolean irmReject) {
		this.irmReject = irmReject;
	}

	public boolean getIsCatalog() {
		return isCatalog;
	}

	public void setIsCatalog(boolean isCatalog) {
		this.isCatalog = isCatalog;
	}

	public boolean getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public String getLastItemDeletedDate() {
		return lastItemDeletedDate;
	}

	public void setLastItemDeletedDate(String lastItemDeletedDate) {
		this.lastItemDeletedDate = lastItemDeletedDate;
	}

	public String getLastItemModifiedDate() {
		return lastItemModifiedDate;
	}

	public void setLastItemModifiedDate(String lastItemModifiedDate) {
		this.lastItemModifiedDate = lastItemModifiedDate;
	}

	public String getListItemEntityTypeFullName() {
		return listItemEntityTypeFullName;
	}

	public void setListItemEntityTypeFullName(String listItemEntityTypeFullName) {
		this.listItemEntityTypeFullName = listItemEntityTypeFullName;
	}

	public int getMajorVersionLimit() {
		return majorVersionLimit;
	}

	public void setMajorVersionLimit(int majorVersionLimit) {
		this.majorVersionLimit = majorVersionLimit;
	}

	public int getMajorWithMinorVersionsLimit() {
		return majorWithMinorVersionsLimit;
	}

	public void setMajorWithMinorVersionsLimit(int majorWithMinorVersionsLimit) {
		this.majorWithMinorVersionsLimit = majorWithMinorVersionsLimit;
	}

	public boolean isMultipleDataList() {
		return multipleDataList;
	}

	public void setMultipleDataList(boolean multipleDataList) {
		this.multipleDataList = multipleDataList;
	}
	
	public boolean isNoCrawl() {
		return noCrawl;
	}
	public void setNoCrawl(boolean noCrawl) {
		this.noCrawl = noCrawl;
	}
	
	public boolean isServerTemplateCanCreateFolders() {
		return serverTemplateCanCreateFolders;
	}
	public void setServerTemplateCanCreateFolders(
			boolean serverTemplateCanCreateFolders) {
		this.serverTemplateCanCreateFolders = serverTemplateCanCreateFolders;
	}
	/**
	 * A second setter for isApplicationList; it behaves exactly like setIsApplicationList.
	 */
	public void setApplicationList(boolean isApplicationList) {
		this.isApplicationList = isApplicationList;
	}
	
	public String getRootFolder() {
		
		if(rootFolder == null || rootFolder.equals(""))
			rootFolder = getWebFullUrl() + "/" + getName();
		
		return rootFolder;
	}
	
	public void setRootFolder(String rootFolder) {
		
		if(rootFolder == null || rootFolder.equals(""))
			this.rootFolder = getWebFullUrl() + "/" + getName();
		
		// The argument is stored as given, so passing null or empty leaves getRootFolder to derive
		// the path on its next call.
		this.rootFolder = rootFolder;
	}	
		
	/**
	 * JsonIgnore keeps this derived label out of JSON. The base type picks the label, and the
	 * server template refines it: a generic list built on the discussion-board template gives
	 * Discussion Boards, and a document library built on the picture-library template gives
	 * Picture Libraries.
	 */
	@JsonIgnore
	@JsonIgnoreProperties(ignoreUnknown=true)
	@JacksonXmlProperty(isAttribute=true)
	public String getCatalog()
	{
		SPListTemplateType baseTemplate = this.getServerTemplate();
		SPBaseType baseType = this.getBaseType();

		// A switch on an enum dereferences its value, so baseType must be set before this is
		// called.
		switch(baseType)
		{
			case GenericList:
				if(baseTemplate == SPListTemplateType.DiscussionBoard)
				{
					return "Discussion Boards";
				}
				else
					return "Lists";
			case DocumentLibrary:
				if(baseTemplate == SPListTemplateType.PictureLibrary)
				{
					return "Picture Libraries";
				}
				else
					return "Document Libraries";			
			// A discussion-board base type gets the same label as the discussion-board template
			// case above.
			case DiscussionBoard:
				return "Discussion Boards";
			case Survey:
				return "Surveys";
			// Issue lists share the Lists label with generic lists.
			case Issue:
				return "Lists";
			//UnspecifiedBaseType, Unused
			default:
				// Any other base type has no catalog label and yields null.
				return null;
		}
	}
	
	/**
	 * Orders lists by title with String.compareTo, which is case-sensitive, so Zeta sorts before
	 * alpha; a null list sorts after a non-null one.
	 */
	public static class SPListComparator implements Comparator<SPList>

	{
		public int compare(SPList list1, SPList list2) 
		{
			if(list1 == null)
				return 1;
			if(list2 == null)
				return -1;
			String name1 = list1.getTitle();
			String name2 = list2.getTitle();

			return name1.compareTo(name2);
		}
	}
	
}
