/*
 * Adds a URL field to a schema as an optional complex element named after the field. Its type name
 * is that name plus "Type", so a field named Link gives LinkType. The element contains optional,
 * nillable URL and Description strings.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.design.util.XSDUtility;

import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDModelGroup;

public class SPCrudItemForm {
	
	
	public  void createURLType(XSDModelGroup fieldInput,String fieldDisplayNames){
		String urlTypeStr="URL";
		String descriptionTypeStr="Description";
		String stringType="string";
		XSDModelGroup urlInput = XSDUtility.addComplexTypeElement(fieldInput, fieldDisplayNames, 
				new StringBuffer(fieldDisplayNames).append("Type").toString(), 0, 1, 
				XSDCompositor.SEQUENCE_LITERAL);
		XSDUtility.addSimpleTypeElement(urlInput, urlTypeStr, stringType, 0, 1).setNillable(true);
		XSDUtility.addSimpleTypeElement(urlInput, descriptionTypeStr,stringType , 0, 1).setNillable(true);
		
	}
}
