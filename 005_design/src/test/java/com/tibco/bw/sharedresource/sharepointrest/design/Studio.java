package com.tibco.bw.sharedresource.sharepointrest.design;

import java.io.File;

import com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection.SharePointRestConnectionWizard;
import com.tibco.bw.studio.standin.StudioSteps;

/** Test helpers: the resource's New wizard; BW Studio's other steps and a user's are StudioSteps'. */
final class Studio extends StudioSteps {

	private Studio() {
	}

	/** Creates the resource with the New wizard in the project folder, as BW Studio's New menu does. */
	static File createResource(File project) {
		// The wizard's constructor is passed rather than a wizard, so StudioSteps decides when to
		// create one.
		return createResource(SharePointRestConnectionWizard::new, project);
	}
}
