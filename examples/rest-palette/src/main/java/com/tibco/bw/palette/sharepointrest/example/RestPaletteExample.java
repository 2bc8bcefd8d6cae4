package com.tibco.bw.palette.sharepointrest.example;

import java.io.File;
import java.util.List;

import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.bpel.model.Process;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.util.XSDResourceImpl;

import com.tibco.amf.model.sharedresource.jndi.NamedResource;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.model.activityconfig.Configuration;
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
import com.tibco.bw.studio.standin.FolderProject;
import com.tibco.bw.studio.standin.ProcessModel;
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
		File project = new File(args.length > 0 ? args[0] : "rest-palette-project").getAbsoluteFile();
		String site = args.length > 1 ? args[1] : "http://localhost:8080/sites/team";
		// what BW Studio does at start-up: registers the plug-ins' model packages (plugin.xml)
		SharepointRestPackage.eINSTANCE.getNsURI();
		com.tibco.bw.sharedresource.sharepointrest.model.sharepointrest.SharepointRestPackage.eINSTANCE.getNsURI();
		Display display = Display.getDefault();

		File resource = new File(project, "Resources/SharePointRESTConnectionResource.sharepointrestconnectionResource");
		if (!resource.exists()) {
			SharePointRestConnectionWizard wizard = new SharePointRestConnectionWizard();
			wizard.init(project);
			wizard.performFinish();
			WorkingCopy workingCopy = new WorkingCopy(resource);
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
		WorkingCopy process = process(new File(project, "Processes/Example.bwp"));

		// the project's pop-up menu action "download SharePoint REST metadata" in the Project Explorer
		Shell studio = new Shell(display);
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, project.getParent());
		DownLoadAction download = new DownLoadAction();
		download.setActivePart(null, () -> new IWorkbenchPartSite() {
			@Override
			public Shell getShell() {
				return studio;
			}

			@Override
			public IWorkbenchPage getPage() {
				return null;
			}
		});
		download.selectionChanged(null, new StructuredSelection(new FolderProject(project)));
		download.run(null);

		// the Properties view of each activity
		List<org.eclipse.bpel.model.Activity> activities = ProcessModel.getActivities((Process) process.getRootElement());
		studio.setText("SharePoint REST palette - " + project.getName() + "/Processes/Example.bwp");
		studio.setLayout(new FillLayout());
		studio.setSize(900, 720);
		TabFolder tabs = new TabFolder(studio, SWT.TOP);
		tab(tabs, "Add List Item", new AddListItemRestGeneralSection(), process, model(activities.get(0)));
		tab(tabs, "Update List Item", new UpdateListItemRestGeneralSection(), process, model(activities.get(1)));
		tab(tabs, "Delete List Item", new DeleteListItemRestGeneralSection(), process, model(activities.get(2)));
		tab(tabs, "Select List Item", new SelectListItemRestGeneralSection(), process, model(activities.get(3)));
		tab(tabs, "Select List Item: OData", new SelectListItemRestODataSection(), process, model(activities.get(3)));
		tab(tabs, "HTTP Notification Listener", new HTTPNotificationListenerGeneralSection(), process, model(activities.get(4)));
		studio.open();
		while (!studio.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		process.save();
		System.out.println("saved " + process.getRootElement().eResource().getURI().toFileString());

		print("Add List Item REST", new AddListItemRestSignature().getInputType(config(activities.get(0))),
				new AddListItemRestSignature().getOutputType(config(activities.get(0))),
				new AddListItemRestSignature().getFaultTypes(config(activities.get(0))));
		print("Update List Item REST", new UpdateListItemRestSignature().getInputType(config(activities.get(1))),
				new UpdateListItemRestSignature().getOutputType(config(activities.get(1))),
				new UpdateListItemRestSignature().getFaultTypes(config(activities.get(1))));
		print("Delete List Item REST", new DeleteListItemRestSignature().getInputType(config(activities.get(2))),
				new DeleteListItemRestSignature().getOutputType(config(activities.get(2))),
				new DeleteListItemRestSignature().getFaultTypes(config(activities.get(2))));
		print("Select List Item REST", new SelectListItemRestSignature().getInputType(config(activities.get(3))),
				new SelectListItemRestSignature().getOutputType(config(activities.get(3))),
				new SelectListItemRestSignature().getFaultTypes(config(activities.get(3))));
		print("HTTP Notification Listener", null, new HTTPNotificationListenerSignature().getOutputType(config(activities.get(4))),
				new HTTPNotificationListenerSignature().getFaultTypes(config(activities.get(4))));
		display.dispose();
	}

	/** The process file, with one activity of each kind on the Tasks list of the root web unless it is there. */
	private static WorkingCopy process(File file) throws Exception {
		WorkingCopy workingCopy = new WorkingCopy(file);
		if (workingCopy.getRootElement() == null) {
			SharepointRestFactory factory = SharepointRestFactory.eINSTANCE;
			Process process = ProcessModel.createProcess("Example");
			ProcessModel.addProperty(process, "SharePointRestConnection", SPRestAbstractGeneralSection.SHAREDRESOURCE_QNAME,
					"SharePointRESTConnectionResource");
			EObject[] models = { factory.createAddListItemRest(), factory.createUpdateListItemRest(),
					factory.createDeleteListItemRest(), factory.createSelectListItemRest(), factory.createHTTPNotificationListener() };
			for (EObject model : models) {
				model.eSet(Literals.ABSTRACT_SHARED_CONNECTION_ACTIVITY__SHARED_CONNECTION, "SharePointRestConnection");
				model.eSet(Literals.LIST_ITEM_REST_ACTIVITY__WEB_NAME, "/");
				model.eSet(Literals.LIST_ITEM_REST_ACTIVITY__LIST_NAME, "Lists---Tasks");
				ProcessModel.addActivity(process, model.eClass().getName(), model);
			}
			models[0].eSet(Literals.ADD_LIST_ITEM_REST__CONTENT_TYPE, "Task");
			models[1].eSet(Literals.UPDATE_LIST_ITEM_REST__CONTENT_TYPE, "Task");
			models[3].eSet(Literals.SELECT_LIST_ITEM_REST__SOURCE, "ODATA");
			models[3].eSet(Literals.SELECT_LIST_ITEM_REST__SELECT, "Title,Priority");
			models[4].eSet(Literals.HTTP_NOTIFICATION_LISTENER__NOTIFICATION_TYPE, "EventHandler");
			models[4].eSet(Literals.HTTP_NOTIFICATION_LISTENER__SHARE_POINT_EVENT, "ItemAdded");
			workingCopy.setRootElement(process);
			workingCopy.save();
			System.out.println("created " + file);
		}
		return workingCopy;
	}

	private static Configuration config(org.eclipse.bpel.model.Activity activity) {
		return ProcessModel.getConfiguration((ExtensionActivity) activity);
	}

	private static EObject model(org.eclipse.bpel.model.Activity activity) {
		return config(activity).getProperties().get(0).getValue();
	}

	private static void tab(TabFolder tabs, String title, AbstractBWTransactionalSection section, WorkingCopy process,
			EObject model) {
		ScrolledComposite scrolled = new ScrolledComposite(tabs, SWT.V_SCROLL | SWT.H_SCROLL);
		section.createControls(scrolled);
		scrolled.setContent(scrolled.getChildren()[0]);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		scrolled.setMinSize(scrolled.getChildren()[0].computeSize(SWT.DEFAULT, SWT.DEFAULT));
		section.setInput(process, model);
		TabItem item = new TabItem(tabs, SWT.NONE);
		item.setText(title);
		item.setControl(scrolled);
	}

	private static void print(String activity, XSDElementDeclaration input, XSDElementDeclaration output,
			List<XSDElementDeclaration> faults) {
		System.out.println();
		System.out.println("=== " + activity);
		for (XSDElementDeclaration element : new XSDElementDeclaration[] { input, output }) {
			if (element != null) {
				System.out.println("--- " + (element == input ? "input" : "output") + ": " + element.getName());
				XSDResourceImpl.serialize(System.out, element.getSchema().getElement());
				System.out.println();
			}
		}
		for (XSDElementDeclaration fault : faults) {
			System.out.println("--- fault: {" + fault.getTargetNamespace() + "}" + fault.getName());
		}
	}
}
