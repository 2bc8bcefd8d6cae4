/*
 * Builds the update input schema for generic list items with the shared layout: an optional
 * WebName, a required Items group, and inside it FieldValues (bounds 0 and -1) holding the
 * content-type fields.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPUpdateGenericListItem extends SPUpdateItemForm
{
   
    public XSDModelGroup generateInputClass(XSDModelGroup rootInput, String listTitle, SPContentType contentType,  boolean uploadDoc)
    {
    	XSDUtility.addSimpleTypeElement(rootInput, "WebName", "string", 0, 1);
    	XSDModelGroup itemsInput =
            XSDUtility.addComplexTypeElement(rootInput, "Items", "ItemsType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);
    	XSDModelGroup fieldValuesInput = XSDUtility.addComplexTypeElement(itemsInput,
            "FieldValues", "FieldValuesType", 0, -1, XSDCompositor.SEQUENCE_LITERAL);
        // Field generation is left to the base class, so URL fields become URL/Description groups
        // and the other fields are nillable.
        super.generateInputFields(fieldValuesInput, listTitle, contentType);
        return rootInput;
    }

}
