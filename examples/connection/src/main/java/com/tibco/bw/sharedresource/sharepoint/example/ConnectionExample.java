package com.tibco.bw.sharedresource.sharepoint.example;

import java.io.File;

import org.eclipse.swt.widgets.Display;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.sharedresource.sharepoint.design.SharePointUIPlugin;
import com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection.SharePointConnectionSharedResourceEditor;
import com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection.SharePointConnectionWizard;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.bw.studio.standin.StudioViews;
import com.tibco.xpd.resources.WorkingCopy;

/**
 * Does BW Studio's part for the SharePoint Connection shared resource: creates the resource with its New wizard in a
 * project folder (unless it is there), opens its editor in a window, saves the resource when the window is closed and
 * reloads the file to print what it holds.
 *
 * Arguments: [project folder (default: connection-project)] [site collection URL to start with]
 */
public class ConnectionExample {

	public static void main(String[] args) throws Exception {
		File project = new File(args.length > 0 ? args[0] : "connection-project").getAbsoluteFile();
		// what BW Studio does at start-up: starts the plug-in and registers its model package (plugin.xml)
		new SharePointUIPlugin().start(null);
		SharepointPackage.eINSTANCE.getNsURI();
		Display display = Display.getDefault();

		SharePointConnectionWizard wizard = new SharePointConnectionWizard();
		wizard.init(project);
		File file = new File(project, "Resources/SharePointConnectionResource.sharepointconnectionResource");
		if (!file.exists()) {
			wizard.performFinish();
			System.out.println("created " + wizard.getCreatedFile());
		}
		if (args.length > 1) {
			WorkingCopy workingCopy = new WorkingCopy(file);
			connection(workingCopy).setSharePointSiteCollection(args[1]);
			workingCopy.save();
		}

		StudioViews.edit(new SharePointConnectionSharedResourceEditor(), file, "SharePoint Connection - " + file.getName(),
				760, 980);

		SharePointConnection saved = connection(new WorkingCopy(file));
		System.out.println("saved " + file);
		System.out.println("  site collection:  " + saved.getSharePointSiteCollection());
		System.out.println("  deployment type:  " + saved.getDeploymentType());
		System.out.println("  authentication:   " + saved.getAuthenticationMethod());
		System.out.println("  runtime user:     " + saved.getRuntimeUsername());
		System.out.println("  design-time user: " + saved.getDesigntimeUsername());
		System.out.println("  JMS:              " + (saved.isUseJNDI() ? "JNDI " + saved.getJNDIContextURL() : saved.getJMSProviderURL()));
		display.dispose();
	}

	private static SharePointConnection connection(WorkingCopy workingCopy) {
		return (SharePointConnection) ((NamedResource) workingCopy.getRootElement()).getConfiguration();
	}
}
