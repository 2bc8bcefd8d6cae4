/*
 * Contract for update forms that add an activity's input elements under a root model group and
 * return that same group.
 */
package com.tibco.bw.palette.sharepointrest.design.common.crud;

import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;

import org.eclipse.xsd.XSDModelGroup;

public interface SPUpdateForm extends SPForm
{
	
    public XSDModelGroup generateInputClass(XSDModelGroup rootInput, String listTitle, SPContentType contentType,
        boolean uploadDoc);	
	
}
