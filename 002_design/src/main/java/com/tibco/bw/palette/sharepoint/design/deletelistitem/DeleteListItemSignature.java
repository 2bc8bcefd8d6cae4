/*
 * Builds the input and output schemas for the Delete List Item activity. Both depend on
 * isCreateOutputAndInput, which needs list name, web name and shared connection all set. When they
 * are, the input takes an optional WebName and repeatable integer IDs. The output then gives an
 * overall Success flag and a Results sequence with one Result per item, each holding success, an
 * optional error message and the item ID. Otherwise the input is an empty ActivityInput root and
 * the output is null. The output never lists content type fields, so getContentType is not
 * supported here.
 */
package com.tibco.bw.palette.sharepoint.design.deletelistitem;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.generalsection.AbstractListItemSignature;
import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public class DeleteListItemSignature extends AbstractListItemSignature {

	public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/deletelistitem";

	@Override
	protected String getTargetNamespacePrefix() {
		return TARGET_NS;
	}

	/**
	 * Only checks that the three values are non-empty. Unlike the base class check, it reads the
	 * activity's shared connection value instead of the resource's site collection.
	 */
	protected boolean isCreateOutputAndInput(Configuration config) {
		boolean flag = false;
		ListItemActivity deleteListItem = getListItemActivity(config);
		if (!SPRestStringUtils.IsNullOrEmpty(deleteListItem.getListName()) && !SPRestStringUtils.IsNullOrEmpty(deleteListItem.getWebName()) && !SPRestStringUtils.IsNullOrEmpty(deleteListItem.getSharedConnection())) {
			flag = true;
		}
		return flag;
	}

	@Override
	protected XSDElementDeclaration generateInputType(Configuration config) {

		XSDElementDeclaration inputType = null;
		XSDSchema schema = createSchema(config, "Input");
		XSDModelGroup rootNode = createRootElement(schema, "ActivityInput", "ActivityInputType");

		// The root is built even when configuration is incomplete, so the input always resolves to
		// an ActivityInput element, possibly with no children.
		if (isCreateOutputAndInput(config)) {

			XSDUtility.addSimpleTypeElement(rootNode, "WebName", "string", 0, 1);
			// The upper bound of -1 is the same one used for the repeatable Result list, so one
			// call can carry several IDs.
			XSDUtility.addSimpleTypeElement(rootNode, "ID", "integer", 0, -1);

		}
		// Resolve the references to build the schema
		inputType = resolveRootElement(schema, "ActivityInput");
		return inputType;
	}

	@Override
	protected XSDElementDeclaration generateOutputType(Configuration config) throws Exception {

		XSDElementDeclaration outputType = null;

		// Returns null, not an empty schema, until the activity is configured.
		if (isCreateOutputAndInput(config)) {

			// Create original schema
			XSDSchema schema = createSchema(config, "Output");
			XSDModelGroup rootNode = createRootElement(schema, "ActivityOutput", "ActivityOutputType");

			XSDUtility.addSimpleTypeElement(rootNode, "Success", "boolean", 1, 1);
			XSDModelGroup resultsOutPut = XSDUtility.addComplexTypeElement(rootNode, "Results", "ResultsType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);
			XSDModelGroup resultOutPut = XSDUtility.addComplexTypeElement(resultsOutPut, "Result", "ResultType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);

			XSDUtility.addSimpleTypeElement(resultOutPut, "Success", "boolean", 1, 1);
			XSDUtility.addSimpleTypeElement(resultOutPut, "ErrorMessage", "string", 0, 1);

			XSDModelGroup itemOutPut = XSDUtility.addComplexTypeElement(resultOutPut, "Item", "ItemType", 0, 1, XSDCompositor.SEQUENCE_LITERAL);

			XSDUtility.addSimpleTypeElement(itemOutPut, "ID", "integer", 1, 1);

			// Resolve the references to build the schema
			outputType = resolveRootElement(schema, "ActivityOutput");
		}
		return outputType;
	}

	/**
	 * Override the method in the class <b>AbstractListItemSignature</b>
	 */
	@Override
	protected SPContentType getContentType(Configuration config) {

		// No code for this method because the contentType variable is useless in the method 'generateOutputType' of this
		// class 'DeleteListItemSignature'
		throw new UnsupportedOperationException();

	}

}
