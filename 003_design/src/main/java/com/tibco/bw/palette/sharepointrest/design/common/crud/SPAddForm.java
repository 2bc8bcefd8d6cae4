/*
 * Contract for forms that write an add-item input schema into a given model group for a content
 * type.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDModelGroup;

public interface SPAddForm extends SPForm {
	public void generateInputClass(XSDModelGroup inputTypeGroupModel, SPContentType contentType);
}
