/*
 * Shared helpers for list item activity signatures: reading the activity model, building a REST
 * connection and generating the output schema. Every helper starts from getListItemActivity, which
 * gives null when config is null, when the EMF object is another type, or when reading it throws.
 * getSPConnection and getSPList point a REST connection at the shared resource's site collection
 * plus the web name. getSPList also requires all three selections and loads the list through
 * getSPListCached. generateOutputType asks the subclass for a content type. If one exists, it
 * emits a fixed result envelope plus one item element per field visible in the new or edit form.
 */
package com.tibco.bw.palette.sharepoint.design.generalsection;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.XSDSchemaHelper;
import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.activities.SPFieldTypeMapper;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.enums.SPFieldType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public abstract class AbstractListItemSignature extends SPAbstractSignature {
	/**
	 * Get the content type info.
	 */
	protected abstract SPContentType getContentType(Configuration config) throws Exception;

	/**
	 * Exceptions from getDefaultEMFConfigObject are printed and swallowed, so callers see null
	 * rather than a failure.
	 */
	protected ListItemActivity getListItemActivity(Configuration config) {
		ListItemActivity listItemActivity = null;
		if (config != null) {
			Object object;
			try {
				object = getDefaultEMFConfigObject(config);
				if (object != null && object instanceof ListItemActivity) {
					listItemActivity = (ListItemActivity) object;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return listItemActivity;
	}

	protected String getWebName(Configuration config) {
		String webNameValue = null;
		ListItemActivity listItemActivity = this.getListItemActivity(config);
		if (listItemActivity != null) {
			webNameValue = listItemActivity.getWebName();
		}
		return webNameValue;
	}

	protected String getListNameValue(Configuration config) {
		String listNameValue = null;
		ListItemActivity listItemActivity = this.getListItemActivity(config);
		if (listItemActivity != null) {
			listNameValue = listItemActivity.getListName();
			// The value actually returned is derived from the display name through
			// SPRestStringUtils.
			listNameValue = SPRestStringUtils.getListNameValueFromDisplayName(listItemActivity.getListName());
		}
		return listNameValue;
	}

	protected SPRestConnection getSPConnection(Configuration config) {
		SPRestConnection spConnection = null;
		SharePointConnection sharedResource = this.getSharePointConnection(config);
		String webName = this.getWebName(config);
		// A connection is built only when both the shared resource and the web name are present;
		// otherwise callers get null.
		if (sharedResource != null && webName != null) {
			spConnection = ConnectionUtils.getSPConnectionFromEMFModel(sharedResource);
			// The URL joins the resource's site collection with the activity's web name.
			spConnection.setURL(sharedResource.getSharePointSiteCollection(), webName);
		}
		return spConnection;
	}

	protected SPList getSPList(Configuration config) throws Exception {
		SPList spList = null;
		ListItemActivity listItemActivity = this.getListItemActivity(config);
		if (listItemActivity != null) {
			SharePointConnection sharePointConnection = this.getSharePointConnection(config);
			SPRestConnection spConnection = null;
			// Unlike getSPConnection, this path also requires a non-empty site collection and list
			// name before connecting.
			if (sharePointConnection != null && this.isSelectSharePointConnectionWWebNameAndListName(config)) {
				spConnection = ConnectionUtils.getSPConnectionFromEMFModel(sharePointConnection);
				spConnection.setURL(sharePointConnection.getSharePointSiteCollection(), listItemActivity.getWebName());
				String listNameValue = SPRestStringUtils.getListNameValueFromDisplayName(listItemActivity.getListName());
				// The list is fetched through getSPListCached from the base class rather than by a
				// direct call on the connection.
				spList = this.getSPListCached(spConnection, listNameValue, listItemActivity);
			}
		}
		return spList;
	}

	/**
	 * judge whether the user has selected the three necessary attributes, site resource, web name and list name.
	 */
	protected boolean isSelectSharePointConnectionWWebNameAndListName(Configuration config) {

		// Stays false when the activity or the shared resource is missing. For example, site
		// collection set, web name set but list name empty also gives false.
		boolean isAllSelected = false;
		ListItemActivity listItemActivity = this.getListItemActivity(config);
		if (listItemActivity != null) {
			SharePointConnection sharePointConnection = this.getSharePointConnection(config);
			if (sharePointConnection != null) {
				boolean isSelectSharedResource = !SPRestStringUtils.IsNullOrEmpty(sharePointConnection.getSharePointSiteCollection());
				boolean isSelectWebNames = !SPRestStringUtils.IsNullOrEmpty(listItemActivity.getWebName());
				boolean isSelectListNames = !SPRestStringUtils.IsNullOrEmpty(listItemActivity.getListName());
				if (isSelectSharedResource && isSelectWebNames && isSelectListNames) {
					return true;
				}
				return false;
			}
		}
		return isAllSelected;
	}

	/**
	 * Builds the output schema with one item element per field of the content type.
	 */
	@Override
	protected XSDElementDeclaration generateOutputType(Configuration config) throws Exception {

		XSDElementDeclaration outputType = null;
		// Subclass hook: an exception propagates to the caller, and null skips the output schema
		// entirely.
		SPContentType contentType = this.getContentType(config);
		if (contentType != null) {
			// Create original schema
			XSDSchema schema = createSchema(config, "Output");
			XSDModelGroup rootNode = createRootElement(schema, "ActivityOutput", "ActivityOutputType");

			XSDUtility.addSimpleTypeElement(rootNode, "Success", "boolean", 1, 1);
			XSDModelGroup resultsOutPut = XSDUtility.addComplexTypeElement(rootNode, "Results", "ResultsType", 1, 1,
					XSDCompositor.SEQUENCE_LITERAL);
			XSDModelGroup resultOutPut = XSDUtility.addComplexTypeElement(resultsOutPut, "Result", "ResultType", 0, -1,
					XSDCompositor.SEQUENCE_LITERAL);

			XSDUtility.addSimpleTypeElement(resultOutPut, "Success", "boolean", 1, 1);
			XSDUtility.addSimpleTypeElement(resultOutPut, "ErrorMessage", "string", 0, 1);

			XSDModelGroup itemOutPut = XSDUtility.addComplexTypeElement(resultOutPut, "Item", "ItemType", 0, 1,
					XSDCompositor.SEQUENCE_LITERAL);

			XSDUtility.addSimpleTypeElement(itemOutPut, "ID", "integer", 1, 1);

			SPFieldCollection fields = contentType.getFields();
			for (SPField field : fields) {
				// Fields shown in neither the new nor the edit form are left out; a field visible
				// in only one of them is kept.
				if (!field.canShowInNewForm() && !field.canShowInEditForm()) {
					continue;
				}
				// URL fields become a complex URLType element. All other fields become optional
				// simple elements typed by SPFieldTypeMapper.
				if (field.getType() == SPFieldType.URL) {
					XSDSchemaHelper.createURLType(itemOutPut, field.getBWDisplayName(), "URLType");
				} else {
					String type = SPFieldTypeMapper.mapToInputClassXmlType(field);
					// Nillable, so an item can report an empty value for a field.
					XSDUtility.addSimpleTypeElement(itemOutPut, field.getBWDisplayName(), type, 0, 1).setNillable(true);
				}
			}

			// Resolve the references to build the schema
			outputType = resolveRootElement(schema, "ActivityOutput");
		}
		return outputType;
	}

}
