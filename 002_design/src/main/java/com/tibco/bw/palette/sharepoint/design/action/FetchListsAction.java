/*
 * Handles the button that loads a SharePoint web's lists into the list combo. It serves the list
 * item activities and also the query activity, which adds a query scope. After checking that a
 * shared connection with a URL exists, it targets the selected web, or the root path when no web
 * is selected and the scope is all webs. The list collection comes from the cached metadata
 * repository and is narrowed with getCatalogLists. Each list is shown as its catalog, three
 * dashes, then its title. The texts fill the combo and the section cache, and the first one is
 * selected.
 */
package com.tibco.bw.palette.sharepoint.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPListCollection;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.UnsupportedEncodingException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class FetchListsAction extends AbstractFetchAction {
	private CustomComboViewer selWebsName;

	private CustomComboViewer listName;

	private CustomComboViewer queryScope;

	/**
	 * Constructor for sections that have a query scope combo, which lets an empty web selection
	 * fall back to the all-webs scope.
	 */
	public FetchListsAction(Shell parent,
			final SPAbstractGeneralSection section,
			CustomComboViewer queryScope, CustomComboViewer selWebsName,
			CustomComboViewer listName) {
		super(parent, section);
		this.selWebsName = selWebsName;
		this.listName = listName;
		this.parent = parent;
		this.queryScope = queryScope;
	}
	
	/**
	 * Constructor without a query scope: queryScope stays null, so an empty web selection is
	 * always rejected.
	 */
	public FetchListsAction(Shell parent,
			final SPAbstractGeneralSection section, CustomComboViewer selWebsName,
			CustomComboViewer listName) {
		super(parent, section);
		this.selWebsName = selWebsName;
		this.listName = listName;
		this.parent = parent;
	}

	@SuppressWarnings("restriction")
	public void widgetSelected(SelectionEvent event) {
		SPListCollection lists = null;
		SharePointConnection sharePointConnection = this
				.getEMFSharePointConnection();
		try {
			SPRestConnection connection = new SPRestConnection();
			if (sharePointConnection == null) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_CONNECTION);
				return;
			}
			connection = ConnectionUtils
					.getSPConnectionFromSharedResUI(sharePointConnection);
			if (SPRestStringUtils.IsNullOrEmpty(connection.getURL())) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONNECTION_URL);
				return;
			}
			StructuredSelection webNameSelection = (StructuredSelection) selWebsName
					.getSelection();
			// A selected web must have non-blank text; it is appended to the base URL so the list
			// fetch runs against that web.
			if (webNameSelection.getFirstElement() != null){
				if (webNameSelection.getFirstElement().toString() == null
						|| SPRestStringUtils.IsNullOrEmpty(webNameSelection.getFirstElement().toString().trim())) {
					MessageDialog.openError(parent,
							Messages.COMMON_ERROR_TITLE,
							Messages.COMMON_POP_CONFIGURE_WEB);
					return;
				}
				connection.setURL(connection.getURL(), webNameSelection
						.getFirstElement().toString());
			}else{
					if(queryScope == null){
						MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
								Messages.COMMON_POP_CONFIGURE_WEB);
						return;
					}
					StructuredSelection queryScopeSelection = (StructuredSelection) queryScope.getSelection();
					// With no web selected, only the all-webs scope is accepted, and it maps to
					// the root path; any other scope asks the user to pick a web. An empty scope
					// selection throws here and is handled by the catch below.
					if(queryScopeSelection.getFirstElement().equals(Constants.QUERY_SCOPE_ALL_WEB)){
						connection.setURL(connection.getURL(), "/");
					}else{
						MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
								Messages.COMMON_POP_CONFIGURE_WEB);
						return;
					}
			}
			EObject model = section.getInput();
	    	String sharePointSchemaProjectFullPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model);
	    	SharePointRestMetaDataRepo metaDataRepo = getMetaDataRepo(sharePointSchemaProjectFullPath);
			lists = metaDataRepo.getListCollection(connection);
		} catch (Exception e) {
			// Encoding failures are reported as a connection configuration problem. Any other
			// failure that happens before lists is assigned shows the generic metadata message
			// instead of the exception text. The catch does not return, but lists is still null,
			// so the method ends at the next check.
			if (e.getCause() instanceof UnsupportedEncodingException)
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_CONNECTION);
			else if(lists == null){
				MessageDialog.openError(parent, Messages.SHAREPOINTQUERY_GET_METADATA,
						Messages.SHAREPOINTQUERY_GET_METADATA_INFO);
			}
			else
				MessageDialog.openError(parent,  Messages.SHAREPOINTQUERY_GET_METADATA,
						e.getMessage());
		}
		if (lists == null)
			return;
		// getCatalogLists narrows the collection to the lists shown in the combo; the loop then
		// reads the narrowed collection by position.
		lists = lists.getCatalogLists();
		String[] texts = new String[lists.size()];
		for (int n = 0; n < texts.length; n++) {
			SPList list = lists.get(n);
			// The display format is catalog, then ---, then title; for example, catalog A and
			// title Tasks give A---Tasks. FetchContentTypesAction later passes the selected text
			// to SPRestStringUtils.getListNameValueFromDisplayName.
			String displayText = new StringBuilder()
			.append(list.getCatalog()).append("---").append(list.getTitle())
			.toString();
			texts[n] = displayText;
		}
		// Clears the combo first, so a result with no lists leaves it empty.
		listName.setInput(null);
		if (texts != null && texts.length > 0) {
			listName.setInput(texts);
			section.getSectionCache().setListNames(texts); 
			// Preselects the first entry, so the combo does not show an empty selection after a
			// successful fetch.
			listName.setSelection(new StructuredSelection(new String[] { texts[0] }));
			listName.refresh();
		} else {
			// When there are no lists to show, the user is told through a confirm dialog whose
			// answer is not used.
			MessageDialog.openConfirm(parent, Messages.SHAREPOINTQUERY_GET_METADATA,
					Messages.SHAREPOINTQUERY_GET_METADATA_INFO);
		}
	}

}
