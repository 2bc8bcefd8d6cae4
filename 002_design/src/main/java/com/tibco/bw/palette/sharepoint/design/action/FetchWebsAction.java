/*
 * Fetches the list of webs from the SharePoint connection configured on the activity and loads it
 * into a web-name combo when the user clicks the fetch control. It checks that a connection and
 * its URL are configured, then builds a REST connection from the shared resource and asks the
 * project's metadata repository for the webs. A non-empty result fills the combo, is also stored
 * in the section cache, and preselects the first entry. Failures are shown in error dialogs owned
 * by the parent shell.
 */
package com.tibco.bw.palette.sharepoint.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Fetches the web names of the configured SharePoint connection and fills
 * them into the web name combo.
 */
public class FetchWebsAction extends AbstractFetchAction {
	private CustomComboViewer webname;

	public FetchWebsAction(Shell parent, SPAbstractGeneralSection section,
			CustomComboViewer webname) {
		super(parent, section);
		this.webname = webname;
		// The parent shell owns every error dialog opened by this action.
		this.parent = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		SharePointConnection sharePointConnection = getEMFSharePointConnection();
		if (sharePointConnection == null) {
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
			return;
		}
		SPRestConnection connection = new SPRestConnection();
		try {
			connection = ConnectionUtils
					.getSPConnectionFromSharedResUI(sharePointConnection);
			// A connection with a null or empty URL stops here, before the metadata repository is
			// asked for anything.
			if (SPRestStringUtils.IsNullOrEmpty(connection.getURL())) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONNECTION_URL);
				return;
			}
			EObject activity = this.section.getInput();
			String sharePointSchemaProjectFullPath = EclipsePlatFormUtils
					.getCurrentProjectFullPath(activity);
			// The metadata repository is looked up using the full path of the project that holds
			// the edited activity.
			SharePointRestMetaDataRepo metaDataRepo = this
					.getMetaDataRepo(sharePointSchemaProjectFullPath);
			// The combo is cleared before the fetch, so if the fetch fails or throws it stays
			// empty rather than showing webs from an earlier connection.
			this.webname.setInput(null);
			String[] websNames = metaDataRepo.getWebsCollection(connection);
			// A null or zero-length result shows a metadata error and leaves the section cache
			// holding its previous web names.
			if (websNames != null && websNames.length > 0) {
				this.webname.setInput(websNames);
				this.section.getSectionCache().setWebNames(websNames);
				// The first web is preselected, so for ["root", "sub"] the combo shows "root";
				// setSelection also notifies any selection listeners on the combo.
				this.webname.setSelection(new StructuredSelection(
						new String[] { websNames[0] }));
			} else {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.SHAREPOINTQUERY_GET_METADATA_INFO);
			}

			this.webname.refresh();
		} catch (RemoteException e1) {
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
					e1.getMessage());
			e1.printStackTrace();
		} catch (Exception e2) {
			// A failure caused by an UnsupportedEncodingException is reported as a
			// connection-configuration problem. Any other failure shows the exception's own
			// message.
			if (e2.getCause() instanceof UnsupportedEncodingException) {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.COMMON_POP_CONFIGURE_CONNECTION);
			} else {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						e2.getMessage());
			}
			e2.printStackTrace();
		}
	}
}
