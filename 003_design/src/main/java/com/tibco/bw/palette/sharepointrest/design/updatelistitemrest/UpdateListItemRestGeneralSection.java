/*
 * Builds the general section controls for the update-list-item activity and binds them to the
 * UpdateListItemRest model: a content type combo with a fetch button, an upload-document checkbox,
 * and the timeout field. Any content type selection runs updateVisibility. It resolves the
 * selected list and content type through the shared connection and the metadata repository. It
 * shows the upload row only for a document content type that is not a document link. ChangePanel
 * toggles the label and checkbox together and repacks their parent while keeping its width.
 * initBindings and updateVisibility use the widgets that doCreateControl creates.
 */
package com.tibco.bw.palette.sharepointrest.design.updatelistitemrest;

import com.tibco.bw.design.field.BWFieldFactory;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.action.FetchContentTypesAction;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.InputOutputSchemaGeneratorHelper;
import com.tibco.bw.palette.sharepointrest.design.utils.LayoutUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.SharePointRestSignatureHelper;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.UpdateListItemRest;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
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

/**
 * This class is used for UpdateListItemRest General Section UI view and interaction process.
 *
 */
public class UpdateListItemRestGeneralSection extends SPRestCrudAbstractGeneralSection {
	/**
	 * ChangePanel shows or hides this label and the uploadDocument checkbox as one row.
	 */
	private Label uploadDocumentLabel;
	private Button uploadDocument;
	/**
	 * A two-column sub-composite that holds the content type combo and the fetch button side by
	 * side.
	 */
	private org.eclipse.swt.widgets.Composite contentTypeButtonCompsite;
	private Button btnContentTypes;
	
	protected Class<?> getModelClass() {
		return UpdateListItemRest.class;
	}

	protected void initBindings() {

		super.initBindings();
		UpdateListItemRest activity = (UpdateListItemRest) getInput();

		// Fills the combo from the section cache's content type names and the model's saved value
		// before binding, so an existing selection appears when the section opens.
		this.initControlInputByCacheAndModel(this.contentType, this
				.getSectionCache().getContentTypeNames(), activity
				.getContentType());

		// Only a target-to-model strategy is given; the model-to-target strategy is passed as
		// null.
		getBindingManager().bindCustomViewer(
				contentType,
				getInput(),
				SharepointRestPackage.Literals.UPDATE_LIST_ITEM_REST__CONTENT_TYPE,
				BWFieldFactory.getInstance()
						.getPropertyTargetToModelUpdateValueStrategy(), null);
		getBindingManager()
				.bind(
						uploadDocument,
						getInput(),
						SharepointRestPackage.Literals.UPDATE_LIST_ITEM_REST__UPLOAD_DOCUMENT);

		getBindingManager().bind(this.timeoutABF, getInput(),
				SharepointRestPackage.Literals.UPDATE_LIST_ITEM_REST__TIMEOUT);

	}
	protected org.eclipse.swt.widgets.Composite doCreateControl(org.eclipse.swt.widgets.Composite root) {

		final org.eclipse.swt.widgets.Composite parent = super.doCreateControl(root);
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.UPDATELISTITEM_CONTENTTYPE, true);
		contentTypeButtonCompsite = LayoutUtils.createSubComposite(parent, 2);
		contentType = BWFieldFactory.getInstance().createComboViewer(
				contentTypeButtonCompsite);
		contentType.setContentProvider(new ArrayContentProvider());
		contentType.getControl().setLayoutData(createControlLayoutData());
		// Copies the combo's current text into its tooltip on every selection, so a name clipped
		// by the combo width can still be read.
		contentType.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				contentType.getControl().setToolTipText(contentType.getControl().getText());
			}

		});
	     btnContentTypes = BWFieldFactory.getInstance().createButton(contentTypeButtonCompsite, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE, Messages.COMMON_BUTTON_FETCH_CONTENT_TYPE, null);
	     btnContentTypes.setLayoutData(createButtonLayoutData());  
	     // The fetch action receives the web and list viewers from the superclass together with
	     // this combo.
	     btnContentTypes.addSelectionListener(new FetchContentTypesAction(root.getShell(), this, websName, listsName, contentType)); 
		
		
	     // A second listener on the same combo: each content type change re-runs updateVisibility,
	     // which may query SharePoint through the metadata repository.
	     contentType.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				updateVisibility();
			}
		});
		
	     uploadDocumentLabel = BWFieldFactory.getInstance().createLabel(parent,
				Messages.UPDATELISTITEM_UPLOADDOCUMENT, false);
		uploadDocument = BWFieldFactory.getInstance().createCheckBox(parent);
		
		// The upload row starts hidden and excluded from layout until a document content type is
		// resolved.
		ChangePanel(false);
		
		generateTimeoutUIControl(parent);
		// Two timeout labels are created and then hidden; unlike the upload row, nothing here
		// excludes them from the grid layout.
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.COMMON_LISTITEM_TIMEOUT,
				false).setVisible(false);
		BWFieldFactory.getInstance().createLabel(parent,
				Messages.COMMON_LISTITEM_TIMEOUT,
				false).setVisible(false);
		
		return parent;

	}
	
	/**
	 * Computes uploadFlag and always ends by calling ChangePanel with it, so any missing input or
	 * failed lookup leaves the upload row hidden.
	 */
	protected void updateVisibility() {
		UpdateListItemRest activity = (UpdateListItemRest)getInput();
		
		boolean uploadFlag = false;
		
		String webText = websName.getControl().getText();
		String listText = listsName.getControl().getText();
		String contentTypeText = contentType.getControl().getText();
		
		// An empty combo, for example one that has not been filled yet, falls back to the content
		// type saved in the model.
		if(SPRestStringUtils.IsNullOrEmpty(contentTypeText) && !SPRestStringUtils.IsNullOrEmpty(activity.getContentType()))
		{
			contentTypeText = activity.getContentType();
		}
		
		SPContentType contentTypeObject = null;
		if(!SPRestStringUtils.IsNullOrEmpty(listText) && !SPRestStringUtils.IsNullOrEmpty(contentTypeText))
		{
			// The lookups below use the list's name value, not the display text shown in the
			// combo.
			listText = SPRestStringUtils.getListNameValueFromDisplayName(listText);
			SharePointRestConnection connection = SharePointRestSignatureHelper
					.getCurrentConnectionFromSharedResource(getInput(),
							activity.getSharedConnection());
			// Global variables in the connection are resolved first; a null connection skips the
			// lookup and keeps uploadFlag false.
			connection = ConnectionUtils.resolveGV(connection);
			
			if(connection != null)
			{
				SPRestConnection spRestConnection = ConnectionUtils.getSPRestConnectionFromEMFModel(connection);
				// Points the connection URL at the web currently selected in the web combo.
				spRestConnection.setURL(spRestConnection.getURL(), webText);
				InputOutputSchemaGeneratorHelper helper = new InputOutputSchemaGeneratorHelper();
				SharePointRestMetaDataRepo metaDataRepo = helper.getMetaDataRepo(false, null, activity);
				// Lookup chain: list title to list ID, then content type title to content type ID,
				// then the content type object. A null ID throws, and the catch turns any failure
				// into a null object.
				try
	            {
	                String listID = ConvertUtils.getListIDFromTitle(spRestConnection, listText, metaDataRepo); 
	                if(listID == null)
	                {
	                    		throw new RuntimeException(SharedMessageBundle.ERROR_NO_LISTID.formatWithoutErrorCode(Locale.getDefault(), listText));
	                }
	                String contentTypeId = ConvertUtils.getContentTypeFromTitle(spRestConnection, listID, contentTypeText, metaDataRepo);
					if(contentTypeId == null)
	                {
	                    		throw new RuntimeException(SharedMessageBundle.ERROR_NO_CONTENTTYPEID.formatWithoutErrorCode(Locale.getDefault(), contentTypeText));
	                }
					contentTypeObject = metaDataRepo.getListContentType(spRestConnection, listID, contentTypeId);
				}catch(Exception e)
				{
					e.printStackTrace();
					contentTypeObject = null;
				}
				
				
				if(contentTypeObject != null)
				{
					String contentTypeId = contentTypeObject.getId();
					// Only document content types count; document-link types are excluded even
					// though they may also pass isDocument.
					boolean isDocument = SPBuiltInContentTypeId.isDocument(contentTypeId) && !SPBuiltInContentTypeId.isDocumentLink(contentTypeId);
					if(isDocument)
					{
						uploadFlag = true;
					}
				}
				
			}		
		}
		ChangePanel(uploadFlag);
	}

	/**
	 * Records the parent's width, then sets visible and the GridData exclude flag on the label and
	 * then on the checkbox, packing after each. Both widgets must carry GridData layout data, or
	 * the casts fail. pack passes uploadFlag as SWT's "changed" argument, so cached sizes are
	 * recomputed only when showing the row.
	 */
	private void ChangePanel(boolean uploadFlag) {
		org.eclipse.swt.widgets.Composite parent = uploadDocument.getParent();
		int width = parent.getSize().x;
		uploadDocumentLabel.setVisible(uploadFlag);
		((GridData)uploadDocumentLabel.getLayoutData()).exclude = !uploadFlag;
		parent.pack(uploadFlag);
		
		uploadDocument.setVisible(uploadFlag);
		((GridData)uploadDocument.getLayoutData()).exclude = !uploadFlag;
		parent.pack(uploadFlag);
		// Restores the recorded width so that packing changes only the height of the section.
		parent.setSize(width, parent.getSize().y);
	}
}
