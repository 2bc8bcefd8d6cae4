/*
 * Looks up, through a SharePoint web service, which EMS connection factory type and destination
 * belong to the selected web, list and notification type, and writes them onto the
 * NotificationListener model. The web, list and notification-type combos must each have a
 * selection, otherwise an error names the missing one. The service result is accepted only as a
 * two-element array with a non-blank first entry. Any other result, or any failure, resets both
 * model values to empty strings, inside an EMF recording command on the section's editing domain.
 */
package com.tibco.bw.palette.sharepoint.design.action;

import com.tibco.bw.design.field.viewer.CustomComboViewer;
import com.tibco.bw.palette.sharepoint.design.Messages;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.utils.ConnectionUtils;
import com.tibco.bw.palette.sharepoint.model.sharepoint.NotificationListener;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.palette.bw6.sharepoint.ws.CusEMSServerConfigManagmentWS;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.palette.bw6.sharepointrest.rs.utils.SPRestStringUtils;
import com.tibco.palette.bw6.sharepoint.ws.client.WsFactory;

import org.apache.axis2.AxisFault;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * This is used to get EMS destinations from SharePoint.
 */
public class GetDestinationConfigAction extends AbstractFetchAction {
	private CustomComboViewer webname;
	private CustomComboViewer listname;
	private CustomComboViewer notificationtype;

	public GetDestinationConfigAction(Shell parent,
			SPAbstractGeneralSection section, CustomComboViewer webname,
			CustomComboViewer listname, CustomComboViewer notificationtype) {
		super(parent, section);
		this.webname = webname;
		this.listname = listname;
		this.notificationtype = notificationtype;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		SharePointConnection sharePointConnection = this
				.getEMFSharePointConnection();
		if (sharePointConnection == null) {
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
					Messages.COMMON_POP_CONFIGURE_CONNECTION);
			return;
		}
		// The viewer's selection is cast to StructuredSelection. A null first element means
		// nothing is chosen yet.
		StructuredSelection webNameSelection = (StructuredSelection) this.webname
				.getSelection();
		if (webNameSelection.getFirstElement() == null) {
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
					Messages.COMMON_POP_CONFIGURE_WEB);
			return;
		}

		StructuredSelection listNameSelection = (StructuredSelection) this.listname
				.getSelection();
		if (listNameSelection.getFirstElement() == null) {
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
					Messages.COMMON_POP_CONFIGURE_LIST);
			return;
		}

		StructuredSelection notificationtypeSelection = (StructuredSelection) this.notificationtype
				.getSelection();
		if (notificationtypeSelection.getFirstElement() == null) {
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
					Messages.NOTIFICATIONLISTENER_MSG_NO_CONNECTION_TYPE);
			return;
		}

		SPRestConnection connection = null;
		try {
			connection = ConnectionUtils
					.getSPConnectionFromSharedResUI(sharePointConnection);
			// The base URL and the selected web name are passed together to setURL. Any failure
			// here, or while building the connection, is reported as a connection-configuration
			// problem.
			connection.setURL(connection.getURL(), webNameSelection
					.getFirstElement().toString());
		} catch (Exception e1) {
			MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
					Messages.COMMON_POP_CONFIGURE_CONNECTION);
			return;
		}

		try {

			WsFactory factory = WsFactory.getInstance();
			CusEMSServerConfigManagmentWS ws = factory
					.getEMSServerConfigManagmentService(connection, true);

			// The list combo holds display names, so the value form of the list name is derived
			// from the display name before it is sent to the service.
			String listName = SPRestStringUtils.getListNameValueFromDisplayName(listNameSelection.getFirstElement().toString());

			// Get the Topic Configuration enwrapped in the subscription
			// that is derived from sharepoint notification type.
			String[] destinationConfig = ws.getEMSDestinationConfig(
					sharePointConnection.getSharePointSiteCollection(),
					webNameSelection.getFirstElement().toString(), listName,
					notificationtypeSelection.getFirstElement().toString()
							.replace(" ", ""));
			// The result is rejected unless it has exactly two entries and the first one is not
			// blank. For example, {"", "topic"} triggers the warning, and the model is cleared
			// instead of keeping old values.
			if (destinationConfig == null || destinationConfig.length != 2  ||
					(destinationConfig != null && destinationConfig[0]
					.trim().length() == 0)) {
				// Open a dialog to prompt user
				MessageDialog
						.openWarning(
								parent,
								Messages.NOTIFICATIONLISTENER_GETDEST_PROMPT_TITILE,
								Messages.NOTIFICATIONLISTENER_GETDEST_PROMPT_MESSAGE);
				this.updateDestination(new String[]{"",""});
				return;
			}
			this.updateDestination(destinationConfig);
			return;
		} catch (Throwable e2) {
			e2.printStackTrace();
			if (e2.getCause() instanceof AxisFault) {
				MessageDialog
						.openError(
								parent,
								Messages.COMMON_ERROR_TITLE,
								Messages.SCA_POP_GET_EMS_CONFIG_AXISFALUT_EXCEPTION_MSG);
			} else {
				MessageDialog.openError(parent, Messages.COMMON_ERROR_TITLE,
						Messages.NTA_POP_GETTOPIC_FAILED);
			}
			this.updateDestination(new String[]{"",""});
			return;
		}

	}
	
	/**
	 * Writes index 0 as the connection factory type and index 1 as the destination name. The
	 * caller must pass at least two entries.
	 */
	private void updateDestination(final String[] destinationConfig){
		final NotificationListener notificationListener = (NotificationListener)section.getInput();
		
		// The editing domain comes from the binding manager's working copy, so the change goes to
		// the same model the section's bindings edit.
		final TransactionalEditingDomain domain = (TransactionalEditingDomain) section
			.getBindingManager().getWorkingCopy().getEditingDomain();
		// Wrapping the setters in a RecordingCommand run on the domain's command stack lets the
		// transactional editing domain record the changes as one command.
		RecordingCommand cmd = new RecordingCommand(domain) {
			protected void doExecute() {
		notificationListener.setDestinationName(destinationConfig[1]);
		notificationListener.setConnectionFactoryType(destinationConfig[0]);
			}
		};
		domain.getCommandStack().execute(cmd);
	}

}
