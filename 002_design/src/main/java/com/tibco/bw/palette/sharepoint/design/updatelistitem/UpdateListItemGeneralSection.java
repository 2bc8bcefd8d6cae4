/*
 * Builds the General property tab for the update-list-item activity by extending the shared CRUD
 * general section with a content-type combo, a fetch button, an upload-document checkbox and a
 * timeout field. doCreateControl creates these controls, and initBindings then binds them to the
 * UpdateListItem model, so the controls must exist before binding runs. Selecting a web or list
 * goes to a SelectionChangedAction that is given all three combos. Selecting a content type runs
 * updateVisibility, which looks up the type's metadata over SharePoint REST. The upload row is
 * shown only when that type is a document type and not a document link.
 */
package com.tibco.bw.palette.sharepoint.design.updatelistitem;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.action.FetchContentTypesAction;
import com.tibco.bw.palette.sharepoint.design.action.SelectionChangedAction;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepoint.design.utils.InputOutputSchemaGeneratorHelper;
import com.tibco.bw.palette.sharepoint.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepoint.design.utils.SharePointSignatureHelper;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.resources.SharedMessageBundle;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPBuiltInContentTypeId;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.util.Locale;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class UpdateListItemGeneralSection extends SPCrudAbstractGeneralSection
{

    private Label uploadDocumentLabel;
    private Button uploadDocument;
    /**
     * Sub-composite with two columns that places the content-type combo and its fetch button side
     * by side in one cell of the parent grid.
     */
    private Composite contentTypeButtonCompsite;
    private Button btnContentTypes;
    
    @Override
    protected Class<?> getModelClass()
    {
        return UpdateListItem.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initBindings()
    {
        super.initBindings();
        
        // init contentType input
        UpdateListItem activity = (UpdateListItem) getInput();
        // Seeds the combo from the cached content-type names and the value already saved in the
        // model, so a stored choice appears before the binding below is created.
        initControlInputByCacheAndModel(contentType, getSectionCache().getContentTypeNames(),
            activity.getContentType());
        
        // Only a target-to-model strategy is supplied; the model-to-target strategy is passed as
        // null.
        getBindingManager().bindCustomViewer(contentType, getInput(),
            SharepointPackage.Literals.UPDATE_LIST_ITEM__CONTENT_TYPE,
            BWFieldFactory.getInstance().getPropertyTargetToModelUpdateValueStrategy(), null);

        getBindingManager().bind(uploadDocument, getInput(), SharepointPackage.Literals.UPDATE_LIST_ITEM__UPLOAD_DOCUMENT);
        getBindingManager().bind(timeoutABF, getInput(), SharepointPackage.Literals.UPDATE_LIST_ITEM__TIMEOUT);
        
     
    }

    /**
     * Maps each of the three combo viewers to the model attribute it edits, comparing by identity;
     * any other viewer yields null.
     */
    protected String getModelValueByControl(CustomComboViewer field)
    {
        UpdateListItem activity = (UpdateListItem) getInput();

        if (field == websName)
        {
            return activity.getWebName();
        }
        else if (field == listsName)
        {
            return activity.getListName();
        }
        else if (field == contentType)
        {
            return activity.getContentType();
        }

        return null;
    }

    
    @Override
    protected Composite doCreateControl(Composite root)
    {
        // The superclass creates the parent grid and the websName and listsName viewers, which are
        // used below, so this call has to come first.
        Composite parent = super.doCreateControl(root);
        //Create ContentType
        BWFieldFactory.getInstance().createLabel(parent, Messages.UPDATELISTITEM_CONTENTTYPE, true);
        contentTypeButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
        contentType = BWFieldFactory.getInstance().createComboViewer(contentTypeButtonCompsite);
        contentType.setContentProvider(new ArrayContentProvider());
        // The web and list combos each get their own SelectionChangedAction, and each action is
        // handed all three combos, including contentType.
        websName.addSelectionChangedListener(new SelectionChangedAction(this, websName, listsName, contentType));
        listsName.addSelectionChangedListener(new SelectionChangedAction(this, websName, listsName, contentType));
        contentType.getControl().setLayoutData(createControlLayoutData());
        // Copies the selected text into the tooltip so a long content-type name can be read in
        // full even when the combo is narrow.
        contentType.addSelectionChangedListener(new ISelectionChangedListener()
        {
            @Override
            public void selectionChanged(SelectionChangedEvent event)
            {
                contentType.getControl().setToolTipText(contentType.getControl().getText());
            }
        });

        btnContentTypes = BWFieldFactory.getInstance().createButton(contentTypeButtonCompsite,
            Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE, null);

        // The fetch action receives the shell and all three combos, so the web and list chosen at
        // click time are available to it.
        btnContentTypes.addSelectionListener(new FetchContentTypesAction(root.getShell(), this, websName, listsName,
            contentType));
        btnContentTypes.setLayoutData(createButtonLayoutData());

        // Re-evaluates the upload row on every content-type selection; each run may make REST
        // metadata calls.
        contentType.addSelectionChangedListener(new ISelectionChangedListener()
        {
            @Override
            public void selectionChanged(SelectionChangedEvent event)
            {
                updateVisibility();
            }
        });
        
        
        
        
        uploadDocumentLabel = BWFieldFactory.getInstance().createLabel(parent, Messages.UPDATELISTITEM_UPLOADDOCUMENT, false);       
        uploadDocument = BWFieldFactory.getInstance().createCheckBox(parent);
        
        
        // The upload row starts hidden and excluded from layout; it appears only after
        // updateVisibility resolves a document content type.
        ChangePanel(false);        
        
        generateTimeoutUIControl(parent);
        
        Label msg1 = BWFieldFactory.getInstance().createLabel(parent, Messages.COMMON_LISTITEM_TIMEOUT, false);
        msg1.setVisible(false);
        Label msg = BWFieldFactory.getInstance().createLabel(parent, Messages.COMMON_LISTITEM_TIMEOUT, false);
        msg.setVisible(false);
        return parent;
    }

    
    /**
     * Decides whether the upload checkbox applies by resolving the chosen list and content type to
     * an SPContentType, then calls ChangePanel with the result.
     */
    protected void updateVisibility()
    {
        UpdateListItem activity = (UpdateListItem) getInput();
        boolean uploadFlag = false;
        
        
        String webText = websName.getControl().getText();
        String listText = listsName.getControl().getText();
        String contentTypeText = contentType.getControl().getText();

        // Falls back to the model's saved name when the combo shows nothing, for example when the
        // combo has not been filled yet but the model already holds a content type.
        if (SPRestStringUtils.IsNullOrEmpty(contentTypeText) && !SPRestStringUtils.IsNullOrEmpty(activity.getContentType()))
        {
            contentTypeText = activity.getContentType();
        }
        
        SPContentType contentTypeObject = null;
        
        // A list and a content type are both required; if either is empty no lookup is made,
        // uploadFlag stays false, and the row is hidden.
        if (!SPRestStringUtils.IsNullOrEmpty(listText) && !SPRestStringUtils.IsNullOrEmpty(contentTypeText))
        {
            //get listTitle
            listText = SPRestStringUtils.getListNameValueFromDisplayName(listText);
            //get metadata cache
            SharePointConnection connection = SharePointSignatureHelper.getCurrentConnectionFromSharedResource(getInput(), activity.getSharedConnection());
            connection = ConnectionUtils.resolveGV(connection);
            // When the connection is null, the lookup is skipped and the row is hidden.
            if( connection != null )
            {
                SPRestConnection spConnection = ConnectionUtils.getSPConnectionFromEMFModel(connection);
                // Points the REST connection at the web selected in the combo, so the list and
                // content-type lookups below run against that web.
                spConnection.setURL(spConnection.getURL(), webText);
                InputOutputSchemaGeneratorHelper helper = new InputOutputSchemaGeneratorHelper();
                SharePointRestMetaDataRepo metaDataRepo = helper.getMetaDataRepo( false, null , activity );              
                //get listID from list title
                
                try
                {
                    // The lookup runs in three steps: list title to list ID, then content-type
                    // title to content-type ID within that list, then ID to the content-type
                    // object from the metadata repo. A null at either of the first two steps is
                    // turned into an exception with a localized message.
                    String listID = ConvertUtils.getListIDFromTitle(spConnection, listText, metaDataRepo);
                    if( listID == null)
                    {
                        throw new RuntimeException(SharedMessageBundle.ERROR_NO_LISTID.formatWithoutErrorCode(Locale.getDefault(), listText));
                    }
                    //get ContentTypeID from listID and contentType Title
                    String contentTypeId = ConvertUtils.getContentTypeFromTitle(spConnection, listID, contentTypeText, metaDataRepo);
                    if( contentTypeId == null )
                    {
                        throw new RuntimeException(SharedMessageBundle.ERROR_NO_CONTENTTYPEID.formatWithoutErrorCode(Locale.getDefault(), contentTypeText));
                    }
                    //get contentType Object from metadata cache
                    contentTypeObject = metaDataRepo.getListContentType(spConnection, listID, contentTypeId);
                }
                catch (Exception e)
                {
                    // Any failure in the chain is only printed, and it leaves contentTypeObject
                    // null, so the upload row ends up hidden rather than the error reaching the
                    // user.
                    e.printStackTrace();
                    contentTypeObject = null;
                }
                if( contentTypeObject != null )
                {
                    String contentTypeId = contentTypeObject.getId();
                    // A content-type ID that passes isDocument gives true here, but one that also
                    // passes isDocumentLink gives false, so document links never show the upload
                    // option.
                    boolean isDocument = 
                        SPBuiltInContentTypeId.isDocument(contentTypeId) && 
                        !SPBuiltInContentTypeId.isDocumentLink(contentTypeId);
                          
                    if( isDocument )
                    {
                        uploadFlag = true;
                    }
                }
            }
        }
        // Always called, so every selection change sets the row to a definite state, including
        // hiding it after a failed lookup.
        ChangePanel(uploadFlag);
    }

    /**
     * Shows or hides the upload label and checkbox together. Visibility and GridData.exclude are
     * set in step so that a hidden row takes up no grid space. Both controls must carry GridData
     * layout data for the casts to succeed.
     */
    private void ChangePanel(boolean uploadFlag)
    {     
           Composite parent = uploadDocument.getParent();
           // The current width is saved here and restored at the end, so pack only changes the
           // height and the section keeps its width.
           int width = parent.getSize().x;
         
         
           uploadDocumentLabel.setVisible( uploadFlag );
           ((GridData)uploadDocumentLabel.getLayoutData()).exclude = !uploadFlag;
           // pack(true) makes SWT recompute cached child sizes when the row is being shown.
           parent.pack( uploadFlag );
           
           uploadDocument.setVisible( uploadFlag );        
           ((GridData)uploadDocument.getLayoutData()).exclude = !uploadFlag;  
           parent.pack( uploadFlag );
           
           parent.setSize(width, parent.getSize().y);
    }

}
