/*
 * Builds a fixed add-item input for wiki pages: optional WebName and RootFolder, then required
 * Items and FieldValues holding one required Name string. The content type is ignored, and
 * SPFormFactory picks this form for any list whose server template is WebPageLibrary.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPAddWikiPage extends SPAddDocumentListItem
{
	private final static String INPUT_Name = "Name";
	
	@Override
	public void generateInputClass(XSDModelGroup  inputType,
			SPContentType contentType)
	{
		XSDUtility.addSimpleTypeElement(inputType, "WebName", "string", 0, 1);
		XSDUtility.addSimpleTypeElement(inputType, "RootFolder", "string", 0, 1);	
		XSDModelGroup itemType =   XSDUtility.addComplexTypeElement(inputType, "Items", "ItemsType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);
		XSDModelGroup  fieldsType =XSDUtility.addComplexTypeElement(itemType, "FieldValues", "FieldValuesType", 1, 1, XSDCompositor.SEQUENCE_LITERAL);

		XSDUtility.addSimpleTypeElement(fieldsType, INPUT_Name, "string", 1, 1);	
	}

}
