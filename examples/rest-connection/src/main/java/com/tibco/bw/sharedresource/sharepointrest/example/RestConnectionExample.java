package com.tibco.bw.sharedresource.sharepointrest.example;

import java.io.File;

import org.eclipse.swt.widgets.Display;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.sharedresource.sharepointrest.design.SharePointRestUIPlugin;
import com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection.SharePointRestConnectionSharedResourceEditor;
import com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection.SharePointRestConnectionWizard;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.bw.studio.standin.StudioViews;
import com.tibco.xpd.resources.WorkingCopy;

/**
 * Does BW Studio's part for the SharePoint REST Connection shared resource: creates the resource with its New wizard
 * in a project folder (unless it is there), opens its editor in a window, saves the resource when the window is
 * closed and reloads the file to print what it holds.
 *
 * Arguments: [project folder (default: rest-connection-project)] [site collection URL to start with]
 */
public class RestConnectionExample {

	public static void main(String[] args) throws Exception {
		File project = new File(args.length > 0 ? args[0] : "rest-connection-project").getAbsoluteFile();
		// what BW Studio does at start-up: starts the plug-in and registers its model package (plugin.xml)
		new SharePointRestUIPlugin().start(null);
		SharepointRestPackage.eINSTANCE.getNsURI();
		Display display = Display.getDefault();

		SharePointRestConnectionWizard wizard = new SharePointRestConnectionWizard();
		wizard.init(project);
		File file = new File(project, "Resources/SharePointRESTConnectionResource.sharepointrestconnectionResource");
		if (!file.exists()) {
			wizard.performFinish();
			System.out.println("created " + wizard.getCreatedFile());
		}
		if (args.length > 1) {
			WorkingCopy workingCopy = new WorkingCopy(file);
			connection(workingCopy).setSharePointRestSiteCollection(args[1]);
			workingCopy.save();
		}

		StudioViews.edit(new SharePointRestConnectionSharedResourceEditor(), file, "SharePoint REST Connection - " + file.getName(),
				760, 820);

		SharePointRestConnection saved = connection(new WorkingCopy(file));
		System.out.println("saved " + file);
		System.out.println("  site collection: " + saved.getSharePointRestSiteCollection());
		System.out.println("  deployment type: " + saved.getDeploymentType());
		System.out.println("  authentication:  " + saved.getAuthenticationMethod());
		System.out.println("  runtime user:    " + saved.getRuntimeUsername());
		System.out.println("  design-time user: " + saved.getDesigntimeUsername());
		display.dispose();
	}

	private static SharePointRestConnection connection(WorkingCopy workingCopy) {
		return (SharePointRestConnection) ((NamedResource) workingCopy.getRootElement()).getConfiguration();
	}
}
