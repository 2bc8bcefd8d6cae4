/*
 * Drives creation of a new SharePoint connection resource. The base wizard asks this class for the
 * default file name and extension, titles, description, icon path, host plugin id and resource
 * type QName. It also asks for a new connection model instance to use as the resource's
 * configuration.
 */
package com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection;

import com.tibco.bw.sharedresource.common.design.wizard.SharedResourceWizard;
import com.tibco.bw.sharedresource.sharepoint.model.helper.SharePointConstants;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;

public class SharePointConnectionWizard extends SharedResourceWizard {

	@Override
	protected String getDefaultFilename() {
		// Suggested base name for the new resource; getFileExtension supplies its extension
		// separately.
		return "SharePointConnectionResource";
	}

	@Override
	protected String getFileExtension() {
		return "sharepointconnectionResource";
	}

	@Override
	protected EObject createConfigurationModelInstance() {
		// The model is created through the factory singleton, and this method sets none of its
		// attributes.
		SharePointConnection sharepointconnection = SharepointFactory.eINSTANCE.createSharePointConnection();
		return sharepointconnection;
	}
	protected String getFirstPageTitle() {
		return "SharePoint Connection";
	}

	@Override
	protected String getImagePath() {
		return "icons/obj48/sharepointConnection_48x48.png";
	}

	@Override
	protected String getHostPluginID() {
		return "com.tibco.bw.sharedresource.sharepoint.design";
	}

	@Override
	protected QName getType() {
		// Ties the new resource to the connection type constant defined with the model.
		return SharePointConstants.SHAREPOINTCONNECTION_QNAME;
	}

	@Override
	protected String getSRWizardTitle() {
		return "SharePoint Connection";
	}

	@Override
	protected String getFirstPageDescription() {
		return "Creates a new SharePoint Connection Resource";
	}

}
