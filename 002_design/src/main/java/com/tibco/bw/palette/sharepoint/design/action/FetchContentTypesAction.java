/*
 * Handles the button that loads the content types of the selected SharePoint list into a combo for
 * the Add and Update list item activities. On click it checks, in order, that a shared connection
 * exists, that it has a URL, and that a web and a list are selected. At the first gap it shows an
 * error dialog and stops. It then points the connection at the chosen web, resolves the list's ID
 * through the cached metadata repository, reads the list and its content types, and drops Folder
 * when the list disallows folders. The remaining names fill the combo and the section cache, and
 * the first one is written into the activity model through an undoable command.
 */
package com.tibco.bw.palette.sharepoint.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepoint.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AddListItem;
import com.tibco.bw.palette.sharepoint.model.sharepoint.ListItemActivity;
import com.tibco.bw.palette.sharepoint.model.sharepoint.UpdateListItem;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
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

	/**
	 * The web and list combos are only read for their current selection; the content type combo
	 * receives the result.
	 */
	private CustomComboViewer websName;
	private CustomComboViewer listsName;
	private CustomComboViewer contentTypesName;

	public FetchContentTypesAction(Shell parent,
			final SPAbstractGeneralSection section,
			CustomComboViewer websName, CustomComboViewer listsName,
			CustomComboViewer contentTypesName) {
		super(parent, section);
		this.websName = websName;
		this.listsName = listsName;
		this.contentTypesName = contentTypesName;
	}

	@SuppressWarnings("restriction")
	public void widgetSelected(SelectionEvent e) {
		List<SPContentType> collection = null;
		SharePointConnection sharePointConnection = this.getEMFSharePointConnection();
		SPRestConnection connection = null;
		String selWebName = "";
		String selListName = "";
		SPList list=null;
		// Defaults to allowing folders, so the Folder type is kept unless the list is read
		// successfully and reports folder creation as off.
		boolean enableFolder = true;
		try {
			// Each failed check below opens an error dialog and returns before the combo is
			// touched, so its earlier contents stay as they were.
			if (sharePointConnection == null) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_CONNECTION);
				return;
			}
			connection = new SPRestConnection();
			connection = ConnectionUtils
					.getSPConnectionFromSharedResUI(sharePointConnection);
			if (SPRestStringUtils.IsNullOrEmpty(connection.getURL())) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONNECTION_URL);
				return;
			}

			StructuredSelection webNameSelection = (StructuredSelection) websName
					.getSelection();
			if (webNameSelection.getFirstElement() == null) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_WEB);
				return;
			}
			selWebName = webNameSelection.getFirstElement().toString();
			if (SPRestStringUtils.IsNullOrEmpty(selWebName)) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_WEB);
				return;
			}

			// Combines the shared connection's base URL with the selected web, so the list calls
			// that follow go to that web instead of the root.
			connection.setURL(connection.getURL(), selWebName);
			StructuredSelection listNameSelection = (StructuredSelection) listsName
					.getSelection();
			if (listNameSelection.getFirstElement() == null) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_LIST);
				return;
			}
			selListName = listNameSelection.getFirstElement().toString();
			// The list combo shows display text built by FetchListsAction, so it is mapped back to
			// a list name value before any lookup. An empty result is treated the same as having
			// no list selected.
			selListName = SPRestStringUtils
					.getListNameValueFromDisplayName(selListName);
			if (SPRestStringUtils.IsNullOrEmpty(selListName)) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_LIST);
				return;
			}
			
			EObject model = section.getInput();
	    	String sharePointSchemaProjectFullPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model);
	    	SharePointRestMetaDataRepo metaDataRepo = getMetaDataRepo(sharePointSchemaProjectFullPath);
			// The repository turns the list title into its ID. Both the list details and its
			// content types are then fetched by that ID over the same web-scoped connection.
			String listID = ConvertUtils.getListIDFromTitle(connection,
					selListName,metaDataRepo);
			list = metaDataRepo.getList(connection, listID);
			collection = metaDataRepo.getListContentTypes(listID, connection).getContentTypes();
			enableFolder = list.isEnableFolderCreation();
			
		} catch (Exception e1) {
			// A cause of UnsupportedEncodingException is reported as a connection configuration
			// problem; any other failure shows the exception's own message. In both cases the
			// stack trace is printed and execution falls through to the null check below.
			if (e1.getCause() instanceof UnsupportedEncodingException) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_CONNECTION);
			} else {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						e1.getMessage());
			}
			e1.printStackTrace();
		}
		// A null collection means the fetch never got as far as the content types, so the combo
		// and the model are left untouched.
		if (collection == null)
			return;
		List<String> contentTypeNameList = new ArrayList<String>();
		for (int tn = 0; tn < collection.size(); tn++) {
			SPContentType ctype = collection.get(tn);
			String contentTypeName = ctype.getName();
			// Folder is compared ignoring case and is dropped only when the list disallows folder
			// creation; null names are skipped too. For example, Item, Folder and a null name with
			// folders off leave just Item.
			if(!enableFolder && "Folder".equalsIgnoreCase(contentTypeName)){
				continue;
			}
			if(contentTypeName!=null)
				contentTypeNameList.add(contentTypeName);
		}
		// Clears the combo first, so if every type was filtered out the combo ends up empty and
		// neither the cache nor the model changes.
		contentTypesName.setInput(null);
		if (contentTypeNameList != null && contentTypeNameList.size() > 0) {
			String[] array = new String[contentTypeNameList.size()];
			// toArray fills the presized array, so the combo and the section cache receive the
			// same array of names, in the order the server returned them.
			contentTypesName.setInput(contentTypeNameList.toArray(array));
			section.getSectionCache().setContentTypeNames(array); 
			
			// The section input must be a ListItemActivity. Only AddListItem and UpdateListItem
			// get a default content type written; other subtypes receive only the combo update.
			ListItemActivity listItemActivity = (ListItemActivity) section.getInput();
			// Update ContentTypes field
			if(listItemActivity instanceof AddListItem)
			{
				final AddListItem addListItem = (AddListItem) listItemActivity;
				final TransactionalEditingDomain domain = (TransactionalEditingDomain)section.getBindingManager().getWorkingCopy().getEditingDomain();
				// The model lives in a transactional editing domain, so the change runs as a
				// RecordingCommand on its command stack, which also makes it undoable. The first
				// combo item, which is the first kept content type, becomes the activity's content
				// type.
				final RecordingCommand cmd = new RecordingCommand(domain) {
					protected void doExecute() {
						addListItem.setContentType(contentTypesName.getControl().getItem(0));
					}
				};      
			    domain.getCommandStack().execute(cmd);
			}
			if (listItemActivity instanceof UpdateListItem) {
					// Same default assignment as for AddListItem, made through the same editing
					// domain.
					final UpdateListItem updateListItem = (UpdateListItem) listItemActivity;
					final TransactionalEditingDomain domain = (TransactionalEditingDomain)section.getBindingManager().getWorkingCopy().getEditingDomain();
					final RecordingCommand cmd = new RecordingCommand(domain) {
						protected void doExecute() {
							updateListItem.setContentType(contentTypesName.getControl().getItem(0));
						}
					};      
				    domain.getCommandStack().execute(cmd);
			}
			
			contentTypesName.refresh();
		}

	}

}
