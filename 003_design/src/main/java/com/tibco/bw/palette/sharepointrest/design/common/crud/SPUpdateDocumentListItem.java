/*
 * Builds the update input for a document item. With uploadDoc set, it adds an optional local file
 * path and base64 content and names the container Item of type ItemType. Without it, the container
 * is Items of type ItemsType. Either container gets an optional FieldValues sequence with upper
 * bound -1, filled by the update generator in SPUpdateItemForm.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPUpdateDocumentListItem extends SPUpdateItemForm {
	private static final String INPUT_FileContent = "FileContent";
	private static final String INPUT_LocalFileLocation = "LocalFileLocation";

	protected static final String INPUT_BaseName = "BaseName";
	protected static final String Reserved_FileLeafRef = "FileLeafRef";

	@Override
	public XSDModelGroup 	generateInputClass(XSDModelGroup rootInput, String listTitle, SPContentType contentType, boolean uploadDoc) {
		// Unlike the add forms, no RootFolder element is written for updates.
		XSDUtility.addSimpleTypeElement(rootInput, "WebName", "string", 0, 1);

		XSDModelGroup itemsInput = null;

		if (uploadDoc) {
			XSDUtility.addSimpleTypeElement(rootInput, INPUT_LocalFileLocation, "string", 0, 1);
			XSDUtility.addSimpleTypeElement(rootInput, INPUT_FileContent, "base64Binary", 0, 1);
			// The singular Item container is used only when file content can be supplied.
			itemsInput = XSDUtility.addComplexTypeElement(rootInput, SPUpdateItemForm.INPUT_Item, INPUT_ItemType, 1, 1, XSDCompositor.SEQUENCE_LITERAL);
		} else {

			itemsInput = XSDUtility.addComplexTypeElement(rootInput, INPUT_Items, "ItemsType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);
		}
		XSDModelGroup fieldValuesInput = XSDUtility.addComplexTypeElement(itemsInput, "FieldValues", "FieldValuesType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);
		super.generateInputFields(fieldValuesInput, listTitle, contentType);
		// Returns the same group it was given, now extended.
		return rootInput;
	}

}
