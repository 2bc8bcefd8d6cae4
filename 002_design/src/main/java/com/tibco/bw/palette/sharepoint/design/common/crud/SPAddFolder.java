/*
 * Builds the input schema for adding a folder: optional WebName and RootFolder strings, then an
 * Items element. Items is required only when some new-form field of the content type is required.
 * It holds a FieldValues group with minOccurs 0 and a maxOccurs argument of -1, filled by
 * SPAddItemForm's field generation.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPAddFolder extends SPAddItemForm {
	
	
	@Override
	public void generateInputClass(XSDModelGroup inputTypeGroupModel,
			SPContentType contentType) {
		final String nullableTypeValue = "string";
		XSDUtility.addSimpleTypeElement(inputTypeGroupModel, SPAddItemForm.INPUT_DynamicSubWebURL,
				nullableTypeValue, 0, 1);
		XSDUtility.addSimpleTypeElement(inputTypeGroupModel, SPAddItemForm.INPUT_RootFolder,
				nullableTypeValue, 0, 1);

		boolean isRequired = false;
		// A null content type or field collection leaves Items optional, with minOccurs 0.
		if (contentType != null && contentType.getFields() != null)
			isRequired = isItemsNodeRequiredOfInputTab(contentType.getFields());
		int minOccurs = isRequired ? 1 : 0;
		XSDModelGroup itemsType = XSDUtility.addComplexTypeElement(inputTypeGroupModel,
				"Items", "ItemsType", minOccurs, 1, XSDCompositor.SEQUENCE_LITERAL);// construct Items
		XSDModelGroup fieldValuesInput = XSDUtility.addComplexTypeElement(itemsType, "FieldValues", 
				"FieldValuesType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);// construct FieldValues
		
		super.generateInputFields(fieldValuesInput, contentType);
	}
}
