/*
 * Stand-in for BW Studio's shared-resource attribute binding field (com.tibco.bw.design.field): holds the value
 * control (moved into it) that the binding manager binds to a model attribute, with the attribute's type.
 * Binding to a module property from the field itself is not offered; substitution bindings in the model are honoured.
 */
package com.tibco.bw.design.field;

import javax.xml.namespace.QName;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class SRAttributeBindingField extends Composite {

	private final Control control;
	private final QName type;

	public SRAttributeBindingField(Composite parent, Control control, QName type) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		this.control = control;
		this.type = type;
		control.setParent(this);
	}

	public QName getType() {
		return type;
	}

	/** The text box holding the value. */
	public Text getTextControl() {
		if (control instanceof PasswordField) {
			return ((PasswordField) control).getTextControl();
		}
		if (control instanceof PickerField) {
			return ((PickerField) control).getTextControl();
		}
		return (Text) control;
	}
}
