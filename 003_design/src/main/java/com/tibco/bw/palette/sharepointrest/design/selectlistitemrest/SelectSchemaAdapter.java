/*
 * Fetches a SharePoint list's field metadata when the button is pressed and opens a
 * field-selection dialog once it arrives. The work runs on a background thread: getList checks, in
 * order, the connection, the list name, that a source is set and that it is OData, stopping with
 * an error dialog at the first failure. It then looks up the list ID from its title through the
 * project's metadata repository and loads the list. Every error dialog goes through
 * showErrorMessage, which hands it to the SWT display thread, so the worker thread can call it.
 * The splist field carries the result from the worker to the UI runnable.
 */
package com.tibco.bw.palette.sharepointrest.design.selectlistitemrest;

import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.action.FetchListsAction;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.ConvertUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.constants.Constants;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.objects.SPList;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.UnsupportedEncodingException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SelectSchemaAdapter extends FetchListsAction {

	private Shell parent;

	/**
	 * Set by the worker thread in getList and read inside the syncExec runnable that opens the
	 * selection dialog.
	 */
	private SPList splist;

	public SelectSchemaAdapter(Shell parent, SPRestCrudAbstractGeneralSection section) {
		super(parent, section, null, null);
		this.parent = parent;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// The lookup runs on a separate thread so the UI thread stays free while the list metadata
		// is fetched.
		Thread getList = new Thread(new Runnable() {
			public void run() {
				try {
					splist = getList();
					if (splist != null) {
						// SWT widgets may only be created on the display thread, so the dialog is
						// opened through syncExec rather than directly from the worker.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								SelectAttributeSelectionDialog window = new SelectAttributeSelectionDialog(parent,
										splist.getFields(), section);
								window.open();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		getList.start();
	}

	/**
	 * Returns null after showing an error for any failed check or exception, so widgetSelected
	 * opens the dialog only when a list was actually loaded.
	 */
	private SPList getList() {
		try {
			SPRestConnection connection = getSPRestConnection();
			if (connection == null) {
				return null;
			}

			String listName = getEMFListName();
			if (listName == null || listName.equals("")) {
				showErrorMessage(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_LIST);
				return null;
			}

			String source = getEMFCAMLOrODATASource();
			if (source == null || source.equals("")) {
				showErrorMessage(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_SOURCE);
				return null;
			}
			// A source that is set but not OData (for example CAML) is rejected with its own
			// message; only OData lists can be used here.
			if (!source.equals(Constants.ODATA)) {
				showErrorMessage(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_ODATA);
				return null;
			}

			EObject model = section.getInput();
			String sharePointRestSchemaProjectFullPath = EclipsePlatFormUtils.getCurrentProjectFullPath(model); // get the current path

			SharePointRestMetaDataRepo metaDataRepo = getMetaDataRepo(sharePointRestSchemaProjectFullPath);
			// The configured list name is a title, so it is converted to a list ID before the
			// repository is asked for the list.
			String listID = ConvertUtils.getListIDFromTitle(connection, listName, metaDataRepo);

			this.splist = metaDataRepo.getList(connection, listID);
			// A null list still falls through to the final return, so the caller receives null
			// after this message.
			if (splist == null) {
				showErrorMessage(parent, Messages.SHAREPOINTRESTQUERY_GET_METADATA,
						Messages.SHAREPOINTRESTQUERY_GET_METADATA_INFO);
			}
		} catch (Exception e) {
			// An exception caused by UnsupportedEncodingException is reported as a connection
			// configuration problem rather than a metadata failure.
			if (e.getCause() instanceof UnsupportedEncodingException) {
				showErrorMessage(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
			} else if (splist == null) {
				showErrorMessage(parent, Messages.SHAREPOINTRESTQUERY_GET_METADATA,
						Messages.SHAREPOINTRESTQUERY_GET_METADATA_INFO);
			} else {
				showErrorMessage(parent, Messages.SHAREPOINTRESTQUERY_GET_METADATA, e.getMessage());
			}
			// Cleared on every exception so the returned value is null and no dialog is opened
			// after a failure.
			splist = null;
		}
		return splist;
	}

	/**
	 * Get link to SPRestConnection from sharepoint connection
	 */
	private SPRestConnection getSPRestConnection() {
		SharePointRestConnection sharePointRestConnection = getEMFSharePointRestConnection();
		SPRestConnection connection = new SPRestConnection();
		if (sharePointRestConnection == null) {
			showErrorMessage(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
			return null;
		} else {
			connection = ConnectionUtils.getSPRestConnectionFromSharedResUI(sharePointRestConnection);
			if ((SPRestStringUtils.IsNullOrEmpty(connection.getURL()))) {
				showErrorMessage(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONNECTION_URL);
				return null;
			}
			String websName = getEMFWebName();

			if (websName == null) {
				showErrorMessage(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_WEB);
				return null;
			}
			// The URL is set again together with the configured web name, so the connection points
			// at the chosen web.
			connection.setURL(connection.getURL(), websName);
		}
		return connection;
	}

	/**
	 * syncExec makes the calling thread wait until the runnable finishes, and openError is modal,
	 * so a worker calling this stays paused until the user dismisses the error.
	 */
	public void showErrorMessage(final Shell parent, final String title, final String message) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openError(parent, title, message);

			}
		});
	}

}
