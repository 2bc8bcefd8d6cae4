/*
 * Handles the fetch content types button of the add and update list item sections. It checks the
 * shared connection, the selected web and the selected list, then reads the list and its content
 * types through the cached metadata repository and fills the content type combo. Any failed check
 * or exception shows an error dialog and leaves the combo untouched. On success it stores the
 * names in the section cache and, for AddListItemRest or UpdateListItemRest input, sets the
 * model's content type to the first entry through an undoable command.
 */
package com.tibco.bw.palette.sharepointrest.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.AddListItemRest;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.ListItemRestActivity;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.UpdateListItemRest;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPContentType;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class FetchContentTypesAction extends AbstractFetchAction {

	private CustomComboViewer websName;
	private CustomComboViewer listsName;
	private CustomComboViewer contentTypesName;

	public FetchContentTypesAction(Shell parent,SPRestCrudAbstractGeneralSection section,CustomComboViewer websName, CustomComboViewer listsName,
			CustomComboViewer contentTypesName) {
		super(parent, section);
		this.websName = websName;
		this.listsName = listsName;
		this.contentTypesName = contentTypesName;

	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// call sp service to retrieve the content types of the selected list
		// and init the combo viewer, contentTypesName

		SharePointRestConnection sharePointRestConnection = getEMFSharePointRestConnection();
		// Stays null on every early return and on any exception, so the null check after the try
		// block skips the combo update.
		List<SPContentType> cTypes = null;
		// Defaults to true, so Folder is offered unless the fetched list reports that folder
		// creation is disabled.
		boolean enableFolder = true;
		try {
			if (sharePointRestConnection == null) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
				return;
			}
			SPRestConnection connection = new SPRestConnection();
			// Builds the client connection from the shared resource settings. A null or empty URL
			// stops the fetch before any web or list is read.
			connection = ConnectionUtils.getSPRestConnectionFromSharedResUI(sharePointRestConnection);
			if (SPRestStringUtils.IsNullOrEmpty(connection.getURL())) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONNECTION_URL);
				return ;
			}
			// resolve the webname
			String selWebName = "";
			StructuredSelection webNameSelection = (StructuredSelection) websName.getSelection();
			// getFirstElement is null when nothing is selected in the web combo.
			if (webNameSelection.getFirstElement() == null) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_WEB);
				return;
			}

			selWebName = webNameSelection.getFirstElement().toString();
			if (SPRestStringUtils.IsNullOrEmpty(selWebName)) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_WEB);
				return ;
			}
			// Passes the base URL and the selected web to setURL so that the list lookups below go
			// to that web.
			connection.setURL(connection.getURL(), selWebName);

			// resolve the list name
			String selListName = "";
			StructuredSelection listNameSelection = (StructuredSelection) listsName.getSelection();
			if (listNameSelection.getFirstElement() == null) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_LIST);
				return;
			}

			selListName = listNameSelection.getFirstElement().toString();
			// Combo entries hold display text (FetchListsAction builds entries as
			// catalog---title), so the text is converted to the list value before the lookup.
			selListName = SPRestStringUtils.getListNameValueFromDisplayName(selListName);
			if (SPRestStringUtils.IsNullOrEmpty(selListName)) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_LIST);
				return ;
			}

			EObject model = section.getInput();
			// The repository is rooted at the full path of the project that contains the activity
			// model.
			String sharePointRestSchemaProjectFullPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model);
			SharePointRestMetaDataRepo metaDataRepo = getMetaDataRepo(sharePointRestSchemaProjectFullPath);

			// The title is resolved to the list ID, which both the list lookup and the content
			// type lookup use as their key.
			String listID = ConvertUtils.getListIDFromTitle(connection, selListName,metaDataRepo);
			SPList list = metaDataRepo.getList(connection, listID);
			cTypes = metaDataRepo.getListContentTypes(listID, connection).getContentTypes();
			enableFolder = list.isEnableFolderCreation();

		} catch (Exception e1) {
			// A cause of UnsupportedEncodingException is reported as a connection configuration
			// problem; any other failure shows the exception's own message.
			if(e1.getCause() instanceof UnsupportedEncodingException)
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
			else
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, e1.getMessage());
			e1.printStackTrace();
		}

		if (cTypes == null) {
			return;
		}

		List<String> contentTypeNameList = new ArrayList<String>();
		for (int tn = 0; tn < cTypes.size(); tn++) {
			SPContentType ctype = cTypes.get(tn);
			String contentTypeName = ctype.getName();
			// Example: a list with folder creation disabled and content types Item and Folder
			// yields only Item. The name check ignores case, and null names are dropped as well.
			if(enableFolder == false && "Folder".equalsIgnoreCase(contentTypeName)){
				continue;
			}
			if(contentTypeName != null){
				contentTypeNameList.add(contentTypeName);
			}
		}

		// Clears the old entries first, so a fetch that returns no names leaves the combo empty.
		contentTypesName.setInput(null);
		if (contentTypeNameList != null && contentTypeNameList.size() > 0) {
			String[] array = new String[contentTypeNameList.size()];
			// toArray fills the passed array because it already has the list's size, so the same
			// array goes to both the combo and the section cache.
			contentTypesName.setInput(contentTypeNameList.toArray(array));
			
			section.getSectionCache().setContentTypeNames(array);
			
			// The section input must be a ListItemRestActivity; only the add and update subtypes
			// get a default content type.
			ListItemRestActivity listItemActivity = (ListItemRestActivity)section.getInput();
			if( listItemActivity instanceof AddListItemRest ){
				AddListItemRest addListItemRest = (AddListItemRest)listItemActivity;
				// Changes to a model in a transactional editing domain must run inside a command.
				// Running a RecordingCommand on the domain's stack makes the change undoable.
				TransactionalEditingDomain domain = (TransactionalEditingDomain) section.getBindingManager().getWorkingCopy().getEditingDomain();
				RecordingCommand cmd = new RecordingCommand(domain){
					@Override
					protected void doExecute() {
						// Item 0 is the first entry just set as input, that is, the first name
						// kept by the loop above.
						addListItemRest.setContentType(contentTypesName.getControl().getItem(0));						
					}
				};
				domain.getCommandStack().execute(cmd);			
			}
			
			if( listItemActivity instanceof UpdateListItemRest ){
				UpdateListItemRest updateListItem = (UpdateListItemRest)listItemActivity;
				TransactionalEditingDomain domain = (TransactionalEditingDomain) section.getBindingManager().getWorkingCopy().getEditingDomain();
				RecordingCommand cmd = new RecordingCommand(domain){
					@Override
					protected void doExecute() {
						updateListItem.setContentType(contentTypesName.getControl().getItem(0));						
					}
				};
				domain.getCommandStack().execute(cmd);			
			}
			
			// Redraws the combo after the model update so it shows the current input and
			// selection.
			contentTypesName.refresh();
		}
	}

}
