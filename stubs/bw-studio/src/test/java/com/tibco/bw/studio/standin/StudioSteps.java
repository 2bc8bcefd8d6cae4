package com.tibco.bw.studio.standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.xml.namespace.QName;

import org.eclipse.bpel.model.ExtensionActivity;
import org.eclipse.bpel.model.Process;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;

import com.tibco.bw.design.field.SRAttributeBindingField;
import com.tibco.bw.design.propertysection.AbstractBWTransactionalSection;
import com.tibco.bw.model.activityconfig.Configuration;
import com.tibco.bw.sharedresource.common.design.wizard.SharedResourceWizard;
import com.tibco.neo.svar.svarmodel.SubstitutableObject;
import com.tibco.neo.svar.svarmodel.SubstitutionBinding;
import com.tibco.neo.svar.svarmodel.SvarmodelFactory;
import com.tibco.palette.bw6.sharepointrest.metadata.SPRestMetaDataSaveTool;
import com.tibco.palette.bw6.sharepointrest.rs.client.SPRestConnection;
import com.tibco.xpd.resources.WorkingCopy;

/**
 * Test helpers shared by the modules' tests: BW Studio's part (a property section in a window, an activity's
 * configuration and schemas, the metadata tool's download) and a user's (finding, typing, choosing, ticking,
 * pressing, reading and closing dialogs). Each module's Studio extends it with its own wizard, project and process.
 */
public class StudioSteps {

	protected StudioSteps() {
	}

	/** Creates the resource with its New wizard in the project folder, as BW Studio's New menu does; returns its file. */
	public static File createResource(Supplier<? extends SharedResourceWizard> newWizard, File project) {
		Shell shell = new Shell(Display.getDefault());
		SharedResourceWizard wizard = newWizard.get();
		wizard.init(project);
		wizard.addPages();
		wizard.createPageControls(shell);
		if (!wizard.performFinish()) {
			throw new IllegalStateException("wizard did not finish");
		}
		shell.dispose();
		return wizard.getCreatedFile();
	}

	/** Saves a shared resource file: a named resource of the type, holding the configuration. */
	public static void saveResource(File file, String name, String type, EObject configuration) throws IOException {
		WorkingCopy workingCopy = new WorkingCopy(file);
		StudioObject resource = StudioModel.create("NamedResource");
		resource.set("name", name);
		resource.set("type", type);
		resource.set("configuration", configuration);
		workingCopy.setRootElement(resource);
		workingCopy.save();
	}

	/** Writes the project's module properties (META-INF/default.substvar): names and values, in turn. */
	public static void moduleProperties(File project, String... namesAndValues) throws IOException {
		StringBuilder variables = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			variables.append("<globalVariable><name>").append(namesAndValues[i]).append("</name><value>").append(namesAndValues[i + 1])
					.append("</value></globalVariable>\n");
		}
		Files.createDirectories(project.toPath().resolve("META-INF"));
		Files.writeString(project.toPath().resolve("META-INF/default.substvar"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<repository xmlns=\"http://www.tibco.com/xmlns/ApplicationManagement\"><globalVariables>\n" + variables
				+ "</globalVariables></repository>\n");
	}

	/** Binds an attribute of the model object to a module property, as the attribute's module property field does. */
	public static void bind(SubstitutableObject model, String attribute, String property) {
		SubstitutionBinding binding = SvarmodelFactory.eINSTANCE.createSubstitutionBinding();
		binding.setTemplate(attribute);
		binding.setPropName(property);
		model.getSubstitutionBindings().add(binding);
	}

	/**
	 * Saves a process Processes/Test.bwp holding the activities' model objects (one extension activity each) and
	 * two shared resource properties of the type: property names the resource, otherProperty nothing.
	 */
	public static WorkingCopy process(File project, QName type, String property, String resource, String otherProperty,
			EObject... models) throws IOException {
		WorkingCopy workingCopy = new WorkingCopy(new File(project, "Processes/Test.bwp"));
		Process process = ProcessModel.createProcess("Test");
		ProcessModel.addProperty(process, property, type, resource);
		ProcessModel.addProperty(process, otherProperty, type, "");
		for (EObject model : models) {
			ProcessModel.addActivity(process, model.eClass().getName(), model);
		}
		workingCopy.setRootElement(process);
		workingCopy.save();
		return workingCopy;
	}

	/** Downloads the whole site's metadata into the project, as the metadata tool's Get Metadata (Select All). */
	public static void downloadMetadata(File project, String siteUrl) throws Throwable {
		SPRestConnection connection = new SPRestConnection();
		connection.setURL(siteUrl);
		connection.setAuthType("BASIC");
		connection.setUserName2("bob");
		connection.setPassword2("Secret#1");
		new SPRestMetaDataSaveTool(connection, project.getAbsolutePath()).saveAllWebSites();
	}

	/** The configuration of the activity holding the model object, as the host hands it to signatures. */
	public static Configuration configuration(EObject model) {
		return ProcessModel.getConfiguration((ExtensionActivity) model.eContainer().eContainer().eContainer());
	}

	/** The element as name[children...], children in order, "*" after a repeating one. */
	public static String shape(XSDElementDeclaration element) {
		StringBuilder s = new StringBuilder(element.getName());
		if (element.getTypeDefinition() instanceof XSDComplexTypeDefinition) {
			XSDParticle content = (XSDParticle) ((XSDComplexTypeDefinition) element.getTypeDefinition()).getContent();
			List<String> children = new ArrayList<String>();
			if (content != null) {
				for (XSDParticle p : ((XSDModelGroup) content.getContent()).getContents()) {
					children.add(shape((XSDElementDeclaration) p.getContent()) + (p.getMaxOccurs() == XSDParticle.UNBOUNDED ? "*" : ""));
				}
			}
			s.append(children);
		}
		return s.toString();
	}

	/** The elements' shapes, as a list. */
	public static String shapes(List<XSDElementDeclaration> elements) {
		List<String> shapes = new ArrayList<String>();
		for (XSDElementDeclaration e : elements) {
			shapes.add(shape(e));
		}
		return shapes.toString();
	}

	/** Shows the section on the model object in a new window, as the Properties view does; returns the window. */
	public static Shell open(AbstractBWTransactionalSection section, WorkingCopy workingCopy, EObject model) {
		Shell shell = new Shell(Display.getDefault());
		shell.setSize(900, 700);
		shell.setLayout(new FillLayout());
		section.createControls(shell);
		section.setInput(workingCopy, model);
		shell.open();
		return shell;
	}

	/** The control that follows the label with the given text (a required field's label ends with "*"). */
	public static Control after(Composite root, String label) {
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
	public static Combo combo(Composite root, String label) {
		Control control = after(root, label + "*");
		return (Combo) (control instanceof Combo ? control : ((Composite) control).getChildren()[0]);
	}

	/** The text control of the shared resource field with the label. */
	public static Text text(Composite root, String label) {
		return ((SRAttributeBindingField) after(root, label)).getTextControl();
	}

	/** The first control under root (root included) that is of the class and passes the test. */
	@SuppressWarnings("unchecked")
	public static <T extends Control> T find(Composite root, Class<T> type, Predicate<T> test) {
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

	public static Button button(Composite root, String text) {
		return find(root, Button.class, b -> text.equals(b.getText()));
	}

	/** The tree item with the text, under the items at any depth. */
	public static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
			TreeItem found = item(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void type(Composite root, String label, String value) {
		text(root, label).setText(value);
	}

	public static void choose(Combo combo, String item) {
		int index = combo.indexOf(item);
		if (index < 0) {
			throw new IllegalArgumentException(item + " is not offered");
		}
		combo.select(index);
		combo.notifyListeners(SWT.Selection, new Event());
	}

	/** Chooses the item in the combo that follows the label. */
	public static void choose(Composite root, String label, String item) {
		choose((Combo) after(root, label), item);
	}

	/** Ticks or clears the check box that follows the label. */
	public static void tick(Composite root, String label, boolean on) {
		Button box = (Button) after(root, label);
		box.setSelection(on);
		box.notifyListeners(SWT.Selection, new Event());
	}

	/** Selects the tree item with the text. */
	public static void select(Tree tree, String text) {
		TreeItem item = item(tree.getItems(), text);
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Selection, event);
	}

	/** Expands the tree item and lets the tree show its items. */
	public static void expand(TreeItem item) {
		item.setExpanded(true);
		while (item.getDisplay().readAndDispatch()) {
			// lets the tree show the expanded items
		}
	}

	/** Double-clicks the middle of the tree item. */
	public static void doubleClick(Tree tree, TreeItem item) {
		Rectangle bounds = item.getBounds();
		Event doubleClick = new Event();
		doubleClick.x = bounds.x + bounds.width / 2;
		doubleClick.y = bounds.y + bounds.height / 2;
		tree.notifyListeners(SWT.MouseDoubleClick, doubleClick);
	}

	/** Whether the group holding the field with the label is shown (the group and all the groups around it). */
	public static boolean shown(Composite root, String label) {
		for (Control c = after(root, label); c != null && c != root; c = c.getParent()) {
			if (c instanceof Group && !c.getVisible()) {
				return false;
			}
		}
		return true;
	}

	public static void press(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Presses the button and returns the title and text of the message dialog it opens, which is then closed
	 * ({null, null} when none opens).
	 */
	public static String[] pressForMessage(Button button) {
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

	/** Runs the events until the condition holds (at most 60 seconds). */
	public static void until(BooleanSupplier condition) {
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
	public static Shell window(String title) {
		Shell[] found = new Shell[1];
		until(() -> (found[0] = find(Display.getDefault().getShells(), s -> !s.isDisposed() && s.isVisible()
				&& title.equals(s.getText()))) != null);
		return found[0];
	}

	/**
	 * Runs the call, which opens the window with the title and returns when it is closed, and the steps in that
	 * window meanwhile. A failing step closes the windows other than main, so that the call returns; it is thrown
	 * then.
	 */
	public static void whileOpen(String title, Shell main, Consumer<Shell> steps, Runnable call) throws Throwable {
		final Display display = main.getDisplay();
		final Throwable[] failure = new Throwable[1];
		display.timerExec(0, () -> {
			try {
				steps.accept(window(title));
			} catch (Throwable t) {
				failure[0] = t;
				for (Shell s : display.getShells()) {
					if (s != main) {
						s.close();
					}
				}
			}
		});
		call.run();
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	private static Shell find(Shell[] shells, Predicate<Shell> test) {
		for (Shell s : shells) {
			if (test.test(s)) {
				return s;
			}
		}
		return null;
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
