package com.tibco.bw.sharedresource.sharepoint.design;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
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

import com.tibco.bw.design.field.SRAttributeBindingField;
import com.tibco.bw.sharedresource.sharepoint.design.wizard.sharepointconnection.SharePointConnectionWizard;

/** Test helpers: the host's steps (new wizard) and a user's (typing, choosing, ticking, pressing, reading dialogs). */
final class Studio {

	private Studio() {
	}

	/** Creates the resource with the New wizard in the project folder, as BW Studio's New menu does. */
	static File createResource(File project) {
		Shell shell = new Shell(Display.getDefault());
		SharePointConnectionWizard wizard = new SharePointConnectionWizard();
		wizard.init(project);
		wizard.addPages();
		wizard.createPageControls(shell);
		if (!wizard.performFinish()) {
			throw new IllegalStateException("wizard did not finish");
		}
		shell.dispose();
		return wizard.getCreatedFile();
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

	static Text text(Composite root, String label) {
		return ((SRAttributeBindingField) after(root, label)).getTextControl();
	}

	static void type(Composite root, String label, String value) {
		text(root, label).setText(value);
	}

	static void choose(Composite root, String label, String item) {
		Combo combo = (Combo) after(root, label);
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
	}

	static void tick(Composite root, String label, boolean on) {
		Button box = (Button) after(root, label);
		box.setSelection(on);
		box.notifyListeners(SWT.Selection, new Event());
	}

	/** Whether the group holding the field with the label is shown (the group and all the groups around it). */
	static boolean shown(Composite root, String label) {
		for (Control c = after(root, label); c != null && c != root; c = c.getParent()) {
			if (c instanceof Group && !c.getVisible()) {
				return false;
			}
		}
		return true;
	}

	static Button button(Composite root, String text) {
		for (Control c : root.getChildren()) {
			if (c instanceof Button && text.equals(((Button) c).getText())) {
				return (Button) c;
			}
			if (c instanceof Composite) {
				Button b = button((Composite) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Presses the button; the title and text of the message dialog it opens (then closed), or nulls for none. */
	static String[] press(Button button) {
		final Display display = button.getDisplay();
		final String[] seen = new String[2];
		Runnable closer = new Runnable() {
			@Override
			public void run() {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof MessageDialog) {
						seen[0] = s.getText();
						seen[1] = String.join("\n", labels(s, new ArrayList<String>()));
						((MessageDialog) s.getData()).close();
						return;
					}
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, closer);
		button.notifyListeners(SWT.Selection, new Event());
		display.timerExec(-1, closer);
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
