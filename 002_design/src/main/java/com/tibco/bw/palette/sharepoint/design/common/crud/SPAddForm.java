/*
 * Contract for add-item forms: fill the given model group with the input schema for a content
 * type.
 */
package com.tibco.bw.palette.sharepoint.design.common.crud;

import com.tibco.bw.palette.sharepointrest.design.common.crud.SPForm;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDModelGroup;

public interface SPAddForm extends SPForm{
	void generateInputClass(XSDModelGroup inputType,
            final SPContentType contentType);
}
