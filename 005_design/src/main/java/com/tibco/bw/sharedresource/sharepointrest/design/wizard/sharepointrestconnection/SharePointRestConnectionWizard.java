/*
 * Configures the new-resource wizard for a SharePoint REST connection by answering the base
 * wizard's hook methods: default file name and extension, titles, description, icon path, owning
 * plugin id and the resource type QName. createConfigurationModelInstance returns a fresh
 * SharePointRestConnection model object made by the EMF factory.
 */
package com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection;

import com.tibco.bw.sharedresource.common.design.wizard.SharedResourceWizard;
import com.tibco.bw.sharedresource.sharepointrest.model.helper.SharePointRestConstants;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestFactory;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;

public class SharePointRestConnectionWizard extends SharedResourceWizard {

	@Override
	protected String getDefaultFilename() {
		return "SharePointRESTConnectionResource";
	}

	@Override
	protected String getFileExtension() {
		// Extension given to the new file, whose base name comes from getDefaultFilename.
		return "sharepointrestconnectionResource";
	}
	
	@Override
	protected EObject createConfigurationModelInstance() {
		// Each call creates a new model object through the generated factory singleton; no
		// attributes are set on it here.
		SharePointRestConnection sharepointrestconnection = SharepointRestFactory.eINSTANCE.createSharePointRestConnection();
		return sharepointrestconnection;
	}
	
	protected String getFirstPageTitle() {
		return "SharePoint REST Connection";
	}

	@Override
	protected String getImagePath() {
		return "icons/obj48/sharepointConnection_48x48.png";
	}

	@Override
	protected String getHostPluginID() {
		return "com.tibco.bw.sharedresource.sharepointrest.design";
	}

	@Override
	protected QName getType() {
		// This QName ties the created resource to the SharePoint REST connection type defined in
		// the model constants.
		return SharePointRestConstants.SHAREPOINTRESTCONNECTION_QNAME;
	}

	@Override
	protected String getSRWizardTitle() {
		return "SharePoint REST Connection";
	}

	@Override
	protected String getFirstPageDescription() {
		return "Creates a new SharePoint REST Connection Resource";
	}

}
