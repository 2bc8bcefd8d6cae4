/*
 * Stand-in for BW Studio's composite of an attribute binding field's value controls (com.tibco.bw.core.design); the
 * stand-in field holds its value control directly, so none is made.
 */
package com.tibco.bw.core.design.common.field;

import org.eclipse.swt.widgets.Composite;

public class AttributeBindingFieldControlProperties extends Composite {

	public AttributeBindingFieldControlProperties(Composite parent, int style) {
		super(parent, style);
	}
}
