/*
 * Stand-in for BW Studio's attribute binding field implementation (com.tibco.bw.core.design), which palettes extend to
 * lay out their fields: the stand-in's attribute binding field, whose top control is the value control it holds.
 */
package com.tibco.bw.core.design.common.field;

import javax.xml.namespace.QName;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.tibco.bw.design.field.AttributeBindingField;

public class AttributeBindingFieldImpl extends AttributeBindingField {

	public AttributeBindingFieldImpl(Composite parent, int modes, Control control, QName type, boolean hotUpdate) {
		super(parent, control, type);
	}

	public Control getTopControl() {
		return getControl();
	}
}
