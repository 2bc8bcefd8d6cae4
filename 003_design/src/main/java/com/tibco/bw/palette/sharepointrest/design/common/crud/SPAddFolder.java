/*
 * Builds the add-folder input: optional WebName and RootFolder, an Items element that is required
 * only when some new-form field is required, and an optional FieldValues sequence with upper bound
 * -1. FieldValues is filled by the parent's new-form field generator.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPAddFolder extends SPAddItemForm {
	@Override
	public void generateInputClass(XSDModelGroup inputTypeGroupModel, SPContentType contentType) {

		XSDUtility.addSimpleTypeElement(inputTypeGroupModel, "WebName", "string", 0, 1);
		XSDUtility.addSimpleTypeElement(inputTypeGroupModel, "RootFolder", "string", 0, 1);

		boolean isRequired = false;

		// With a null content type or null fields, isRequired stays false and Items gets minOccurs
		// 0.
		if (contentType != null && contentType.getFields() != null) {
			isRequired = isItemsNodeRequiredOfInputTab(contentType.getFields());
		}

		int minOccurs = isRequired ? 1 : 0;

		XSDModelGroup itemsType = XSDUtility.addComplexTypeElement(inputTypeGroupModel, INPUT_Items, SPForm.INPUT_ItemsType, minOccurs, 1, XSDCompositor.SEQUENCE_LITERAL);

		XSDModelGroup fieldValuesInput = XSDUtility.addComplexTypeElement(itemsType, INPUT_FieldValues, INPUT_FieldValuesType, 0, -1, XSDCompositor.SEQUENCE_LITERAL);

		// Uses the parent generator, which filters on canShowInNewForm and renders URL fields as
		// nested URL/Description types.
		super.generateInputFields(fieldValuesInput, contentType);

	}

}
