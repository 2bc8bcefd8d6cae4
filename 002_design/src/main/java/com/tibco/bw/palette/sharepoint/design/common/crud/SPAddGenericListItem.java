/*
 * Builds the add-item input schema for a generic list, with the same layout as SPAddFolder. It has
 * optional WebName and RootFolder, and an Items element required only if some new-form field is
 * required. Items holds a FieldValues group (maxOccurs argument -1) filled from the content type's
 * new-form fields.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPAddGenericListItem extends SPAddItemForm {
    @Override
    public void generateInputClass(XSDModelGroup inputType, SPContentType contentType) {
        XSDUtility.addSimpleTypeElement(inputType, SPAddItemForm.INPUT_DynamicSubWebURL, "string", 0, 1);
        XSDUtility.addSimpleTypeElement(inputType, SPAddItemForm.INPUT_RootFolder, "string", 0, 1);

		boolean isRequired = false;
		// A null content type or field collection skips the check and leaves Items optional.
		if (contentType != null && contentType.getFields() != null)
			isRequired = isItemsNodeRequiredOfInputTab(contentType.getFields());
		int minOccurs = isRequired ? 1 : 0;
		XSDModelGroup itemsType = XSDUtility.addComplexTypeElement(inputType,
				"Items", "ItemsType", minOccurs, 1, XSDCompositor.SEQUENCE_LITERAL);// construct Items
		XSDModelGroup fieldValuesInput = XSDUtility.addComplexTypeElement(itemsType, "FieldValues", 
				"FieldValuesType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);// construct FieldValues
		  
		super.generateInputFields(fieldValuesInput, contentType);
    }
}
