/*
 * Base SWT selection listener for the design-time fetch buttons. It gives subclasses the shell for
 * error dialogs, the property section being edited, and a metadata repository that is built
 * lazily. Subclasses override widgetSelected, call getEMFSharePointConnection to get the section's
 * shared connection with variables resolved, then call getMetaDataRepo with the project path to
 * query SharePoint through the cached repository.
 */
package com.tibco.bw.palette.sharepoint.design.action;

import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.design.utils.SharePointSignatureHelper;
import com.tibco.bw.palette.sharepoint.model.sharepoint.AbstractSharedConnectionActivity;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Shell;

public class AbstractFetchAction extends SelectionAdapter {

	protected Shell parent;

	protected SharePointRestMetaDataRepo metaDataRepo;

	protected SPAbstractGeneralSection section;

	public AbstractFetchAction(Shell parent, SPAbstractGeneralSection section) {
		this.parent = parent;
		this.section = section;
	}

	/**
	 * Casts the section's input to AbstractSharedConnectionActivity, so it works only for sections
	 * that edit such an activity. It looks up the shared SharePoint connection resource the
	 * activity refers to, then resolves global variables in it through ConnectionUtils.resolveGV.
	 * Callers check the result for null before using it.
	 */
	public SharePointConnection getEMFSharePointConnection() {
		SharePointConnection sharePointConnection = null;
		AbstractSharedConnectionActivity abstractSharePointObject = (AbstractSharedConnectionActivity) section
				.getInput();
		sharePointConnection = SharePointSignatureHelper
				.getCurrentConnectionFromSharedResource(
						abstractSharePointObject,
						abstractSharePointObject.getSharedConnection());
		sharePointConnection = ConnectionUtils.resolveGV(sharePointConnection);
		return sharePointConnection;
	}

	/**
	 * Builds the repository on the first call only; later calls return the same instance and
	 * ignore their schemaRootPath. One action object therefore keeps using the first project path
	 * it was given.
	 */
	public SharePointRestMetaDataRepo getMetaDataRepo(String schemaRootPath) {
		if (metaDataRepo == null)
			metaDataRepo = new SharePointRestMetaDataRepoCache(schemaRootPath);
		return metaDataRepo;
	}

}
