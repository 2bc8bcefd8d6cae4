/*
 * Provides the OData page of the select-list-item activity. doCreateControl lays out a read-only
 * select box with a button, filter and order-by boxes, and a hidden field-types box. initBindings
 * shows and binds these only when the activity's source is Constants.ODATA; otherwise it hides the
 * page and empties the boxes. In OData mode the hidden box is refilled through
 * getFieldsTypesValue, which takes the connection from getEMFSharePointRestConnection, points it
 * at the activity's web and reads the list's fields.
 */
package com.tibco.bw.palette.sharepointrest.design.selectlistitemrest;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.SharePointRestSignatureHelper;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AbstractSharedConnectionActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SelectListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPField;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPFieldCollection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SelectListItemRestODataSection extends
		SPRestCrudAbstractGeneralSection {

	protected Composite parent;
	protected Text selectText;
	private Button btnSelect;
	protected Text filterText;
	protected Text orderByText;
	
	/**
	 * Kept across initBindings calls: it is set true once an OData select value exists and reset
	 * only when the source is not OData. In OData mode an emptied select box therefore does not
	 * disable the controls again.
	 */
	private boolean ODATAControlsEnabled = false;
	protected Text fieldsTypesText;

	@Override
	protected Class<?> getModelClass() {
		return SelectListItemRest.class;
	}

	@Override
	protected void initBindings() {

		// A null source takes the else branch, the same as any source other than OData.
		if (((SelectListItemRest) getInput()).getSource() != null
				&& ((SelectListItemRest) getInput()).getSource().equals(
						Constants.ODATA)) {

			getBindingManager()
					.bind(selectText, getInput(),
							SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST__SELECT);

			getBindingManager()
					.bind(filterText, getInput(),
							SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST__FILTER);

			getBindingManager()
					.bind(orderByText, getInput(),
							SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST__ORDER_BY);

			getBindingManager().bind(
					fieldsTypesText,
					getInput(),
					SharepointRestPackage.Literals.SELECT_LIST_ITEM_REST__FIELDS_TYPES);

			if (!selectText.getText().equals("")) {
				ODATAControlsEnabled = true;
			}

			parent.setVisible(true);
			
			// Overwrites the bound fieldsTypes text with the field list read from list metadata
			// each time the page is bound in OData mode; a failed lookup makes it an empty string.
			fieldsTypesText.setText(getFieldsTypesValue());
		} else {
			parent.setVisible(false);
			ODATAControlsEnabled = false;
			// Emptying the boxes means no OData text stays in the hidden page when another source
			// is chosen.
			selectText.setText("");
			filterText.setText("");
			orderByText.setText("");
			fieldsTypesText.setText("");
		}

		selectText.setEnabled(ODATAControlsEnabled);
		filterText.setEnabled(ODATAControlsEnabled);
		orderByText.setEnabled(ODATAControlsEnabled);
	}

	@Override
	protected Composite doCreateControl(Composite root) {
		parent = BWFieldFactory.getInstance().createComposite(root, 2);

		// select
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.SELECTLISTITEM_ODATA_SELECT_FIELDS, true);
		Composite selectButtonCompsite = LayoutUtils.createSubComposite(parent,
				2);

		selectText = BWFieldFactory.getInstance().createDescriptionTextBox(
				selectButtonCompsite, false);
		GridData descriptionTextLayoutData = createDescriptionTextBoxLayoutData();
		selectText.setLayoutData(descriptionTextLayoutData);
		// The select list cannot be typed in; its value comes through the binding or from the
		// SelectSchemaAdapter attached to the button below, which receives the shell and this
		// section.
		selectText.setEditable(false);

		btnSelect = BWFieldFactory.getInstance().createButton(
				selectButtonCompsite,
				Messages.SELECTLISTITEM_ODATA_SELECT_BUTTON,
				Messages.SELECTLISTITEM_ODATA_SELECT_BUTTON, null);
		GridData buttonLayoutData = createButtonLayoutData();
		btnSelect.setLayoutData(buttonLayoutData);
		btnSelect.addSelectionListener(new SelectSchemaAdapter(
				root.getShell(), this));

		// filter
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.SELECTLISTITEM_ODATA_FILTER, false);
		filterText = BWFieldFactory.getInstance().createDescriptionTextBox(
				parent, false);
		GridData textBoxLayoutData = createTextBoxLayoutData();
		filterText.setLayoutData(textBoxLayoutData);

		BWFieldFactory.getInstance().createLabel(parent,
				Messages.SELECTLISTITEM_ODATA_ORDERBY, false);
		orderByText = BWFieldFactory.getInstance().createDescriptionTextBox(
				parent, false);
		orderByText.setLayoutData(createTextBoxLayoutData());

		// An empty one-column sub-composite fills the label cell, so the hidden field-types box
		// lands in the second grid column.
		LayoutUtils.createSubComposite(parent, 1);
		
		fieldsTypesText = BWFieldFactory.getInstance().createDescriptionTextBox(
				parent, false);
		fieldsTypesText.setLayoutData(createTextBoxLayoutData());
		// Hidden holder for the list of filterable fields; it is bound to the fieldsTypes
		// attribute, so the value is stored with the activity.
		fieldsTypesText.setVisible(false);

		return parent;
	}
	
	/**
	 * Builds a comma-separated list of "name type" pairs for each field of the configured list
	 * that canShowInODataFilter allows, in collection order. For example, fields Title and Created
	 * whose types print as Text and DateTime give "Title Text,Created DateTime". A failure
	 * resolving the list ID or reading the list is printed and yields an empty string, as does a
	 * list with no such fields.
	 */
	public String getFieldsTypesValue() {
		EObject model = this.getInput();
		String sharePointRestSchemaProjectFullPath = EclipsePlatFormUtils
				.getCurrentProjectFullPath(model);

		SharePointRestMetaDataRepo metaDataRepo = new SharePointRestMetaDataRepoCache(
				sharePointRestSchemaProjectFullPath);
		
		SPRestConnection connection = ConnectionUtils
				.getSPRestConnectionFromSharedResUI(this
						.getEMFSharePointRestConnection());
		
		// Re-sets the connection URL together with the activity's web name, so the list lookups
		// below use that web.
		connection.setURL(connection.getURL(),
				((SelectListItemRest) model).getWebName());
		
		// The stored list name is a display name; it is converted to the list name value, resolved
		// to a list ID, and that ID is what getList uses.
		String listName = SPRestStringUtils
				.getListNameValueFromDisplayName((((SelectListItemRest) model)
						.getListName()));

		SPList splist = null;
		try {
			String listID = ConvertUtils.getListIDFromTitle(connection,
					listName, metaDataRepo);
			splist = metaDataRepo.getList(connection, listID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<String> fieldsData = new ArrayList<String>();
		if (splist != null) {

			SPFieldCollection collection = splist.getFields();

			List<SPField> fieldsCollection = collection.getSpFieldCollection();

			for (SPField spField : fieldsCollection) {
				if (spField.canShowInODataFilter()) {
					fieldsData.add(new StringBuilder(String.valueOf(spField.getName()))
							.append(" ").append(spField.getType().toString())
							.toString());
				}
			}
		}

		String fieldsTypesValue = "";
		if (fieldsData.size() > 0) {
			fieldsTypesValue = SPRestStringUtils.join(
					fieldsData.toArray(new String[fieldsData.size()]), ",");
		}
		
		return fieldsTypesValue;
	}
	
	/**
	 * Finds the SharePointRestConnection of the shared resource the activity refers to and returns
	 * it after ConnectionUtils.resolveGV. The input must be an AbstractSharedConnectionActivity,
	 * or the cast fails.
	 */
	public SharePointRestConnection getEMFSharePointRestConnection() {
		AbstractSharedConnectionActivity abstractSharePointRestObject = (AbstractSharedConnectionActivity) this
				.getInput();

		SharePointRestConnection sharePointRestConnection = SharePointRestSignatureHelper
				.getCurrentConnectionFromSharedResource(
						abstractSharePointRestObject,
						abstractSharePointRestObject.getSharedConnection());

		return ConnectionUtils
				.resolveGV(sharePointRestConnection);
	}
}
