/*
 * Builds a fixed input schema for adding a document link item: optional WebName and RootFolder,
 * then exactly one Items containing exactly one FieldValues with required Name and URL strings.
 * The content type's fields are never consulted, and none of the inherited file-upload inputs
 * appear.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPAddDocumentLinkListItem extends SPAddDocumentListItem {
    private static final String INPUT_Name = "Name";
    private static final String INPUT_URL = "URL";

    @Override
    public void generateInputClass(XSDModelGroup inputType,
                                   SPContentType contentType) {
        XSDUtility.addSimpleTypeElement(inputType, SPAddItemForm.INPUT_DynamicSubWebURL,
                "string", 0, 1);
        XSDUtility.addSimpleTypeElement(inputType, SPAddItemForm.INPUT_RootFolder,
                "string", 0, 1);

        // Items and FieldValues both use minOccurs 1 because Name and URL are always required.
        XSDModelGroup itemType = XSDUtility.addComplexTypeElement(inputType,
                "Items", "ItemsType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);// construct
        // Items

        XSDModelGroup fieldsType = XSDUtility.addComplexTypeElement(itemType,
                "FieldValues", "FieldValuesType", 1, 1,
                XSDCompositor.SEQUENCE_LITERAL);// construct FieldValues

        XSDUtility.addSimpleTypeElement(fieldsType, INPUT_Name, "string",
                1, 1);
        XSDUtility.addSimpleTypeElement(fieldsType, INPUT_URL, "string",
                1, 1);
    }
}
