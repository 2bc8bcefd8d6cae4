/*
 * Works with the BW process model: it refreshes the process report of the activity containing a
 * model object, and it finds the SharePointRestConnection configuration behind a shared-resource
 * property. The report update runs as a RecordingCommand on the working copy's transactional
 * editing domain, and the working copy is saved afterwards. The two connection lookups follow the
 * same steps.
 */
package com.tibco.bw.palette.sharepointrest.design.utils;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.core.design.model.report.ProcessReportUtils;
import com.tibco.bw.design.util.ModelHelper;
import com.tibco.bw.design.util.ProcessProperty;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.xpd.resources.WorkingCopy;

import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class SharePointRestSignatureHelper {
	/**
	 * The change runs through the domain's command stack because a transactional editing domain
	 * accepts model writes only inside a transaction. Save failures are printed, not rethrown. If
	 * obj has no ExtensionActivity ancestor, null is passed to updateReport.
	 */
	public static void updateProcessReport(WorkingCopy workingCopy,
			final EObject obj) {
		final ExtensionActivity extension = getExtensionActivity(obj);

		TransactionalEditingDomain domain = (TransactionalEditingDomain) workingCopy
				.getEditingDomain();
		RecordingCommand cmd = new RecordingCommand(domain) {
			protected void doExecute() {
				ProcessReportUtils.updateReport(extension);
			}
		};
		domain.getCommandStack().execute(cmd);
		try {
			workingCopy.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get extension activity by common model object
	 * 
	 * @param obj
	 * @return extensionActivity
	 */
	private static ExtensionActivity getExtensionActivity(EObject obj) {
		// Walks up eContainer recursively and returns the nearest ExtensionActivity ancestor,
		// never obj itself. It returns null once it passes the root.
		if (obj != null) {
			EObject parent = obj.eContainer();
			if (parent  instanceof ExtensionActivity) {
				return (ExtensionActivity) parent;
			} else {
				return getExtensionActivity(parent);
			}
		}

		return null;
	} 
	
	/**
	 * Reads the property's default value as a shared resource name, looks up that named resource
	 * and returns its configuration cast to the connection type. Null comes back when the property
	 * is missing, its value is empty, the resource is not a NamedResource, or it has no
	 * configuration. Any exception, including a ClassCastException from a different configuration
	 * type, is printed and also yields null.
	 */
	public static SharePointRestConnection getCurrentConnectionFromSharedResource(
			EObject model, String sharedResourceName) {
		ProcessProperty pProperty = ModelHelper.INSTANCE.getProperty(model,
				sharedResourceName);
		String propertyValue = null;

		if (pProperty != null) {

			propertyValue = pProperty.getDefaultValue();

			if (propertyValue != null && !"".equals(propertyValue)) {
				try {
					EObject eo = ModelHelper.INSTANCE.getNamedResource(model,
							propertyValue);
					if (eo == null || !(eo instanceof NamedResource)) {
						return null;
					}

					NamedResource nameResource = (NamedResource) eo;

					EObject objectRef = nameResource
							.getConfiguration();

					if (objectRef == null) {
						return null;
					}

					return (SharePointRestConnection) objectRef;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}
	/**
	 * Follows the same lookup and null rules as getCurrentConnectionFromSharedResource.
	 */
	public static SharePointRestConnection getCurrentResources(EObject model,
			String sharedResourceName){
	ProcessProperty pProperty = ModelHelper.INSTANCE.getProperty(model,
			sharedResourceName);
	String propertyValue = null;

	if (pProperty != null) {

		propertyValue = pProperty.getDefaultValue();

		if (propertyValue != null && !"".equals(propertyValue)) {
			try {
				EObject eo =ModelHelper.INSTANCE.getNamedResource(model, propertyValue);
				if (eo == null || !(eo instanceof NamedResource)) {
					return null;
				}
				
				

				NamedResource nameResource = (NamedResource) eo;
				
				
				EObject objectRef = nameResource
						.getConfiguration();

				if (objectRef == null) {
					return null;
				}

				return (SharePointRestConnection) objectRef;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	return null;
	}
}
