package com.tibco.bw.palette.sharepoint.design;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.bpel.model.Process;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.palette.sharepoint.design.generalsection.SPAbstractGeneralSection;
import com.tibco.bw.palette.sharepoint.model.sharepoint.SharepointPackage;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharePointConnection;
import com.tibco.bw.sharedresource.sharepoint.model.sharepoint.SharepointFactory;
import com.tibco.bw.studio.standin.ProcessModel;
import com.tibco.bw.studio.standin.StudioModel;
import com.tibco.bw.studio.standin.StudioObject;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.xpd.resources.WorkingCopy;

/** Test helpers: BW Studio's part (project, process, property sections) and a user's (choosing, pressing, reading). */
final class Studio {

	static final String RESOURCE = "SharePointConnectionResource";
	static final String PROPERTY = "SharePointConnection";
	static final String OTHER_PROPERTY = "OtherConnection";

	private Studio() {
	}

	/** A project folder holding a SharePoint Connection to the site (on premises, BASIC; runtime alice, design-time bob). */
	static File project(File folder, String siteUrl) throws Exception {
		return project(folder, siteUrl, "On-Premises", "BASIC");
	}

	static File project(File folder, String siteUrl, String deploymentType, String authenticationMethod) throws Exception {
		SharepointPackage.eINSTANCE.getNsURI();
		SharePointConnection connection = SharepointFactory.eINSTANCE.createSharePointConnection();
		connection.setSharePointSiteCollection(siteUrl);
		connection.setDeploymentType(deploymentType);
		connection.setAuthenticationMethod(authenticationMethod);
		connection.setRuntimeUsername("alice");
		connection.setRuntimePassword("Passw0rd!");
		connection.setDesigntimeUsername("bob");
		connection.setDesigntimePassword("Secret#1");
		WorkingCopy workingCopy = new WorkingCopy(new File(folder, "Resources/" + RESOURCE + ".sharepointconnectionResource"));
		StudioObject resource = StudioModel.create("NamedResource");
		resource.set("name", RESOURCE);
		resource.set("type", SPAbstractGeneralSection.SHAREDRESOURCE_QNAME.toString());
		resource.set("configuration", connection);
		workingCopy.setRootElement(resource);
		workingCopy.save();
		return folder;
	}

	/** Downloads the whole site's metadata into the project, as the metadata tool's Get Metadata (Select All). */
	static void downloadMetadata(File project, String siteUrl) throws Throwable {
		SPRestConnection connection = new SPRestConnection();
		connection.setURL(siteUrl);
		connection.setAuthType("BASIC");
		connection.setUserName2("bob");
		connection.setPassword2("Secret#1");
		new SPRestMetaDataSaveTool(connection, project.getAbsolutePath()).saveAllWebSites();
	}

	/**
	 * Saves a process Processes/Test.bwp holding the activities' model objects (one extension activity each) and
	 * two shared connection properties: PROPERTY names the project's connection, OTHER_PROPERTY nothing.
	 */
	static WorkingCopy process(File project, EObject... models) throws Exception {
		WorkingCopy workingCopy = new WorkingCopy(new File(project, "Processes/Test.bwp"));
		Process process = ProcessModel.createProcess("Test");
		ProcessModel.addProperty(process, PROPERTY, SPAbstractGeneralSection.SHAREDRESOURCE_QNAME, RESOURCE);
		ProcessModel.addProperty(process, OTHER_PROPERTY, SPAbstractGeneralSection.SHAREDRESOURCE_QNAME, "");
		for (EObject model : models) {
			ProcessModel.addActivity(process, model.eClass().getName(), model);
		}
		workingCopy.setRootElement(process);
		workingCopy.save();
		return workingCopy;
	}

	/** The configuration of the activity holding the model object, as the host hands it to signatures. */
	static Configuration configuration(EObject model) {
		return ProcessModel.getConfiguration((ExtensionActivity) model.eContainer().eContainer().eContainer());
	}

	/** Shows the section on the model object in a new window, as the Properties view does; returns the window. */
	static Shell open(AbstractBWTransactionalSection section, WorkingCopy workingCopy, EObject model) {
		Shell shell = new Shell(Display.getDefault());
		shell.setSize(900, 700);
		shell.setLayout(new FillLayout());
		section.createControls(shell);
		section.setInput(workingCopy, model);
		shell.open();
		return shell;
	}

	/** The control that follows the label with the given text (a required field's label ends with "*"). */
	static Control after(Composite root, String label) {
		Control[] children = root.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Label && ((Label) children[i]).getText().equals(label) && i + 1 < children.length) {
				return children[i + 1];
			}
			if (children[i] instanceof Composite) {
				Control found = after((Composite) children[i], label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The combo of a required field: alone, or first in a composite beside its button. */
	static Combo combo(Composite root, String label) {
		Control control = after(root, label + "*");
		return (Combo) (control instanceof Combo ? control : ((Composite) control).getChildren()[0]);
	}

	/** The first control under root (root included) that is of the class and passes the test. */
	@SuppressWarnings("unchecked")
	static <T extends Control> T find(Composite root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test((T) root)) {
			return (T) root;
		}
		for (Control child : root.getChildren()) {
			if (child instanceof Composite) {
				T found = find((Composite) child, type, test);
				if (found != null) {
					return found;
				}
			} else if (type.isInstance(child) && test.test((T) child)) {
				return (T) child;
			}
		}
		return null;
	}

	static Button button(Composite root, String text) {
		return find(root, Button.class, b -> text.equals(b.getText()));
	}

	static void press(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	static void choose(Combo combo, String item) {
		int index = combo.indexOf(item);
		if (index < 0) {
			throw new IllegalArgumentException(item + " is not offered");
		}
		combo.select(index);
		combo.notifyListeners(SWT.Selection, new Event());
	}

	/** Runs the events until the condition holds (at most 60 seconds). */
	static void until(BooleanSupplier condition) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** Waits for the visible window with the title. */
	static Shell window(String title) {
		Shell[] found = new Shell[1];
		until(() -> (found[0] = find(Display.getDefault().getShells(), s -> !s.isDisposed() && s.isVisible()
				&& title.equals(s.getText()))) != null);
		return found[0];
	}

	private static Shell find(Shell[] shells, Predicate<Shell> test) {
		for (Shell s : shells) {
			if (test.test(s)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Presses the button and returns the title and text of the message dialog it opens, which is then closed
	 * ({null, null} when none opens).
	 */
	static String[] pressForMessage(Button button) {
		final Display display = button.getDisplay();
		final String[] seen = new String[2];
		final Runnable[] close = new Runnable[1];
		close[0] = () -> {
			Shell dialog = find(display.getShells(), s -> !s.isDisposed() && s.getData() instanceof MessageDialog);
			if (dialog == null) {
				display.timerExec(20, close[0]);
				return;
			}
			seen[0] = dialog.getText();
			seen[1] = String.join("\n", labels(dialog, new ArrayList<String>()));
			((MessageDialog) dialog.getData()).close();
		};
		display.timerExec(20, close[0]);
		press(button);
		display.timerExec(-1, close[0]);
		return seen;
	}

	private static List<String> labels(Composite c, List<String> texts) {
		for (Control child : c.getChildren()) {
			if (child instanceof Label && !((Label) child).getText().isEmpty()) {
				texts.add(((Label) child).getText());
			} else if (child instanceof Composite) {
				labels((Composite) child, texts);
			}
		}
		return texts;
	}
}
