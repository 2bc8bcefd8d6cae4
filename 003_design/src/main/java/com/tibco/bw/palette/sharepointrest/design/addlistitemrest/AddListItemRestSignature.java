/*
 * Builds the XSD input schema for the add-list-item activity. generateInputType always creates an
 * ActivityInput root. Only when a connection, a list name, the list object and a content type are
 * all resolved does it let an add form, built from the list and content type, generate the item
 * fields beneath that root. The content type is looked up through a cached call, and only when the
 * site, list and content type are all selected in the configuration.
 */
package com.tibco.bw.palette.sharepointrest.design.addlistitemrest;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepointrest.design.common.crud.SPAddForm;
import com.tibco.bw.palette.sharepointrest.design.common.crud.SPFormFactory;
import com.tibco.bw.palette.sharepointrest.design.generalsection.AbstractListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AddListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public class AddListItemRestSignature extends AbstractListItemRestSignature {

    /**
     * Returned by getTargetNamespacePrefix as the namespace of the generated schema.
     */
    public static final String TARGET_NS ="http://www.tibco.com/namespaces/tnt/plugins/addlistitemrest"; 

    @Override
    protected String getTargetNamespacePrefix() {
        return TARGET_NS;
    }


    @Override
    protected XSDElementDeclaration generateInputType(Configuration config) throws Exception {

        XSDElementDeclaration inputType=null;
        SPRestConnection spConnection = this.getSPRestConnection(config);
        XSDSchema schema = createSchema(config,"Input");
        XSDModelGroup rootNode = createRootElement(schema, "ActivityInput", "ActivityInputType"); //$NON-NLS-1$//$NON-NLS-2$
        
        // If any guard below fails, the root element still exists but has no fields from the form,
        // and it is resolved and returned as usual.
        if(spConnection !=null)
        {
            // get list name
            String listNameValue = getListNameValue(config);
            if(!SPRestStringUtils.IsNullOrEmpty(listNameValue))
            {
            	SPList listObj = this.getSPList(config);
            	if (listObj != null)
            	{
            		SPContentType contentType = this.getContentType(config);
            		if(contentType != null)
            		{
            			SPAddForm form = SPFormFactory.getInstance().getAddNewItemForm(listObj, contentType);
            			if(form != null)
            			{
            				//rootNode is the result of createRootElement
            				form.generateInputClass(rootNode, contentType);
            			}
            		}
            	}
            }
        }
        
        // The root is resolved by its name from the schema built above, whether or not fields were
        // added to it.
        inputType = resolveRootElement(schema, "ActivityInput");
		return inputType;
    }
    
    	/**
    	 * Returns null when the configuration holds no list-item activity, when there is no
    	 * connection, or when the site, list or content type is not selected.
    	 */
    	@Override
    	protected SPContentType getContentType(Configuration config) throws Exception {
    		//content type
    		SPContentType contentType = null;
    		ListItemRestActivity listItemActivity = this.getListItemRestActivity(config);	
    		if (listItemActivity != null)
    		{
    			SPRestConnection spRestConnection = this.getSPRestConnection(config);

    			if(this.selectAllDropListCustomView(config) && spRestConnection != null)
    			{
    				// The lookup is keyed by the list name and the content-type name taken from
    				// the configuration.
    				contentType = this.getListContentTypeCached(spRestConnection, 
    						 this.getListNameValue(config), this.getContentTypeName(config), listItemActivity);
    			}
    		}	
    		return contentType;
    	}
    

    /**
     * Returns an empty string unless the activity is an AddListItemRest with a content type set;
     * for example, a stored content type "Item" yields "Item".
     */
    private String  getContentTypeName(Configuration config)
    {
    	String contentType = "";
    	AddListItemRest addListItemRest = this.getAddListItemRest (config);
    	if(addListItemRest != null && this.isSelectContentType(config))
    	{
    		return addListItemRest.getContentType();
    	}
    	return contentType;
    }
    
    // 1) whether select site and list
    // 2) whether select contentType
    private boolean selectAllDropListCustomView(Configuration config)
    {
    	// Both conditions must hold: a content type is chosen, and the connection, web name and
    	// list name are selected.
    	if( this.isSelectContentType(config) && this.isSelectSharePointRestConnectionWebNameAndListName(config)  )
    	{
    		 return true;
    	}
    	return false;
    }
    
    /**
     * An empty content type in the activity counts as not selected.
     */
    private boolean isSelectContentType(Configuration config)
    {
    	AddListItemRest addListItemRest = this.getAddListItemRest(config);	 
    	return !SPRestStringUtils.IsNullOrEmpty(addListItemRest.getContentType());
    }
    
    private AddListItemRest getAddListItemRest(Configuration config)
    {
    	AddListItemRest addListItemRest = null;
        Object object = this.getListItemRestActivity (config);
        // Any other activity type results in null.
        if (null != object && object instanceof AddListItemRest ) {
        	addListItemRest = (AddListItemRest) object;
        }
        return addListItemRest;
    }

    
   
}
