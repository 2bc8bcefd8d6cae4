/*
 * main first makes sure the connection resource exists, then gets the process through process(),
 * which builds it on the first run. Next it runs the metadata download action and shows one
 * General tab per activity. After the window closes it saves the process and prints each
 * activity's schemas. TITLES, the sections array, the signatures array and the models array in
 * process() are all matched by index with the activities list. All four must name the activity
 * kinds in the same order.
 */
package com.tibco.bw.palette.sharepoint.example;

import static com.tibco.bw.studio.standin.StudioViews.configuration;
import static com.tibco.bw.studio.standin.StudioViews.model;
import static com.tibco.bw.studio.standin.StudioViews.printSchemas;
import static com.tibco.bw.studio.standin.StudioViews.tab;

import java.io.File;
import java.util.List;

import org.eclipse.bpel.model.Process;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.design.api.BWActivitySignature;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.addlistitem.AddListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.addlistitem.AddListItemSignature;
import com.tibco.bw.palette.sharepoint.design.deletelistitem.DeleteListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.deletelistitem.DeleteListItemSignature;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.design.notificationlistener.NotificationListenerGeneralSection;
import com.tibco.bw.palette.sharepoint.design.notificationlistener.NotificationListenerSignature;
import com.tibco.bw.palette.sharepoint.design.selectlistitem.SelectListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.selectlistitem.SelectListItemSignature;
import com.tibco.bw.palette.sharepoint.design.sharepointquery.SharePointQueryGeneralSection;
import com.tibco.bw.palette.sharepoint.design.sharepointquery.SharePointQuerySignature;
import com.tibco.bw.palette.sharepoint.design.tools.DownLoadAction;
import com.tibco.bw.palette.sharepoint.design.updatelistitem.UpdateListItemGeneralSection;
import com.tibco.bw.palette.sharepoint.design.updatelistitem.UpdateListItemSignature;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage.Literals;
import com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection.SharePointConnectionWizard;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.studio.standin.ProcessModel;
import com.tibco.bw.studio.standin.StudioViews;
import com.tibco.xpd.resources.WorkingCopy;

/**
 * Does BW Studio's part for the SharePoint palette: a project folder with a SharePoint Connection resource and a
 * process holding one activity of each kind; the project's metadata tool (download the site's metadata, browse it);
 * a window with each activity's General tab; then the process is saved and the activities' input, output and fault
 * schemas are printed.
 *
 * Arguments: [project folder (default: palette-project)] [site collection URL (default:
 * http://localhost:8080/sites/team)]
 */
public class PaletteExample {

	/**
	 * One title per activity kind, used both for the tab labels and for the schema printout.
	 * Reordering it without the other arrays mislabels both.
	 */
	private static final String[] TITLES = { "Add List Item", "Update List Item", "Delete List Item", "Select List Item",
			"SharePoint Query", "Notification Listener" };

	public static void main(String[] args) throws Exception {
		File project = new File(args.length > 0 ? args[0] : "palette-project").getAbsoluteFile();
		// Used only when the connection resource is created. An existing resource keeps the site
		// collection it already holds.
		String site = args.length > 1 ? args[1] : "http://localhost:8080/sites/team";
		// what BW Studio does at start-up: registers the plug-ins' model packages (plugin.xml)
		SharepointPackage.eINSTANCE.getNsURI();
		// Both model packages are named SharepointPackage, so the shared-resource one is written
		// out in full.
		com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointPackage.eINSTANCE.getNsURI();
		Display display = Display.getDefault();

		File resource = new File(project, "Resources/SharePointConnectionResource.sharepointconnectionResource");
		// The wizard writes the resource with its defaults. The resource is then reopened to set
		// the site, BASIC authentication and separate runtime and design-time credentials. An
		// existing resource is left alone, so earlier edits survive.
		if (!resource.exists()) {
			SharePointConnectionWizard wizard = new SharePointConnectionWizard();
			wizard.init(project);
			wizard.performFinish();
			WorkingCopy workingCopy = new WorkingCopy(resource);
			SharePointConnection connection = (SharePointConnection) ((NamedResource) workingCopy.getRootElement()).getConfiguration();
			connection.setSharePointSiteCollection(site);
			connection.setAuthenticationMethod("BASIC");
			connection.setRuntimeUsername("alice");
			connection.setRuntimePassword("Passw0rd!");
			connection.setDesigntimeUsername("bob");
			connection.setDesigntimePassword("Secret#1");
			workingCopy.save();
			System.out.println("created " + resource);
		}
		// process() loads Example.bwp if it holds a process and otherwise creates it, so later
		// runs reuse the saved activities.
		WorkingCopy process = process(new File(project, "Processes/Example.bwp"));

		// the project's pop-up menu action "Get Metadata" in the Project Explorer
		Shell studio = new Shell(display);
		// Points the workspace property at the folder that contains the project, and does so
		// before the metadata action runs on that project.
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, project.getParent());
		StudioViews.runOnProject(new DownLoadAction(), studio, project);

		// the Properties view of each activity
		List<org.eclipse.bpel.model.Activity> activities = ProcessModel.getActivities((Process) process.getRootElement());
		TabFolder tabs = StudioViews.propertiesView(studio, "SharePoint palette - " + project.getName()
				+ "/Processes/Example.bwp");
		AbstractBWTransactionalSection[] sections = { new AddListItemGeneralSection(), new UpdateListItemGeneralSection(),
				new DeleteListItemGeneralSection(), new SelectListItemGeneralSection(), new SharePointQueryGeneralSection(),
				new NotificationListenerGeneralSection() };
		// Each section is bound to the activity at the same index and is given the process working
		// copy, so changes made in a tab go into that copy.
		for (int i = 0; i < sections.length; i++) {
			tab(tabs, TITLES[i], sections[i], process, model(activities.get(i)));
		}
		StudioViews.run(studio);
		// Runs only after StudioViews.run returns, so whatever the tabs changed is written to the
		// file.
		process.save();
		System.out.println("saved " + process.getRootElement().eResource().getURI().toFileString());

		// Five signatures for six activities: the Notification Listener is printed separately
		// below, with null passed for its input type.
		BWActivitySignature[] signatures = { new AddListItemSignature(), new UpdateListItemSignature(),
				new DeleteListItemSignature(), new SelectListItemSignature(), new SharePointQuerySignature() };
		for (int i = 0; i < signatures.length; i++) {
			Configuration config = configuration(activities.get(i));
			printSchemas(TITLES[i], signatures[i].getInputType(config), signatures[i].getOutputType(config),
					signatures[i].getFaultTypes(config));
		}
		// Index 5 is the Notification Listener, the sixth model created in process().
		Configuration config = configuration(activities.get(5));
		printSchemas(TITLES[5], null, new NotificationListenerSignature().getOutputType(config),
				new NotificationListenerSignature().getFaultTypes(config));
		display.dispose();
	}

	/** The process file, with one activity of each kind on the Tasks list of the root web unless it is there. */
	private static WorkingCopy process(File file) throws Exception {
		// A null root element means the file holds no process yet, and only then is the process
		// built.
		WorkingCopy workingCopy = new WorkingCopy(file);
		if (workingCopy.getRootElement() == null) {
			SharepointFactory factory = SharepointFactory.eINSTANCE;
			Process process = ProcessModel.createProcess("Example");
			// The process property SharePointConnection names the connection resource. Each
			// activity's shared connection field below refers to this property by name.
			ProcessModel.addProperty(process, "SharePointConnection", SPAbstractGeneralSection.SHAREDRESOURCE_QNAME,
					"SharePointConnectionResource");
			EObject[] models = { factory.createAddListItem(), factory.createUpdateListItem(), factory.createDeleteListItem(),
					factory.createSelectListItem(), factory.createSharePointQuery(), factory.createNotificationListener() };
			for (EObject model : models) {
				model.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, "SharePointConnection");
				// SharePoint Query is set up by scope and list template instead, so only the other
				// five activities get web "/" and the Tasks list.
				if (model.eClass() != Literals.SHARE_POINT_QUERY) {
					model.eSet(Literals.LIST_ITEM_ACTIVITY__WEB_NAME, "/");
					model.eSet(Literals.LIST_ITEM_ACTIVITY__LIST_NAME, "Lists---Tasks");
				}
				ProcessModel.addActivity(process, model.eClass().getName(), model);
			}
			// The indices follow the models array: 0 is add, 1 update, 3 select, 4 query and 5 the
			// listener. Delete, at 2, needs only web and list.
			models[0].eSet(Literals.ADD_LIST_ITEM__CONTENT_TYPE, "Task");
			models[1].eSet(Literals.UPDATE_LIST_ITEM__CONTENT_TYPE, "Task");
			models[3].eSet(Literals.SELECT_LIST_ITEM__CAML_SOURCE, "CAMLSimple");
			models[4].eSet(Literals.SHARE_POINT_QUERY__QUERY_SCOPE, "All Webs");
			models[4].eSet(Literals.SHARE_POINT_QUERY__LIST_TEMPLATE, "Lists---Tasks");
			models[4].eSet(Literals.SHARE_POINT_QUERY__CAML_SOURCE, "CAML");
			models[5].eSet(Literals.NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler");
			models[5].eSet(Literals.NOTIFICATION_LISTENER__SHARE_POINT_EVENT, "ItemAdded");
			// Once the root element is saved, the next run finds it and skips this block.
			workingCopy.setRootElement(process);
			workingCopy.save();
			System.out.println("created " + file);
		}
		return workingCopy;
	}
}
