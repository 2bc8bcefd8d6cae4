/*
 * Generates the output schema for SharePoint list-item activities and resolves the list those
 * activities point at. Each helper first reads the owner's EMF config as a ListItemRestActivity
 * and returns null when that fails. Connections are built for the configured site collection and
 * web. Lists are found through the shared metadata repository, first by title to ID and then by ID
 * to list. generateOutputType asks the subclass for a content type and turns that type's
 * form-visible fields into the item part of the output XSD.
 */
package com.tibco.bw.palette.sharepointrest.design.generalsection;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.XSDSchemaHelper;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.Locale;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public abstract class AbstractListItemRestSignature extends SPRestAbstractSignature {

	/**
	 * Subclasses supply the content type whose fields shape the output Item element; returning
	 * null makes generateOutputType return null with no schema built.
	 */
	protected abstract SPContentType getContentType(Configuration owner) throws Exception;
	
	/**
	 * Returns null unless both the resolved shared resource and the web name are present. The URL
	 * joins the site collection with the web name, so later calls go to that sub-site and not to
	 * the collection root.
	 */
	protected SPRestConnection getSPRestConnection(Configuration owner)
	{
		SPRestConnection spConnection = null;
		SharePointRestConnection sharedResource = getSharePointRestConnection(owner);
		String webName = getWebName(owner);
		if(sharedResource != null && webName != null)
		{
			spConnection = ConnectionUtils.getSPRestConnectionFromEMFModel(sharedResource);
			spConnection.setURL(sharedResource.getSharePointRestSiteCollection(), webName);
		}
		return spConnection;
		
	}
	
	/**
	 * Null when the owner's config is missing or is not a ListItemRestActivity.
	 */
	protected String getWebName(Configuration owner)
	{
		String webNameValue = null;
		ListItemRestActivity listItemActivity = getListItemRestActivity(owner);	
		if(listItemActivity != null)
		{
			webNameValue = listItemActivity.getWebName();
		}
		return webNameValue;
	}
	
	/**
	 * The result is the stored list display name after conversion by
	 * getListNameValueFromDisplayName, which is the form the title lookups expect; null when there
	 * is no list-item activity.
	 */
	protected String getListNameValue(Configuration owner)
	{
		String listNameValue = null;
		ListItemRestActivity listItemActivity = getListItemRestActivity(owner);
		if(listItemActivity != null)
		{
			listNameValue = listItemActivity.getListName();
			listNameValue = SPRestStringUtils.getListNameValueFromDisplayName(listItemActivity.getListName());
		}
		return listNameValue;
	}
	
	
	/**
	 * Returns null unless the activity exists and site collection, web name and list name are all
	 * non-empty. A fresh connection is built for each call, and the list is then looked up through
	 * the repository. Lookup failures such as an unknown title propagate as exceptions.
	 */
	protected SPList getSPList(Configuration owner) throws Exception
	{
		SPList spList = null;
		ListItemRestActivity listItemActivity = getListItemRestActivity(owner);
		if(listItemActivity != null)
		{
			SharePointRestConnection sharePointRestConnection = getSharePointRestConnection(owner);
			SPRestConnection spRestConnection = null;
			if(sharePointRestConnection != null && isSelectSharePointRestConnectionWebNameAndListName(owner))
			{
				spRestConnection = ConnectionUtils.getSPRestConnectionFromEMFModel(sharePointRestConnection);
				spRestConnection.setURL(sharePointRestConnection.getSharePointRestSiteCollection(),listItemActivity.getWebName());
				String listNameValue = SPRestStringUtils.getListNameValueFromDisplayName(listItemActivity.getListName());
				spList = getSPListCached(spRestConnection, listNameValue, listItemActivity);
			}
		}
		
		return spList;
	}
	
	/**
	 * Any exception while reading the config is printed and swallowed, so callers see null for
	 * both an error and a config of another activity type.
	 */
	protected ListItemRestActivity getListItemRestActivity(Configuration owner)
	{
		ListItemRestActivity listItemActivity = null;
		if (owner != null) {
			try {
				Object object = getDefaultEMFConfigObject(owner);
				if (object != null && (object instanceof ListItemRestActivity)) {
					listItemActivity = (ListItemRestActivity) object;
				}

			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		return listItemActivity;
	}
	
	
	/**
	 * True only when all three values are non-null and non-empty. For example, a set site
	 * collection and web with an empty list name gives false. A missing activity or connection
	 * also gives false.
	 */
	protected boolean isSelectSharePointRestConnectionWebNameAndListName(Configuration owner)
	{
		boolean isAllSelected = false;
		
		ListItemRestActivity listItemRestActivity = getListItemRestActivity(owner);
		if(listItemRestActivity != null)
		{
			SharePointRestConnection sharePointConnection = getSharePointRestConnection(owner);
			if(sharePointConnection != null)
			{
				
				boolean  isSelectSharedResource = !SPRestStringUtils.IsNullOrEmpty(sharePointConnection.getSharePointRestSiteCollection());
				boolean isSelectWebNames = !SPRestStringUtils.IsNullOrEmpty(listItemRestActivity.getWebName());
				boolean isSelectListNames = !SPRestStringUtils.IsNullOrEmpty(listItemRestActivity.getListName());
				
				
				if(isSelectSharedResource && isSelectWebNames && isSelectListNames)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		
		return isAllSelected;
	}
	
	
	
	
	/**
	 * Takes two repository steps, title to list ID and then ID to list object. A title with no ID
	 * throws a RuntimeException whose localized message names the title, so a null ID never
	 * reaches repo.getList.
	 */
	protected SPList getSPListCached(SPRestConnection connection, String listTitle,
			AbstractSharedConnectionActivity sharePointQueryActivity)
			throws Exception {
		SharePointRestMetaDataRepo repo = getSharePointRestMetaDataRepo(sharePointQueryActivity);
		String listID = ConvertUtils.getListIDFromTitle(connection, listTitle, repo);
		if (listID == null)
			throw new RuntimeException(SharedMessageBundle.ERROR_NO_LISTID.formatWithoutErrorCode(Locale.getDefault(), listTitle));

		SPList listObj = repo.getList(connection, listID);
		return listObj;
	}
	
	
	
	/**
	 * Builds ActivityOutput with a top-level Success flag and a Results element. Results holds
	 * zero or more Result entries, each with Success, an optional ErrorMessage and an optional
	 * Item that always carries an integer ID.
	 */
	@Override
	protected XSDElementDeclaration generateOutputType(Configuration owner) throws Exception {
		XSDElementDeclaration outputType = null;
		SPContentType contentType = this.getContentType(owner);
		if (contentType != null) {
			XSDSchema schema = createSchema(owner, NS_SUFFIX_OUTPUT);
			XSDModelGroup rootNode = createRootElement(schema, ActivityOutput, ActivityOutputType);

			XSDUtility.addSimpleTypeElement(rootNode, "Success", "boolean", 1, 1);

			XSDModelGroup resultsOutPut = XSDUtility.addComplexTypeElement(
					rootNode, "Results", "ResultsType", 1, 1,
					XSDCompositor.SEQUENCE_LITERAL);
			XSDModelGroup resultOutPut = XSDUtility.addComplexTypeElement(
					resultsOutPut, "Result", "ResultType", 0, -1,
					XSDCompositor.SEQUENCE_LITERAL);
			XSDUtility.addSimpleTypeElement(resultOutPut, "Success", "boolean", 1, 1);
			XSDUtility.addSimpleTypeElement(resultOutPut, "ErrorMessage", "string", 0, 1);
			XSDModelGroup itemOutPut = XSDUtility.addComplexTypeElement(resultOutPut, "Item", "ItemType", 0, 1, XSDCompositor.SEQUENCE_LITERAL);
			XSDUtility.addSimpleTypeElement(itemOutPut, "ID", "integer", 1, 1);

			SPFieldCollection fields = contentType.getFields();
			// Only fields shown on the new or edit form become Item children, and every other
			// field is left out. URL fields get the complex URLType. All other fields get their
			// mapped simple type as optional, nillable elements, so an empty field value can be
			// sent as nil.
			for (SPField field : fields.getSpFieldCollection()) {
				if (field.canShowInNewForm() || field.canShowInEditForm()) {
					if (field.getType() == SPFieldType.URL) {
						XSDSchemaHelper.createURLType(itemOutPut, field.getBWDisplayName(),"URLType");
					} else {
						String type = SPFieldTypeMapper.mapToInputClassXmlType(field);
						XSDUtility.addSimpleTypeElement(itemOutPut, field.getBWDisplayName(),
								type, 0, 1).setNillable(true);
					}
				}
			}

			// The schema is compiled before the root is resolved, so the declaration returned
			// comes from the compiled schema.
			outputType = resolveRootElement(schema, ActivityOutput);
			return outputType;
		}
		return outputType;
	}
}
