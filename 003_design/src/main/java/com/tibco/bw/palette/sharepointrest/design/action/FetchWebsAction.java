/*
 * Handles a click on the fetch-webs button. It reads the SharePoint connection configured for the
 * activity, asks a metadata repository for the site names reachable through that connection, and
 * loads them into the web combo and the section cache, selecting the first one. Problems at each
 * step are shown in an error dialog instead of being thrown. The repository is created on the
 * first fetch and reused by this action instance afterwards.
 */
package com.tibco.bw.palette.sharepointrest.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepointrest.design.Messages;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestCrudAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepointrest.design.utils.EclipsePlatFormUtils;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepo;
import com.tibco.palette.bw6.sharepointrest.metadata.SharePointRestMetaDataRepoCache;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;

import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class FetchWebsAction extends AbstractFetchAction {

	private CustomComboViewer webname;
	/**
	 * Created lazily by getMetaDataRepo and kept for later clicks, so the schema root path passed
	 * on the first call is the one used from then on.
	 */
	protected SharePointRestMetaDataRepo metaDataRepo;
	
	public FetchWebsAction(Shell parent, SPRestCrudAbstractGeneralSection section, CustomComboViewer webname)
	{
		super(parent, section);
		this.webname = webname;
		this.parent = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		SharePointRestConnection sharePointRestConnection = getEMFSharePointRestConnection();
		// With no configured connection, only an error dialog is shown and the combo is left
		// untouched.
		if(sharePointRestConnection == null)
		{
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONFIGURE_CONNECTION);
			return;
		}
		SPRestConnection connection = new SPRestConnection();
		try
		{
			connection = ConnectionUtils.getSPRestConnectionFromSharedResUI(sharePointRestConnection);
			// A connection built from the shared resource can still lack a URL, and no fetch is
			// attempted in that case.
			if (SPRestStringUtils.IsNullOrEmpty(connection.getURL()))
			{
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.COMMON_POP_CONNECTION_URL);
				return;
			}
			
			EObject activity = section.getInput();
			String sharePointRestSchemaProjectFullPath = EclipsePlatFormUtils.getCurrentProjectFullPath(activity);	
			SharePointRestMetaDataRepo metaDataRepo = getMetaDataRepo(sharePointRestSchemaProjectFullPath);
			// The input is cleared before the fetch, so if the fetch throws or returns nothing the
			// combo is left without its previous site names.
			webname.setInput(null);
			
			String[] websNames = metaDataRepo.getWebsCollection(connection);
			
			// A null or empty result shows the metadata error and leaves the section cache
			// unchanged.
			if (websNames !=null && websNames.length > 0)
			{
				webname.setInput(websNames);
				section.getSectionCache().setWebNames(websNames);
				// The first returned name becomes the selection; for example, a result of ["A",
				// "B"] selects "A".
				webname.setSelection(new StructuredSelection(new String[]{websNames[0]}));
			}
			else
			{
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, Messages.SHAREPOINTRESTQUERY_GET_METADATA_INFO);
			}
			webname.refresh();
		}
		catch( RemoteException e1 )
		{
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, e1.getMessage());
			e1.printStackTrace();
		}
		catch(Exception e1)
		{
			// When the failure is caused by an encoding problem, the connection-configuration
			// message is shown instead of the exception text.
			if (e1.getCause() instanceof UnsupportedEncodingException ) {
					MessageDialog.openError(parent,Messages.COMMON_ERROR_TITLE,Messages.COMMON_POP_CONFIGURE_CONNECTION);
					
			}
			else {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE, e1.getMessage());
			}
			e1.printStackTrace();
		}
	}
	
	@Override
	public SharePointRestMetaDataRepo getMetaDataRepo(String schemaRootPath) {
		// Later calls return the existing repository and ignore schemaRootPath.
		if (metaDataRepo == null) {
			metaDataRepo = new SharePointRestMetaDataRepoCache(schemaRootPath);
		}
		return metaDataRepo;
	}
}
