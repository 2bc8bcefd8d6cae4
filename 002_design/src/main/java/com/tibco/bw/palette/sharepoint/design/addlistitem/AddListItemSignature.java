/*
 * Computes the input schema of the add-list-item activity from its configuration. The schema's
 * element content is derived from the SharePoint list and content type chosen in the activity. A
 * content type is resolved only when a content type, web and list are all configured and a
 * connection can be built. Only then does an add form generate the fields under the ActivityInput
 * root. In every other case ActivityInput is produced without those fields.
 */
package com.tibco.bw.palette.sharepoint.design.addlistitem;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.common.crud.SPAddForm;
import com.tibco.bw.palette.sharepoint.design.common.crud.SPFormFactory;
import com.tibco.bw.palette.sharepoint.design.generalsection.AbstractListItemSignature;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

/**
 * 
 * This is used to calculate the input, output types of the
 * {@link AddListItem}.
 * 
 */
public class AddListItemSignature extends AbstractListItemSignature {
	// the Target NS
	public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/addlistitem";

	@Override
	protected String getTargetNamespacePrefix() {
		// The namespace string is returned as the target namespace prefix used by the base class
		// when it builds the schemas.
		return TARGET_NS;
	}

	// get the concrete AddListItem
	private AddListItem getAddListItem(Configuration config) {
		AddListItem addListItem = null;
		Object object = this.getListItemActivity(config);
		// Returns null when the configured list item activity is missing or is not an AddListItem.
		if ((object != null) && (object instanceof AddListItem)) {
			addListItem = (AddListItem) object;
		}
		return addListItem;
	}

	// judge if the contenttype is configured
	private boolean isSelectContentType(Configuration config) {
		AddListItem addListItem = this.getAddListItem(config);
		// A null or empty content type counts as not selected.
		return !SPRestStringUtils.IsNullOrEmpty(addListItem.getContentType());
	}

	// judge if web name, list name and content type are all configured
	private boolean selectAllDropListCustomView(Configuration config) {
		// Both the content type and the isSelectSharePointConnectionWWebNameAndListName check must
		// pass.
		if (this.isSelectContentType(config)
				&& this.isSelectSharePointConnectionWWebNameAndListName(config)) {
			return true;
		}
		return false;
	}

	// get the raw content type name configured in the GUI
	private String getContentTypeName(Configuration config) {
		// Returns an empty string instead of null when no content type is configured.
		String contentType = "";
		AddListItem addListItem = this.getAddListItem(config);
		if (addListItem != null && this.isSelectContentType(config)) {
			return addListItem.getContentType();
		}
		return contentType;
	}

	@Override
	protected SPContentType getContentType(Configuration config)
			throws Exception {
		SPContentType contentType = null;
		ListItemActivity listItemActivity = this.getListItemActivity(config);
		if (listItemActivity != null) {
			SPRestConnection spConnection = this.getSPConnection(config);
			// The content type is looked up only when all three selections exist and the
			// connection could be built. Otherwise null is returned.
			if (this.selectAllDropListCustomView(config)
					&& spConnection != null) {
				// The lookup uses the list's value name rather than its display name, together
				// with the raw content type name from the activity.
				contentType = this.getListContentTypeCached(spConnection, this
						.getListNameValue(config), this.getContentTypeName(config), listItemActivity);
			}
		}
		return contentType;
	}

	@Override
	protected XSDElementDeclaration generateInputType(Configuration config)
			throws Exception {
		XSDElementDeclaration inputType = null;
		SPRestConnection spConnection = this.getSPConnection(config);
		// The schema is created for the "Input" side, and the root group ActivityInput of type
		// ActivityInputType is filled in below.
		XSDSchema schema = this.createSchema(config, "Input");
		XSDModelGroup rootNode = this.createRootElement(schema,
				"ActivityInput", "ActivityInputType");
		if (spConnection == null) {
			// If connection is broken, only the ActivityInput element
			// should be generated and not the complexType under it.
		} else {
			// Each step requires the previous one: a non-empty list name, a resolved list, a
			// resolved content type and a non-null add form. The form's fields are added only if
			// all four succeed.
			String listNameValue = this.getListNameValue(config);
			if (!SPRestStringUtils.IsNullOrEmpty(listNameValue)) {
				SPList listObj = this.getSPList(config);
				if (listObj != null) {
					SPContentType contentType = this.getContentType(config);
					if (contentType != null) {
						SPAddForm form = SPFormFactory.getInstance()
								.getAddNewItemForm(listObj, contentType);
						if (form != null) {
							form.generateInputClass(rootNode, contentType);
						}
					}
				}
			}
		}
		// The ActivityInput element is resolved from the schema in every branch, with or without
		// generated fields.
		inputType = this.resolveRootElement(schema, "ActivityInput");
		return inputType;
	}

}
