/*
 * Stand-in for what BW Studio's workbench does with a plug-in's parts: it shows a shared resource editor in the
 * editor area, runs a project's pop-up menu action from the Project Explorer, shows an activity's property sections
 * in the Properties view and its input, output and fault schemas in the mapper. Here each view is a window of its
 * own, and the mapper's schemas are printed.
 */
package com.tibco.bw.studio.standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.eclipse.bpel.model.Activity;
import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.util.XSDResourceImpl;

import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.sharedresource.common.design.forms.AbstractSREditor;
import com.tibco.xpd.resources.WorkingCopy;

public final class StudioViews {

	private StudioViews() {
	}

	/** Opens the editor on the resource file in a new window of the size, as the editor area does; returns the window. */
	public static Shell openEditor(AbstractSREditor editor, File file, int width, int height) throws PartInitException {
		Shell shell = new Shell(Display.getDefault());
		shell.setSize(width, height);
		editor.open(file, shell);
		shell.open();
		return shell;
	}

	/** Opens the editor in a window with the title and runs it until the window is closed, which saves the resource. */
	public static void edit(AbstractSREditor editor, File file, String title, int width, int height) throws PartInitException {
		Shell shell = openEditor(editor, file, width, height);
		shell.setText(title);
		shell.addListener(SWT.Close, event -> {
			try {
				editor.save();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		run(shell);
	}

	/** Runs the pop-up menu action on the project folder chosen in the Project Explorer of the window. */
	public static void runOnProject(IObjectActionDelegate action, Shell window, File project) {
		action.setActivePart(null, () -> new IWorkbenchPartSite() {
			@Override
			public Shell getShell() {
				return window;
			}

			@Override
			public IWorkbenchPage getPage() {
				return null;
			}
		});
		action.selectionChanged(null, new StructuredSelection(new FolderProject(project)));
		action.run(null);
	}

	/** Makes the window a Properties view with the title, whose tabs are added with tab(). */
	public static TabFolder propertiesView(Shell window, String title) {
		window.setText(title);
		window.setLayout(new FillLayout());
		window.setSize(900, 720);
		return new TabFolder(window, SWT.TOP);
	}

	/** Adds a tab showing the section on the model object of an activity of the process. */
	public static void tab(TabFolder tabs, String title, AbstractBWTransactionalSection section, WorkingCopy process,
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

	/** Opens the window and runs the events until it is closed. */
	public static void run(Shell window) {
		Display display = window.getDisplay();
		window.open();
		while (!window.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/** The configuration of the activity, which the host hands to its signature. */
	public static Configuration configuration(Activity activity) {
		return ProcessModel.getConfiguration((ExtensionActivity) activity);
	}

	/** The activity's model object, on which its property sections are shown. */
	public static EObject model(Activity activity) {
		return configuration(activity).getProperties().get(0).getValue();
	}

	/** Prints the activity's schemas as the mapper shows them: input and output in full, the faults by name. */
	public static void printSchemas(String activity, XSDElementDeclaration input, XSDElementDeclaration output,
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
