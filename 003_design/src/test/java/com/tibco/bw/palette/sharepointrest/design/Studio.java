package com.tibco.bw.palette.sharepointrest.design;

import java.io.File;

import org.eclipse.emf.ecore.EObject;

import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.studio.standin.StudioSteps;
import com.tibco.xpd.resources.WorkingCopy;

/** Test helpers: the palette's project and process; BW Studio's other steps and a user's are StudioSteps'. */
final class Studio extends StudioSteps {

	/**
	 * Used both as the resource's name and in its file name, which is also the item chosen in the
	 * selection tree.
	 */
	static final String RESOURCE = "SharePointRESTConnectionResource";
	static final String PROPERTY = "SharePointRestConnection";
	/**
	 * A second property, so tests can switch the connection to one that names no resource.
	 */
	static final String OTHER_PROPERTY = "OtherConnection";

	private Studio() {
	}

	/** A project folder holding a SharePoint REST Connection to the site (BASIC; runtime alice, design-time bob). */
	static File project(File folder, String siteUrl) throws Exception {
		// The password that matches the server site's runtime account.
		return project(folder, siteUrl, "Passw0rd!");
	}

	/** The same project, with the runtime password given. */
	static File project(File folder, String siteUrl, String runtimePassword) throws Exception {
		// Touching eINSTANCE registers the palette's EMF package before anything is saved. The
		// returned URI is not needed.
		SharepointRestPackage.eINSTANCE.getNsURI();
		SharePointRestConnection connection = SharepointRestFactory.eINSTANCE.createSharePointRestConnection();
		connection.setSharePointRestSiteCollection(siteUrl);
		connection.setAuthenticationMethod("BASIC");
		connection.setRuntimeUsername("alice");
		connection.setRuntimePassword(runtimePassword);
		connection.setDesigntimeUsername("bob");
		connection.setDesigntimePassword("Secret#1");
		// SignaturesTest calls this again on the same folder to change only the runtime password.
		saveResource(new File(folder, "Resources/" + RESOURCE + ".sharepointrestconnectionResource"), RESOURCE,
				SPRestAbstractGeneralSection.SHAREDRESOURCE_QNAME.toString(), connection);
		return folder;
	}

	/**
	 * Saves a process Processes/Test.bwp holding the activities' model objects (one extension activity each) and
	 * two shared connection properties: PROPERTY names the project's connection, OTHER_PROPERTY nothing.
	 */
	static WorkingCopy process(File project, EObject... models) throws Exception {
		// PROPERTY is bound to RESOURCE, and OTHER_PROPERTY is left without a resource.
		return process(project, SPRestAbstractGeneralSection.SHAREDRESOURCE_QNAME, PROPERTY, RESOURCE, OTHER_PROPERTY, models);
	}
}
