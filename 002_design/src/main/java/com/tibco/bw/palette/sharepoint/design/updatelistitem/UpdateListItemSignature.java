/*
 * Generates the input XSD for the update-list-item activity. generateInputType always creates an
 * ActivityInput root. It fills that root only when the connection, the list name, the SPList and
 * the content type all resolve, handing the work to the SPUpdateForm that SPFormFactory gives for
 * that list and type, together with the upload-document flag. The content type is looked up,
 * through the cached helper, only when the model names one and the connection, web and list check
 * passes. The private helpers read the UpdateListItem from the configuration and fall back to an
 * empty string or false when no such activity is present.
 */
package com.tibco.bw.palette.sharepoint.design.updatelistitem;

import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.common.crud.SPFormFactory;
import com.tibco.bw.palette.sharepointrest.design.common.crud.SPUpdateForm;
import com.tibco.bw.palette.sharepoint.design.generalsection.AbstractListItemSignature;
import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDSchema;

public class UpdateListItemSignature extends AbstractListItemSignature
{
    /**
     * Namespace URI that getTargetNamespacePrefix returns for the generated schemas.
     */
    public static final String TARGET_NS = "http://www.tibco.com/namespaces/tnt/plugins/updatelistitem";
        
    @Override
    protected String getTargetNamespacePrefix()
    {
        return TARGET_NS;
    }
    
    /**
     * Returns null when the configuration holds no list-item activity, or when it holds one of a
     * type other than UpdateListItem.
     */
    private UpdateListItem getUpdateListItem(Configuration config)
    {
        UpdateListItem updateListItem = null;
        Object object = this.getListItemActivity(config);
        if (object != null && object instanceof UpdateListItem)
        {
            updateListItem = (UpdateListItem) object;
        }

        return updateListItem;        
    }
    
    /**
     * Returns an empty string when there is no UpdateListItem or when its content type is null or
     * empty, so callers receive a non-null name.
     */
    private String getContentTypeName(Configuration config)
    {
        String contentType = "";
        UpdateListItem updateListItem = this.getUpdateListItem(config);
        
        if (updateListItem != null && isSelectContentType(config))
        {
            return updateListItem.getContentType();
        }

        return contentType;        
    }
    
    /**
     * Defaults to false when there is no UpdateListItem; otherwise it reads the model's
     * upload-document flag.
     */
    private boolean isUploadDocument(Configuration config)
    {
        boolean uploadDocument = false;
        
        UpdateListItem updateListItem = this.getUpdateListItem(config);
        if( updateListItem != null )
        {
            return updateListItem.isUploadDocument();
        }

        return uploadDocument;        
    }
    /**
     * Expects the configuration to hold an UpdateListItem, because the activity returned by
     * getUpdateListItem is used without a null check.
     */
    private boolean isSelectContentType(Configuration config)
    {
        UpdateListItem updateListItem = this.getUpdateListItem(config);
        return !SPRestStringUtils.IsNullOrEmpty(updateListItem.getContentType());
    }

    /**
     * Returns null unless the activity exists, the REST connection resolves, and both the
     * content-type check and the connection, web and list check pass. The type is then fetched
     * through the cached lookup by list name value and content-type name.
     */
    @Override
    protected SPContentType getContentType(Configuration config)
        throws Exception
    {
        SPContentType contentType = null;
        ListItemActivity listItemActivity = this.getListItemActivity(config);
        if (listItemActivity != null)
        {
            SPRestConnection spConnection = this.getSPConnection(config);

            if (this.selectAllDropListCustomView(config) && spConnection != null)
            {
                contentType = this.getListContentTypeCached(spConnection, getListNameValue(config), getContentTypeName(config), 
                    listItemActivity);
            }
        }

        return contentType;
    }

    /**
     * This is used for checking whether these four drop list have been configured or not.
     */
    private boolean selectAllDropListCustomView(Configuration config)
    {   //only check whether contentType is configured or not, site,list, contentType are correspond to the following method.        
        // Both conditions must hold; with an empty content type, for example, this returns false
        // and no content type is fetched.
        if (this.isSelectContentType(config) && isSelectSharePointConnectionWWebNameAndListName(config))
        {
            return true;
        }
        return false;
    }

    @Override
    protected XSDElementDeclaration generateInputType(Configuration config)
        throws Exception
    {
        XSDElementDeclaration inputType = null;
        
        SPRestConnection spConnection = this.getSPConnection(config);
        
        // The schema and root element are built before any checks, so an ActivityInput element
        // exists even when no fields are added to it.
        XSDSchema schema = createSchema(config, "Input");
        XSDModelGroup rootNode = createRootElement(schema, "ActivityInput", "ActivityInputType");

        if (spConnection != null)
        {
            String listNameValue = this.getListNameValue(config);

            if(!SPRestStringUtils.IsNullOrEmpty(listNameValue))
            {
                SPList listObj = this.getSPList(config);
                
                if(listObj != null)
                {
                    SPContentType contentType = this.getContentType(config);
                    if(contentType != null)
                    {
                        SPUpdateForm form = SPFormFactory.getInstance().getUpdateItemForm(listObj, contentType);
                        if(form != null)
                        {
                            // The upload-document flag is passed through so the form can shape the
                            // input for document uploads.
                            form.generateInputClass(rootNode, listNameValue, contentType, isUploadDocument(config));
                        }
                    }
                }
            }
        }

        // Resolves the ActivityInput element from the schema; it may have an empty content model
        // when any check above failed.
        inputType = resolveRootElement(schema, "ActivityInput");
        
        return inputType;
    }
}
