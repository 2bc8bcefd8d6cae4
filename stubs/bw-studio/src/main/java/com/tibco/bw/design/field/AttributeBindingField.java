/*
 * Stand-in for BW Studio's attribute binding field (com.tibco.bw.design.field): holds the value control (moved into
 * it: a text box, password field or spinner) that the binding manager binds to an activity's attribute, with the
 * attribute's type. Binding the attribute to a module property from the field is not offered.
 */
package com.tibco.bw.design.field;

import javax.xml.namespace.QName;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class AttributeBindingField extends Composite {

	private final Control control;
	private final QName type;

	public AttributeBindingField(Composite parent, Control control, QName type) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		this.control = control;
		this.type = type;
		control.setParent(this);
	}

	public Control getControl() {
		return control;
	}

	public QName getType() {
		return type;
	}
}
