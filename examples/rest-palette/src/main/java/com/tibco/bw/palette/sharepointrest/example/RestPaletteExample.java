package com.tibco.bw.palette.sharepointrest.example;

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
import com.tibco.bw.palette.sharepointrest.design.addlistitemrest.AddListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.addlistitemrest.AddListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.design.deletelistitemrest.DeleteListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.deletelistitemrest.DeleteListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.design.generalsection.SPRestAbstractGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.httpnotificationlistener.HTTPNotificationListenerGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.httpnotificationlistener.HTTPNotificationListenerSignature;
import com.tibco.bw.palette.sharepointrest.design.selectlistitemrest.SelectListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.selectlistitemrest.SelectListItemRestODataSection;
import com.tibco.bw.palette.sharepointrest.design.selectlistitemrest.SelectListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.design.tools.DownLoadAction;
import com.tibco.bw.palette.sharepointrest.design.updatelistitemrest.UpdateListItemRestGeneralSection;
import com.tibco.bw.palette.sharepointrest.design.updatelistitemrest.UpdateListItemRestSignature;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestFactory;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage;
import com.tibco.bw.palette.sharepointrest.model.sharepointrest.SharepointRestPackage.Literals;
import com.tibco.bw.sharedresource.sharepointrest.design.wizard.sharepointrestconnection.SharePointRestConnectionWizard;
import com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharePointRestConnection;
import com.tibco.bw.studio.standin.ProcessModel;
import com.tibco.bw.studio.standin.StudioViews;
import com.tibco.xpd.resources.WorkingCopy;

/**
 * Does BW Studio's part for the SharePoint REST palette: a project folder with a SharePoint REST Connection resource
 * and a process holding one activity of each kind; the project's metadata tool (download the site's metadata, browse
 * it); a window with each activity's property sections; then the process is saved and the activities' input, output
 * and fault schemas are printed.
 *
 * Arguments: [project folder (default: rest-palette-project)] [site collection URL (default:
 * http://localhost:8080/sites/team)]
 */
public class RestPaletteExample {

	public static void main(String[] args) throws Exception {
		// Made absolute so that getParent() below gives a real folder even for a bare name such as
		// the default one.
		File project = new File(args.length > 0 ? args[0] : "rest-palette-project").getAbsoluteFile();
		String site = args.length > 1 ? args[1] : "http://localhost:8080/sites/team";
		// what BW Studio does at start-up: registers the plug-ins' model packages (plugin.xml)
		SharepointRestPackage.eINSTANCE.getNsURI();
		// The shared resource plug-in has its own package with the same simple name, hence the
		// full name; touching both registers them before any saved file is loaded.
		com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage.eINSTANCE.getNsURI();
		Display display = Display.getDefault();

		// The existence of this file alone decides whether the connection is created, so an
		// existing file keeps its saved settings and the site argument is then not used.
		File resource = new File(project, "Resources/SharePointRESTConnectionResource.sharepointrestconnectionResource");
		if (!resource.exists()) {
			// init() then performFinish() write the resource file; it is reopened as a working
			// copy so the connection fields can be set and saved again.
			SharePointRestConnectionWizard wizard = new SharePointRestConnectionWizard();
			wizard.init(project);
			wizard.performFinish();
			WorkingCopy workingCopy = new WorkingCopy(resource);
			// The root is a NamedResource whose configuration holds the connection; a file holding
			// anything else fails here with a ClassCastException.
			SharePointRestConnection connection = (SharePointRestConnection) ((NamedResource) workingCopy.getRootElement()).getConfiguration();
			connection.setSharePointRestSiteCollection(site);
			connection.setAuthenticationMethod("BASIC");
			connection.setRuntimeUsername("alice");
			connection.setRuntimePassword("Passw0rd!");
			connection.setDesigntimeUsername("bob");
			connection.setDesigntimePassword("Secret#1");
			workingCopy.save();
			System.out.println("created " + resource);
		}
		// The process is returned as a working copy, which the tabs edit and which is saved after
		// the window closes.
		WorkingCopy process = process(new File(project, "Processes/Example.bwp"));

		// the project's pop-up menu action "download SharePoint REST metadata" in the Project Explorer
		Shell studio = new Shell(display);
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, project.getParent());
		// The action gets the Studio window as its site's shell and the project folder as its
		// selection.
		StudioViews.runOnProject(new DownLoadAction(), studio, project);

		// the Properties view of each activity
		List<org.eclipse.bpel.model.Activity> activities = ProcessModel.getActivities((Process) process.getRootElement());
		TabFolder tabs = StudioViews.propertiesView(studio, "SharePoint REST palette - " + project.getName()
				+ "/Processes/Example.bwp");
		tab(tabs, "Add List Item", new AddListItemRestGeneralSection(), process, model(activities.get(0)));
		tab(tabs, "Update List Item", new UpdateListItemRestGeneralSection(), process, model(activities.get(1)));
		tab(tabs, "Delete List Item", new DeleteListItemRestGeneralSection(), process, model(activities.get(2)));
		tab(tabs, "Select List Item", new SelectListItemRestGeneralSection(), process, model(activities.get(3)));
		// A second section on the same model object as the tab above, so a change made in one is
		// the value the other works on.
		tab(tabs, "Select List Item: OData", new SelectListItemRestODataSection(), process, model(activities.get(3)));
		tab(tabs, "HTTP Notification Listener", new HTTPNotificationListenerGeneralSection(), process, model(activities.get(4)));
		// Blocks until the window is closed; only then is the process saved, so edits made in the
		// tabs end up in the file.
		StudioViews.run(studio);
		process.save();
		System.out.println("saved " + process.getRootElement().eResource().getURI().toFileString());

		printSchemas("Add List Item REST", new AddListItemRestSignature().getInputType(configuration(activities.get(0))),
				new AddListItemRestSignature().getOutputType(configuration(activities.get(0))),
				new AddListItemRestSignature().getFaultTypes(configuration(activities.get(0))));
		printSchemas("Update List Item REST", new UpdateListItemRestSignature().getInputType(configuration(activities.get(1))),
				new UpdateListItemRestSignature().getOutputType(configuration(activities.get(1))),
				new UpdateListItemRestSignature().getFaultTypes(configuration(activities.get(1))));
		printSchemas("Delete List Item REST", new DeleteListItemRestSignature().getInputType(configuration(activities.get(2))),
				new DeleteListItemRestSignature().getOutputType(configuration(activities.get(2))),
				new DeleteListItemRestSignature().getFaultTypes(configuration(activities.get(2))));
		printSchemas("Select List Item REST", new SelectListItemRestSignature().getInputType(configuration(activities.get(3))),
				new SelectListItemRestSignature().getOutputType(configuration(activities.get(3))),
				new SelectListItemRestSignature().getFaultTypes(configuration(activities.get(3))));
		// The listener has no input schema; printSchemas skips a null element, so only its output
		// and faults are printed.
		printSchemas("HTTP Notification Listener", null, new HTTPNotificationListenerSignature().getOutputType(configuration(activities.get(4))),
				new HTTPNotificationListenerSignature().getFaultTypes(configuration(activities.get(4))));
		display.dispose();
	}

	/** The process file, with one activity of each kind on the Tasks list of the root web unless it is there. */
	private static WorkingCopy process(File file) throws Exception {
		// A null root element means there is no process yet; a saved process is returned as it is,
		// so the settings below apply only when the file is first created.
		WorkingCopy workingCopy = new WorkingCopy(file);
		if (workingCopy.getRootElement() == null) {
			SharepointRestFactory factory = SharepointRestFactory.eINSTANCE;
			Process process = ProcessModel.createProcess("Example");
			// The connection is a process property of the shared resource type, pointing at the
			// resource by its file's base name; the activities refer to it by the property name.
			ProcessModel.addProperty(process, "SharePointRestConnection", SPRestAbstractGeneralSection.SHAREDRESOURCE_QNAME,
					"SharePointRESTConnectionResource");
			EObject[] models = { factory.createAddListItemRest(), factory.createUpdateListItemRest(),
					factory.createDeleteListItemRest(), factory.createSelectListItemRest(), factory.createHTTPNotificationListener() };
			// Every one of the five models, the listener included, gets the same connection
			// property, the root web "/" and the same list.
			for (EObject model : models) {
				model.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, "SharePointRestConnection");
				model.eSet(Literals.LIST_ITEM_REST_ACTIVITY__WEB_NAME, "/");
				model.eSet(Literals.LIST_ITEM_REST_ACTIVITY__LIST_NAME, "Lists---Tasks");
				// Each activity is named by its model's EClass name.
				ProcessModel.addActivity(process, model.eClass().getName(), model);
			}
			// Settings for single activities follow the order of the models array; the delete
			// activity at index 2 keeps only the shared ones.
			models[0].eSet(Literals.ADD_LIST_ITEM_REST__CONTENT_TYPE, "Task");
			models[1].eSet(Literals.UPDATE_LIST_ITEM_REST__CONTENT_TYPE, "Task");
			// The select activity reads from OData and asks for two fields, which the OData tab
			// then shows.
			models[3].eSet(Literals.SELECT_LIST_ITEM_REST__SOURCE, "ODATA");
			models[3].eSet(Literals.SELECT_LIST_ITEM_REST__SELECT, "Title,Priority");
			models[4].eSet(Literals.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler");
			models[4].eSet(Literals.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT, "ItemAdded");
			// Set as root before saving, so the file holds the process; the same working copy is
			// returned for the tabs to edit.
			workingCopy.setRootElement(process);
			workingCopy.save();
			System.out.println("created " + file);
		}
		return workingCopy;
	}
}
