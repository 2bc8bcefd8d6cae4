package com.tibco.bw.palette.sharepoint.design;

import java.io.File;

import org.eclipse.emf.ecore.EObject;

import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.studio.standin.StudioSteps;
import com.tibco.xpd.resources.WorkingCopy;

/** Test helpers: the palette's project and process; BW Studio's other steps and a user's are StudioSteps'. */
final class Studio extends StudioSteps {

	/**
	 * The resource's file name and name; the connection picker in MetadataDownloadTest selects the
	 * same file.
	 */
	static final String RESOURCE = "SharePointConnectionResource";
	static final String PROPERTY = "SharePointConnection";
	/**
	 * Names no resource, so choosing it in a section gives it nothing to fetch from.
	 */
	static final String OTHER_PROPERTY = "OtherConnection";

	private Studio() {
	}

	/** A project folder holding a SharePoint Connection to the site (on premises, BASIC; runtime alice, design-time bob). */
	static File project(File folder, String siteUrl) throws Exception {
		// On premises and BASIC unless a test needs another deployment or sign-in.
		return project(folder, siteUrl, "On-Premises", "BASIC");
	}

	static File project(File folder, String siteUrl, String deploymentType, String authenticationMethod) throws Exception {
		// Touching eINSTANCE initializes the palette's EMF package and registers it before
		// anything is saved.
		SharepointPackage.eINSTANCE.getNsURI();
		SharePointConnection connection = SharepointFactory.eINSTANCE.createSharePointConnection();
		connection.setSharePointSiteCollection(siteUrl);
		connection.setDeploymentType(deploymentType);
		connection.setAuthenticationMethod(authenticationMethod);
		// Runtime and design-time sign-ins are set apart, as the connection keeps two credential
		// pairs.
		connection.setRuntimeUsername("alice");
		connection.setRuntimePassword("Passw0rd!");
		connection.setDesigntimeUsername("bob");
		connection.setDesigntimePassword("Secret#1");
		saveResource(new File(folder, "Resources/" + RESOURCE + ".sharepointconnectionResource"), RESOURCE,
				SPAbstractGeneralSection.SHAREDRESOURCE_QNAME.toString(), connection);
		return folder;
	}

	/**
	 * Saves a process Processes/Test.bwp holding the activities' model objects (one extension activity each) and
	 * two shared connection properties: PROPERTY names the project's connection, OTHER_PROPERTY nothing.
	 */
	static WorkingCopy process(File project, EObject... models) throws Exception {
		// Both properties have the shared resource type; only PROPERTY names the saved resource.
		return process(project, SPAbstractGeneralSection.SHAREDRESOURCE_QNAME, PROPERTY, RESOURCE, OTHER_PROPERTY, models);
	}
}
