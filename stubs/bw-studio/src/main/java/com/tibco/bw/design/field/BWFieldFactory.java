/*
 * Stand-in for BW Studio's field factory (com.tibco.bw.design.field): creates the labelled controls of property
 * sections in a two-column grid.
 */
package com.tibco.bw.design.field;

import javax.xml.namespace.QName;

import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

import com.tibco.bw.design.field.viewer.CustomComboViewer;

public final class BWFieldFactory {

	private static final BWFieldFactory INSTANCE = new BWFieldFactory();

	private BWFieldFactory() {
	}

	public static BWFieldFactory getInstance() {
		return INSTANCE;
	}

	public Label createLabel(Composite parent, String text, boolean required) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(required ? text + "*" : text);
		label.setLayoutData(new GridData());
		return label;
	}

	public Text createTextBox(Composite parent) {
		return fill(new Text(parent, SWT.BORDER));
	}

	public PasswordField createPasswordField(Composite parent) {
		return fill(new PasswordField(parent));
	}

	public FilePickerField createFilePickerField(Composite parent, String[] filters, String dialogTitle) {
		return fill(new FilePickerField(parent, filters, dialogTitle));
	}

	public DirectoryPickerField createDirectoryPickerField(Composite parent, String dialogTitle) {
		return fill(new DirectoryPickerField(parent, dialogTitle));
	}

	public SRAttributeBindingField createSRAttributeBindingField(Composite parent, Control control, QName type) {
		return fill(new SRAttributeBindingField(parent, control, type));
	}

	public CustomComboViewer createComboViewer(Composite parent) {
		CustomComboViewer viewer = new CustomComboViewer(parent);
		fill(viewer.getControl());
		return viewer;
	}

	public Button createButton(Composite parent, String text, String toolTip, Image image) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setToolTipText(toolTip);
		if (image != null) {
			button.setImage(image);
		}
		return button;
	}

	public Button createCheckBox(Composite parent) {
		Button button = new Button(parent, SWT.CHECK);
		button.setLayoutData(new GridData());
		return button;
	}

	public Spinner createSpinner(Composite parent, int increment, int style) {
		Spinner spinner = new Spinner(parent, style);
		spinner.setIncrement(increment);
		return spinner;
	}

	/** A multi-line text box. */
	public Text createDescriptionTextBox(Composite parent, boolean scrollable) {
		return fill(new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP | (scrollable ? SWT.V_SCROLL : SWT.NONE)));
	}

	/**
	 * A field holding the activity attribute's value control; width is its width hint, in pixels. BW Studio lets a
	 * bindable field bind the attribute to a module property; that is not offered here.
	 */
	public AttributeBindingField createAttributeBindingField(Composite parent, int width, Control control, QName type,
			boolean bindable) {
		AttributeBindingField field = fill(new AttributeBindingField(parent, control, type));
		((GridData) field.getLayoutData()).widthHint = width;
		return field;
	}

	public Composite createComposite(Composite parent, int columns) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(columns, false));
		return fill(composite);
	}

	/** The target-to-model strategy for values chosen from a list: copies the chosen value. */
	public UpdateValueStrategy<Object, Object> getPropertyTargetToModelUpdateValueStrategy() {
		return new UpdateValueStrategy<Object, Object>();
	}

	private static <T extends Control> T fill(T control) {
		control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return control;
	}
}
