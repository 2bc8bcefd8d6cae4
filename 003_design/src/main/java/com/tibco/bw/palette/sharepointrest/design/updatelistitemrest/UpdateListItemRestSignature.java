/*
 * Generates the input XML schema of the update-list-item activity from its configuration.
 * generateInputType always creates and resolves an "ActivityInput" root. It adds fields through an
 * SPUpdateForm only when the connection, list name, list object, content type and form are all
 * non-null. The content type is looked up only when the model names one and the connection, web
 * and list are selected. The model's upload-document flag is passed to the form.
 */
package com.tibco.bw.palette.sharepointrest.design.updatelistitemrest;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepointrest.design.common.crud.SPFormFactory;
import com.tibco.bw.palette.sharepointrest.design.common.crud.SPUpdateForm;
import com.tibco.bw.palette.sharepointrest.design.generalsection.AbstractListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.UpdateListItemRest;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

/**
 * This class is used for UpdateListItemRest Signature which builds the Schema as per the Configuration provided.
 *    
 *
 */
public class UpdateListItemRestSignature extends
		AbstractListItemRestSignature {

	/**
	 * Holds the Static Variable for UpdateListItems Namespace.
	 */
	public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/updatelistitemrest";

	/**
	 * Returns the namespace constant above, not a short prefix.
	 */
	@Override
	protected String getTargetNamespacePrefix() {
		return TARGET_NS;
	}
	
	/**
	 * Returns null when the configuration holds no list-item activity, the connection is null, or
	 * the content type, connection, web or list is not selected. Otherwise it does a cached lookup
	 * by list name value and content type name.
	 */
	@Override
	protected SPContentType getContentType(Configuration config) throws Exception 
	{	
		SPContentType contentType = null;
        ListItemRestActivity listItemActivity =  getListItemRestActivity(config);
        if(listItemActivity != null)
        {
        	SPRestConnection spConnection = getSPRestConnection(config);
	    	if(selectAllDropListCustomView(config) && spConnection != null)
			{
	    		contentType = getListContentTypeCached(spConnection, getListNameValue(config),getContentTypeName(config), listItemActivity);
			}
        }

		return contentType;
	}
	protected XSDElementDeclaration generateInputType(Configuration config) throws Exception
	{
		XSDElementDeclaration inputType = null;
        SPRestConnection spConnection = getSPRestConnection(config);
        XSDSchema schema = createSchema(config, "Input");
        XSDModelGroup rootNode = createRootElement(schema, "ActivityInput", "ActivityInputType");

        if(spConnection != null)
        {
        	String listNameValue = getListNameValue(config);
        	if(!SPRestStringUtils.IsNullOrEmpty(listNameValue))
        	{
				SPList listObj = getSPList(config);
				if(listObj != null)
				{
					SPContentType contentType = getContentType(config);
					if(contentType != null)
					{
						// The factory builds the form from the list and its content type; a null
						// form leaves the root empty.
						SPUpdateForm form = SPFormFactory.getInstance().getUpdateItemForm(listObj,contentType);
						if(form!=null)
						{
							// The form receives the list name value, the resolved content type and
							// the model's upload-document flag.
							form.generateInputClass(rootNode,listNameValue,contentType, isUploadDocument(config));
							
						}
					}
				}
        	}
		}
        // The root is resolved whichever check above stopped early, so callers always get the
        // element declaration even when it has no fields.
        inputType = resolveRootElement(schema, "ActivityInput");
		return inputType;
	}
	
    /**
     * Returns false when the configuration does not hold an UpdateListItemRest.
     */
    private boolean isUploadDocument(Configuration config)
    {	
    	boolean uploadDocument = false;
		UpdateListItemRest updateListItem = getUpdateListItemRest(config);
		if(updateListItem != null)
		{
			return updateListItem.isUploadDocument();
		}
		return uploadDocument;
    }
    
    /**
     * Returns an empty string unless the model names a content type.
     */
    private String getContentTypeName(Configuration config)
    {
    	String contentType = "";
		UpdateListItemRest updateListItemRest = getUpdateListItemRest(config);
		if(updateListItemRest != null && isSelectContentType(config))
		{
			return updateListItemRest.getContentType();
		}
		return contentType;
    }

    /**
     * True only when both a content type and the connection, web and list selections are present.
     */
    private boolean selectAllDropListCustomView(Configuration config)
    {
    	if(isSelectContentType(config) && isSelectSharePointRestConnectionWebNameAndListName(config))
    	{
    		return true;
    	}
    	return false;
    }
    
	/**
	 * True when the model's content type string is neither null nor empty.
	 */
	private boolean isSelectContentType(Configuration config)
	{
		UpdateListItemRest updateListItemRest = getUpdateListItemRest(config);
		return !SPRestStringUtils.IsNullOrEmpty(updateListItemRest.getContentType());
	}
	
	/**
	 * Returns null when the configured activity is missing or of another type.
	 */
	private UpdateListItemRest getUpdateListItemRest(Configuration config)
	{
		UpdateListItemRest updateListItemRest = null;
		Object object = getListItemRestActivity(config);
		if(object != null && object instanceof UpdateListItemRest)
		{
			updateListItemRest = (UpdateListItemRest)object;
		}
		return updateListItemRest;
	}
	
}
